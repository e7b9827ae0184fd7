/*
 * Binds the report fragment to the AndroidAnnotations runtime. In onCreate it registers itself for
 * view callbacks and copies the vehicle ids and dates from the arguments. Once the view is created
 * it looks up the views, attaches the row-click handler and calls afterViews. FragmentBuilder_
 * writes the same argument keys that injectFragmentArguments_ reads. onDestroyView drops every
 * view reference, and they are looked up again when the view is recreated.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleMovementDetailItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleMovementDetailFragment_
        extends ReportVehicleMovementDetailFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the builder setters and injectFragmentArguments_; renaming one side
     * only would leave the field at its default.
     */
    public static final String END_DATE_ARG = "endDate";
    public static final String START_DATE_ARG = "startDate";
    public static final String VEHICLE_IDS_ARG = "vehicleIds";
    /**
     * Collects this fragment as a listener during onCreate and fires once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts this fragment's notifier in place while init_ registers the listener, then restores
        // the previous one, so the registration goes onto this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then return
        // null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only if the superclass returned no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_movement_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared after super runs so that destroyed views are not held;
        // onViewChanged assigns them again.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        lvSummary = null;
        tvEndDate = null;
        tvWorkingTime = null;
        tvIdleTime = null;
        tvStopTime = null;
        tvDistance = null;
        tvStartDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so afterViews runs on every view creation and opens the socket
        // again each time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        lvSummary = hasViews.internalFindViewById(R.id.lvSummary);
        tvEndDate = hasViews.internalFindViewById(R.id.tvEndDate);
        tvWorkingTime = hasViews.internalFindViewById(R.id.tvWorkingTime);
        tvIdleTime = hasViews.internalFindViewById(R.id.tvIdleTime);
        tvStopTime = hasViews.internalFindViewById(R.id.tvStopTime);
        tvDistance = hasViews.internalFindViewById(R.id.tvDistance);
        tvStartDate = hasViews.internalFindViewById(R.id.tvStartDate);
        // The listener is attached only if the list exists; the adapter's getItem must return a
        // ReportVehicleMovementDetailItem for the cast.
        if (lvSummary != null) {
            lvSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clickItem((ReportVehicleMovementDetailItem) parent.getAdapter().getItem(position));
                }
            });
        }
        // Runs last because afterViews uses toolbar and lvSummary.
        afterViews();
    }

    /**
     * Missing keys keep the field defaults. For example, building with only vehicleIds({5}) leaves
     * startDate and endDate at 0.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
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

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ReportVehicleMovementDetailFragment> {

        @Override
        public ReportVehicleMovementDetailFragment build() {
            // Creates this subclass so the wiring above runs, but returns it as the base type.
            ReportVehicleMovementDetailFragment_ fragment_ = new ReportVehicleMovementDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public FragmentBuilder_ startDate(long startDate) {
            args.putLong(START_DATE_ARG, startDate);
            return this;
        }

        public FragmentBuilder_ endDate(long endDate) {
            args.putLong(END_DATE_ARG, endDate);
            return this;
        }
    }
}
