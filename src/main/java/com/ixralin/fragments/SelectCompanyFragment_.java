/*
 * Subclass that inflates fragment_select_company and binds the refresher, list and progress bar by
 * id. It forwards each list tap as a Company to clickItemCompanies and then calls afterViews.
 * onCreate installs this fragment's notifier while init_ registers the listener and creates the
 * adapter. onViewCreated then fires the notifier, which leads to onViewChanged. onDestroyView
 * drops the view references, and instances are made through builder().
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixralin.R;
import com.ixralin.adapters.SelectCompanyAdapter_;
import com.ixralin.pojos.Company;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCompanyFragment_
        extends SelectCompanyFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in for the duration of init_ so the listener registers on this
        // fragment's notifier, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, since no content view exists
        // then.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_select_company, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only views are cleared; the adapter and presenters survive until a new view is bound.
        contentView_ = null;
        refresher = null;
        lvCompanies = null;
        progressBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created in onCreate, before any view exists, so afterViews can attach it.
        mAdapter = SelectCompanyAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refresher = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresher);
        lvCompanies = (ListView) hasViews.internalFindViewById(R.id.lvCompanies);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        if (lvCompanies != null) {
            lvCompanies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's item comes from the adapter at that position and is cast to
                    // Company.
                    SelectCompanyFragment_.this.clickItemCompanies((Company) parent.getAdapter().getItem(position));
                }
            });
        }
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SelectCompanyFragment> {


        @Override
        public SelectCompanyFragment build() {
            SelectCompanyFragment_ fragment_ = new SelectCompanyFragment_();
            // Arguments collected by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
