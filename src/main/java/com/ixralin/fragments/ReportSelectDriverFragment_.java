/*
 * Subclass of ReportSelectDriverFragment that binds lvDrivers and fabNext, sends fabNext clicks to
 * clickNext, reads reportType from the arguments and offers a builder for it. onCreate registers
 * this instance on its own notifier and injects the argument. onCreateView keeps or inflates the
 * layout, and onViewCreated fires the notifier, which binds the views and then calls afterViews.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.melraro.multilevellistview.MultiLevelListView;

public final class ReportSelectDriverFragment_
    extends ReportSelectDriverFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public final static String REPORT_TYPE_ARG = "reportType";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ and super.onCreate run, then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Returns null when no view tree exists, before onCreateView or after onDestroyView.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the superclass returns no view, and not attached to the container
            // here.
            contentView_ = inflater.inflate(R.layout.fragment_report_select_driver, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view references are dropped; mCheckedItems and reportType stay on the fragment
        // for when the view is recreated.
        contentView_ = null;
        this.lvDrivers = null;
        this.fabNext = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // reportType is set before super.onCreate, so it is ready well before afterViews uses it.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportSelectDriverFragment_.FragmentBuilder_ builder() {
        return new ReportSelectDriverFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvDrivers = ((MultiLevelListView) hasViews.internalFindViewById(R.id.lvDrivers));
        fabNext = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fabNext));
        {
            // The click listener is attached only when fabNext exists in the layout.
            View view = hasViews.internalFindViewById(R.id.fabNext);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ReportSelectDriverFragment_.this.clickNext();
                    }

                }
                );
            }
        }
        // Called after both fields are bound, since afterViews and initList use lvDrivers and
        // fabNext directly.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // When the key is absent, reportType keeps its int default of 0.
            if (args.containsKey(REPORT_TYPE_ARG)) {
                reportType = args.getInt(REPORT_TYPE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReportSelectDriverFragment_.FragmentBuilder_, ReportSelectDriverFragment>
    {


        @Override
        public ReportSelectDriverFragment build() {
            // Builds the subclass so the view binding and argument injection take place, and
            // attaches the collected arguments.
            ReportSelectDriverFragment_ fragment_ = new ReportSelectDriverFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportSelectDriverFragment_.FragmentBuilder_ reportType(int reportType) {
            args.putInt(REPORT_TYPE_ARG, reportType);
            return this;
        }

    }

}
