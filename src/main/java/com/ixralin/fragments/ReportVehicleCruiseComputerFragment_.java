/*
 * Extends the cruise computer report fragment with its lifecycle wiring. In onCreate, arguments
 * written by the nested builder are copied into the parent's fields. onCreateView inflates the
 * detail layout when the parent returns no view. Once the view exists, each parent view field is
 * looked up by id and afterViews runs. During onCreate this instance's notifier is made current,
 * so the listener registration lands on it, and notifyViewChanged in onViewCreated later calls
 * onViewChanged. onDestroyView clears the content view and every view field.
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

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleCruiseComputerFragment_
    extends ReportVehicleCruiseComputerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder, which writes them, and injectFragmentArguments_, which
     * reads them; renaming one side alone leaves the field at its default.
     */
    public static final String VEHICLE_IDS_ARG = "vehicleIds";
    public static final String SENSOR_IDS_ARG = "sensorIds";
    public static final String START_DATE_ARG = "startDate";
    public static final String END_DATE_ARG = "endDate";
    /**
     * Root of the fragment's view; internalFindViewById searches only inside it and returns null
     * before onCreateView or after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current; restoring it at the end keeps
        // later registrations elsewhere off this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the parent's onCreate already sees
        // vehicleIds, sensorIds and both dates.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view wins; the detail layout is inflated only when it returns null, with
        // attachToRoot false because the fragment manager attaches the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_cruise_computer_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These are set again in onViewChanged when a new view is created, so no field points into
        // the destroyed hierarchy meanwhile.
        contentView_ = null;
        toolbar = null;
        lvSummary = null;
        tvStartDate = null;
        tvEndDate = null;
        tvReportDate = null;
        tvDistance = null;
        tvGpsDistance = null;
        tvFuel = null;
        tvAvgFuelUsed = null;
        tvAvgGpsFuelUsed = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no bundle or a missing key the field keeps its value, so startDate and endDate stay
        // 0 and the id collections null when the builder never set them.
        if (args!= null) {
            if (args.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = args.getLongArray(VEHICLE_IDS_ARG);
            }
            if (args.containsKey(SENSOR_IDS_ARG)) {
                sensorIds = args.getIntegerArrayList(SENSOR_IDS_ARG);
            }
            if (args.containsKey(START_DATE_ARG)) {
                startDate = args.getLong(START_DATE_ARG);
            }
            if (args.containsKey(END_DATE_ARG)) {
                endDate = args.getLong(END_DATE_ARG);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only now, when the view exists and lookups by id can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleCruiseComputerFragment_ .FragmentBuilder_ builder() {
        return new ReportVehicleCruiseComputerFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        lvSummary = hasViews.internalFindViewById(R.id.lvSummary);
        tvStartDate = hasViews.internalFindViewById(R.id.tvStartDate);
        tvEndDate = hasViews.internalFindViewById(R.id.tvEndDate);
        tvReportDate = hasViews.internalFindViewById(R.id.tvReportDate);
        tvDistance = hasViews.internalFindViewById(R.id.tvDistance);
        tvGpsDistance = hasViews.internalFindViewById(R.id.tvGpsDistance);
        tvFuel = hasViews.internalFindViewById(R.id.tvFuel);
        tvAvgFuelUsed = hasViews.internalFindViewById(R.id.tvAvgFuelUsed);
        tvAvgGpsFuelUsed = hasViews.internalFindViewById(R.id.tvAvgGpsFuelUsed);
        // afterViews runs last, after every field is assigned; an id absent from the layout leaves
        // its field null at this point.
        afterViews();
    }

    /**
     * Fluent builder: each setter writes one argument and returns this, for example
     * builder().vehicleIds(ids).startDate(s).endDate(e).build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ReportVehicleCruiseComputerFragment_.FragmentBuilder_, ReportVehicleCruiseComputerFragment>
    {


        @Override
        public ReportVehicleCruiseComputerFragment build() {
            ReportVehicleCruiseComputerFragment_ fragment_ = new ReportVehicleCruiseComputerFragment_();
            // args is the bundle inherited from FragmentBuilder that the setters filled; building
            // the subclass ensures onCreate reads it back.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleCruiseComputerFragment_ .FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public ReportVehicleCruiseComputerFragment_ .FragmentBuilder_ sensorIds(ArrayList<Integer> sensorIds) {
            args.putIntegerArrayList(SENSOR_IDS_ARG, sensorIds);
            return this;
        }

        public ReportVehicleCruiseComputerFragment_ .FragmentBuilder_ startDate(long startDate) {
            args.putLong(START_DATE_ARG, startDate);
            return this;
        }

        public ReportVehicleCruiseComputerFragment_ .FragmentBuilder_ endDate(long endDate) {
            args.putLong(END_DATE_ARG, endDate);
            return this;
        }

    }

}
