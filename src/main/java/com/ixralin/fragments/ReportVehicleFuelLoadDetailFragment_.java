/*
 * Subclass that the report fragment is actually created as: it reads fragment arguments, inflates
 * the layout, looks up view fields and wires list clicks before calling afterViews. In onCreate it
 * swaps in its own OnViewChangedNotifier, registers itself as listener and injects arguments, all
 * before super.onCreate, then restores the previous notifier. After the view is created,
 * onViewCreated notifies that notifier, which calls onViewChanged to bind every view and then run
 * afterViews. onDestroyView drops each view reference, while arguments and cached report data
 * remain in the instance. FragmentBuilder_ writes arguments into a Bundle under the same key
 * constants that injectFragmentArguments_ reads back.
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
import com.ixralin.pojos.ReportFuelLoadDetailItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleFuelLoadDetailFragment_ extends ReportVehicleFuelLoadDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys used both by the builder setters and by injectFragmentArguments_; changing one
     * side alone would make an argument quietly stay at its default.
     */
    public final static String VEHICLE_IDS_ARG = "vehicleIds";
    public final static String START_DATE_ARG = "startDate";
    public final static String END_DATE_ARG = "endDate";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so swapping first ties this
        // fragment to its own notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after onDestroyView, so lookups outside that
        // window give null views.
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass returns no view, the layout is inflated here with attachToRoot
        // false, leaving attachment to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_fuel_load_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view tree; non-view fields such as cached items are kept so that
        // the next afterViews can refill from them.
        contentView_ = null;
        toolbar = null;
        lvSummary = null;
        tvStartDate = null;
        tvEndDate = null;
        tvFleet = null;
        tvGroup = null;
        tvPlate = null;
        tvVehicleLabel = null;
        tvBrand = null;
        tvModel = null;
        tvReportDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which is registered with this notifier in
        // init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleFuelLoadDetailFragment_ .FragmentBuilder_ builder() {
        return new ReportVehicleFuelLoadDetailFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        lvSummary = ((ListView) hasViews.internalFindViewById(R.id.lvSummary));
        tvStartDate = ((TextView) hasViews.internalFindViewById(R.id.tvStartDate));
        tvEndDate = ((TextView) hasViews.internalFindViewById(R.id.tvEndDate));
        tvFleet = ((TextView) hasViews.internalFindViewById(R.id.tvFleet));
        tvGroup = ((TextView) hasViews.internalFindViewById(R.id.tvGroup));
        tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
        tvVehicleLabel = ((TextView) hasViews.internalFindViewById(R.id.tvVehicleLabel));
        tvBrand = ((TextView) hasViews.internalFindViewById(R.id.tvBrand));
        tvModel = ((TextView) hasViews.internalFindViewById(R.id.tvModel));
        tvReportDate = ((TextView) hasViews.internalFindViewById(R.id.tvReportDate));
        // The click listener is attached only when the list exists in the layout.
        if (lvSummary!= null) {
            lvSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped position is mapped to an item through the adapter's getItem and
                    // cast to the report item type that clickItem expects.
                    clickItem(((ReportFuelLoadDetailItem) adapterView.getAdapter().getItem(i)));
                }

            }
            );
        }
        {
            // Runs last, so afterViews sees every view field already assigned.
            afterViews();
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each containsKey check leaves a field at its default when its argument is absent:
            // null for vehicleIds, 0 for the dates.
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
        extends FragmentBuilder<ReportVehicleFuelLoadDetailFragment_ .FragmentBuilder_, ReportVehicleFuelLoadDetailFragment>
    {


    @Override
    public ReportVehicleFuelLoadDetailFragment build() {
        // A subclass instance is returned as the base type, so its view binding and argument
        // injection still take place.
        ReportVehicleFuelLoadDetailFragment_ fragment_ = new ReportVehicleFuelLoadDetailFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public ReportVehicleFuelLoadDetailFragment_ .FragmentBuilder_ vehicleIds(long[] vehicleIds) {
        args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
        return this;
    }

    public ReportVehicleFuelLoadDetailFragment_ .FragmentBuilder_ startDate(long startDate) {
        args.putLong(START_DATE_ARG, startDate);
        return this;
    }

    public ReportVehicleFuelLoadDetailFragment_ .FragmentBuilder_ endDate(long endDate) {
        args.putLong(END_DATE_ARG, endDate);
        return this;
    }

}

}
