/*
 * Extends the report fragment to wire it into the fragment lifecycle. onCreate reads vehicleIds,
 * startDate and endDate from the arguments, and onCreateView inflates the layout. onViewCreated
 * then binds the views and the list item click before calling afterViews. The nested builder packs
 * those three values into the argument bundle that injectFragmentArguments_ reads back, and
 * onDestroyView clears the view fields, so they are valid only between view creation and
 * destruction.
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
import com.ixralin.pojos.ReportVehicleActivityDetailItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleActivityDetailFragment_
    extends ReportVehicleActivityDetailFragment
    implements HasViews, OnViewChangedListener
{

    public final static String VEHICLE_IDS_ARG = "vehicleIds";
    public final static String START_DATE_ARG = "startDate";
    public final static String END_DATE_ARG = "endDate";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ attaches to it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so every lookup then yields
        // null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_vehicle_activity_detail only when the superclass returned no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_activity_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the content view and every bound view so no references to a destroyed hierarchy
        // remain; they are rebound on the next onViewCreated.
        contentView_ = null;
        toolbar = null;
        lvSummary = null;
        tvTotalKm = null;
        tvPlate = null;
        tvMaxSpeed = null;
        tvTitle = null;
        tvReportDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches to onViewChanged, so afterViews runs once per view creation and only after
        // the views are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleActivityDetailFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleActivityDetailFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        lvSummary = ((ListView) hasViews.internalFindViewById(R.id.lvSummary));
        tvTotalKm = ((TextView) hasViews.internalFindViewById(R.id.tvTotalKm));
        tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
        tvMaxSpeed = ((TextView) hasViews.internalFindViewById(R.id.tvMaxSpeed));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvReportDate = ((TextView) hasViews.internalFindViewById(R.id.tvReportDate));
        // Without lvSummary, item taps stay unwired, but afterViews still runs.
        if (lvSummary!= null) {
            lvSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Casts the adapter's row to the item type and opens its preview through
                    // clickItem.
                    clickItem(((ReportVehicleActivityDetailItem) parent.getAdapter().getItem(position)));
                }
            });
        }
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // When arguments or keys are absent, the defaults remain: vehicleIds null and both dates
        // 0.
        if (args_!= null) {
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

    /**
     * Each setter writes one key into args and returns the builder for chaining, for example
     * builder().vehicleIds(ids).startDate(s).endDate(e).build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ReportVehicleActivityDetailFragment_.FragmentBuilder_, ReportVehicleActivityDetailFragment>
    {


        @Override
        public ReportVehicleActivityDetailFragment build() {
            ReportVehicleActivityDetailFragment_ fragment_ = new ReportVehicleActivityDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleActivityDetailFragment_.FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public ReportVehicleActivityDetailFragment_.FragmentBuilder_ startDate(long startDate) {
            args.putLong(START_DATE_ARG, startDate);
            return this;
        }

        public ReportVehicleActivityDetailFragment_.FragmentBuilder_ endDate(long endDate) {
            args.putLong(END_DATE_ARG, endDate);
            return this;
        }

    }

}
