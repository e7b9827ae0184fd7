/*
 * Turns the temperature report fragment into one that can actually be used. During onCreate it
 * fills vehicleIds, startDate and endDate from the arguments. It inflates the detail layout if the
 * parent returns no view. After onViewCreated it binds the toolbar, the list and five text views,
 * then calls afterViews. The builder writes the three arguments under the same keys the injection
 * reads, and build returns this subclass. View fields are cleared in onDestroyView so that a later
 * view creation binds fresh ones while the loaded data stays on the instance.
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

public final class ReportVehicleTemperatureSensorFragment_
        extends ReportVehicleTemperatureSensorFragment
        implements HasViews, OnViewChangedListener {

    public static final String VEHICLE_IDS_ARG = "vehicleIds";
    public static final String START_DATE_ARG = "startDate";
    public static final String END_DATE_ARG = "endDate";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while init_ registers the listener, then restores the
        // previous one; the arguments are read before the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the view's lifetime; the cast is unchecked.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_temperature_sensor_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Only view references are dropped, while mItems and the summary stay, so the next
        // afterViews can redraw without a new request.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        lvSummary = null;
        tvStartDate = null;
        tvEndDate = null;
        tvMinCalculatedValue = null;
        tvMaxCalculatedValue = null;
        tvReportDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleTemperatureSensorFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleTemperatureSensorFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        lvSummary = hasViews.internalFindViewById(R.id.lvSummary);
        tvStartDate = hasViews.internalFindViewById(R.id.tvStartDate);
        tvEndDate = hasViews.internalFindViewById(R.id.tvEndDate);
        tvMinCalculatedValue = hasViews.internalFindViewById(R.id.tvMinCalculatedValue);
        tvMaxCalculatedValue = hasViews.internalFindViewById(R.id.tvMaxCalculatedValue);
        tvReportDate = hasViews.internalFindViewById(R.id.tvReportDate);
        // afterViews uses toolbar, lvSummary and the text views, so every binding must be done
        // before it runs.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing key leaves the field at its default: vehicleIds null, and both dates 0.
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

    public static class FragmentBuilder_
            extends FragmentBuilder<ReportVehicleTemperatureSensorFragment_.FragmentBuilder_, ReportVehicleTemperatureSensorFragment>
    {

        @Override
        public ReportVehicleTemperatureSensorFragment build() {
            // Returns the subclass so argument injection and view binding run on it.
            ReportVehicleTemperatureSensorFragment_ fragment_ = new ReportVehicleTemperatureSensorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleTemperatureSensorFragment_.FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            // Uses the same key constants that injectFragmentArguments_ reads, so values set here
            // reach the fields.
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public ReportVehicleTemperatureSensorFragment_.FragmentBuilder_ startDate(long startDate) {
            args.putLong(START_DATE_ARG, startDate);
            return this;
        }

        public ReportVehicleTemperatureSensorFragment_.FragmentBuilder_ endDate(long endDate) {
            args.putLong(END_DATE_ARG, endDate);
            return this;
        }
    }
}
