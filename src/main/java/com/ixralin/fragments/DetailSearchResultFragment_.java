/*
 * Adds view setup to DetailSearchResultFragment: it inflates the result layout, finds
 * searchDataList once the view exists, and then calls afterViews, which fills the list. The driver
 * and vehicle searches create the fragment through its builder. onCreate registers the fragment
 * with a view-changed notifier, and onViewCreated fires that notifier.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailSearchResultFragment_
        extends DetailSearchResultFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * The Fragment will have this builder for creating its instance.
     */
    public static DetailSearchResultFragment_.FragmentBuilder_ builder() {
        return new DetailSearchResultFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so the registration goes into it. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the span from onCreateView to onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The parent's view is used if it returns one. Otherwise the layout is inflated
        // unattached, because the fragment system attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_detail_search_result, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the list reference lets the old views go while the fragment stays alive; the
        // list is found again with the next view.
        searchDataList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchDataList = hasViews.internalFindViewById(R.id.searchDataList);
        // afterViews needs searchDataList, so it runs after the lookup.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, com.ixralin.fragments.DetailSearchResultFragment> {

        @Override
        public com.ixralin.fragments.DetailSearchResultFragment build() {
            DetailSearchResultFragment_ fragment_ = new DetailSearchResultFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
