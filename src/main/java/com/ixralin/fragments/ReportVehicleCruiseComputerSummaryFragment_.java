/*
 * Binds the summary fragment to its arguments and layout. onCreate copies vehicle ids and the date
 * range from the bundle into the parent's fields, and onCreateView inflates the summary layout
 * when the parent supplies no view. After the view exists, onViewChanged looks up each view field,
 * attaches the list's row click handler and then calls afterViews. While onCreate runs, this
 * instance's notifier is current so the listener registration reaches it, and the previous
 * notifier is restored afterwards. The nested builder writes the same keys and creates this
 * subclass so the injection runs.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleCruiseComputerSummaryItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleCruiseComputerSummaryFragment_
    extends ReportVehicleCruiseComputerSummaryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Written by FragmentBuilder_ and read in injectFragmentArguments_; there is no sensor key,
     * matching the parent's null getSensorIds.
     */
    public static final String VEHICLE_IDS_ARG = "vehicleIds";
    public static final String START_DATE_ARG = "startDate";
    public static final String END_DATE_ARG = "endDate";
    /**
     * internalFindViewById searches only under this view and returns null while it is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments reach the fields before the parent's onCreate and well before afterViews
        // starts the report request with them.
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
        // Inflated only when the parent returns no view; attachToRoot is false because the
        // fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_cruise_computer_summary, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The parent's view fields stay null until the next onViewChanged, while its stored report
        // data is kept for redrawing.
        contentView_ = null;
        toolbar = null;
        lvSummary = null;
        tvStartDate = null;
        tvEndDate = null;
        tvFleet = null;
        tvGroup = null;
        tvPlate = null;
        tvVehicleLabel = null;
        tvReportDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing key leaves the field as it was: startDate and endDate default to 0 and
        // vehicleIds to null.
        if (args!= null) {
            if (args.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = args.getLongArray(VEHICLE_IDS_ARG);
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
        // Triggers onViewChanged now that the view hierarchy can be searched.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleCruiseComputerSummaryFragment_ .FragmentBuilder_ builder() {
        return new ReportVehicleCruiseComputerSummaryFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        lvSummary = hasViews.internalFindViewById(R.id.lvSummary);
        tvStartDate = hasViews.internalFindViewById(R.id.tvStartDate);
        tvEndDate = hasViews.internalFindViewById(R.id.tvEndDate);
        tvFleet = hasViews.internalFindViewById(R.id.tvFleet);
        tvGroup = hasViews.internalFindViewById(R.id.tvGroup);
        tvPlate = hasViews.internalFindViewById(R.id.tvPlate);
        tvVehicleLabel = hasViews.internalFindViewById(R.id.tvVehicleLabel);
        tvReportDate = hasViews.internalFindViewById(R.id.tvReportDate);
        {
            // If the layout has no lvSummary, no click handler is attached and clickItem is never
            // reached.
            View view = hasViews.internalFindViewById(R.id.lvSummary);
            if (view!= null) {
                ((AdapterView<ListAdapter> ) view).setOnItemClickListener(new OnItemClickListener() {


                    @SuppressWarnings("unchecked")
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The row's object is taken from the list's adapter at the clicked
                        // position and cast to a summary item before clickItem opens its preview.
                        ReportVehicleCruiseComputerSummaryFragment_.this.clickItem(((ReportVehicleCruiseComputerSummaryItem) adapterView.getAdapter().getItem(position)));
                    }
                }
                );
            }
        }
        // afterViews runs after all fields and the click handler are in place.
        afterViews();
    }

    /**
     * Fluent builder whose setters each write one argument, for example
     * builder().vehicleIds(ids).startDate(s).endDate(e).build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ReportVehicleCruiseComputerSummaryFragment_.FragmentBuilder_, ReportVehicleCruiseComputerSummaryFragment>
    {


        @Override
        public ReportVehicleCruiseComputerSummaryFragment build() {
            ReportVehicleCruiseComputerSummaryFragment_ fragment_ = new ReportVehicleCruiseComputerSummaryFragment_();
            // args is the bundle inherited from FragmentBuilder; the new fragment reads it back in
            // onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleCruiseComputerSummaryFragment_ .FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public ReportVehicleCruiseComputerSummaryFragment_ .FragmentBuilder_ startDate(long startDate) {
            args.putLong(START_DATE_ARG, startDate);
            return this;
        }

        public ReportVehicleCruiseComputerSummaryFragment_ .FragmentBuilder_ endDate(long endDate) {
            args.putLong(END_DATE_ARG, endDate);
            return this;
        }

    }

}
