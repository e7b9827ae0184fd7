/*
 * Extends ReportVehicleActivitySummaryFragment and binds its annotated members at run time.
 * onCreate reads the fragment arguments into vehicleIds, startDate and endDate, and onCreateView
 * inflates the layout. onViewCreated then triggers onViewChanged, which binds the view fields and
 * calls afterViews. onDestroyView clears the view references so they are bound again for the next
 * view. FragmentBuilder_ creates instances whose arguments are stored under the same keys that the
 * injection reads.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleActivitySummaryFragment_ extends ReportVehicleActivitySummaryFragment implements HasViews, OnViewChangedListener {

    /**
     * Argument keys shared by the builder setters and injectFragmentArguments_; a value only
     * arrives if both sides use the same key.
     */
    public static final String VEHICLE_IDS_ARG = "vehicleIds";

    public static final String START_DATE_ARG = "startDate";

    public static final String END_DATE_ARG = "endDate";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    public static ReportVehicleActivitySummaryFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleActivitySummaryFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to it; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the base class already sees vehicleIds
        // and the dates.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout when the base class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_activity_summary, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only after the view exists, so the lookups there find the layout's
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view references are cleared; the report fields of the base class are kept, which
        // lets afterViews redraw a kept summary.
        contentView_ = null;
        toolbar = null;
        lvSummary = null;
        tvTotalKm = null;
        tvTitle = null;
        tvReportDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        lvSummary = (ListView) hasViews.internalFindViewById(R.id.lvSummary);
        tvTotalKm = (TextView) hasViews.internalFindViewById(R.id.tvTotalKm);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvReportDate = (TextView) hasViews.internalFindViewById(R.id.tvReportDate);
        // afterViews runs only after every view field is bound, because it uses toolbar and
        // lvSummary directly.
        afterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after it is destroyed.
        return (contentView_ == null)? null : (T) contentView_.findViewById(id);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys that are present overwrite a field; a missing key leaves vehicleIds null or
        // the date at 0.
        if (args_ != null) {
            if (args_.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = args_.getLongArray(VEHICLE_IDS_ARG);
            }
            if (args_.containsKey(START_DATE_ARG)) {
                startDate = args_.getLong(START_DATE_ARG);
            }
            if (args_.containsKey(END_DATE_ARG)) {
                endDate = args_.getLong(END_DATE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ReportVehicleActivitySummaryFragment_.FragmentBuilder_, ReportVehicleActivitySummaryFragment> {

        @Override
        public ReportVehicleActivitySummaryFragment build() {
            // Example: builder().vehicleIds(new long[]{5}).startDate(100).endDate(200).build()
            // returns a fragment whose arguments hold those three values, which onCreate reads
            // back.
            ReportVehicleActivitySummaryFragment_ fragment_ = new ReportVehicleActivitySummaryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleActivitySummaryFragment_.FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public ReportVehicleActivitySummaryFragment_.FragmentBuilder_ startDate(long startDate) {
            args.putLong(START_DATE_ARG, startDate);
            return this;
        }

        public ReportVehicleActivitySummaryFragment_.FragmentBuilder_ endDate(long endDate) {
            args.putLong(END_DATE_ARG, endDate);
            return this;
        }
    }
}
