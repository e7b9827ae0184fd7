/*
 * Adds view setup to DetailSearchDriverFragment: it inflates the driver search layout, finds
 * tvDriver and the search button once the view exists, hooks the button to clickSearch, and then
 * calls afterViews. Other screens create the fragment through its builder, as the root screen
 * does. A view-changed notifier carries the call from onViewCreated to onViewChanged, and the
 * fragment registers itself with that notifier during onCreate.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailSearchDriverFragment_
        extends DetailSearchDriverFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * The Fragment will have this builder for creating its instance.
     */
    public static DetailSearchDriverFragment_.FragmentBuilder_ builder() {
        return new DetailSearchDriverFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ runs, so the registration lands in it. The
        // earlier notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the parent class is kept. Only when it gives none is the layout inflated,
        // unattached, because the fragment system adds it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_detailed_search_driver, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and tvDriver lets the old views go while the fragment object lives on,
        // for example on the back stack; both are found again on the next onViewCreated.
        contentView_ = null;
        tvDriver = null;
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
        tvDriver = hasViews.internalFindViewById(R.id.tvDriver);
        View view_btnSearchDriver = hasViews.internalFindViewById(R.id.btnSearchDriver);
        if (view_btnSearchDriver != null) {
            view_btnSearchDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailSearchDriverFragment_.this.clickSearch();
                }
            });
        }
        // Runs after the lookups so afterViews sees the bound fields.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, com.ixralin.fragments.DetailSearchDriverFragment> {

        @Override
        public com.ixralin.fragments.DetailSearchDriverFragment build() {
            DetailSearchDriverFragment_ fragment_ = new DetailSearchDriverFragment_();
            // The builder's arguments bundle becomes the fragment's arguments; building the
            // subclass makes sure this binding is used.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
