/*
 * Wires the summary preview fragment's views and arguments through the AndroidAnnotations
 * view-notifier API. The order is as follows. onCreate registers this instance with its own
 * notifier and reads itemInfo from the arguments. onCreateView keeps the root view. onViewCreated
 * fires the notifier, whose onViewChanged callback looks up every row view and then calls
 * afterViews. onDestroyView drops the root and all view references. The nested builder creates an
 * instance of this class and stores the record as a Parcelable argument under the "itemInfo" key.
 */
package com.ixralin.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportFuelLoadSummaryItemInfo;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleFuelLoadSummaryPreviewFragment_
        extends ReportVehicleFuelLoadSummaryPreviewFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Argument key; the builder and injectFragmentArguments_ use the same literal text.
     */
    public static final String ITEM_INFO_ARG = "itemInfo";
    /**
     * Root view used for lookups; it is null before onCreateView and after onDestroyView, and
     * lookups then return null.
     */
    private View contentView_;

    /**
     * Each fragment instance has its own notifier, so its listener is not shared with other
     * fragments.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so that init_ registers onto it.
        // The previous notifier is restored after super.onCreate, so an outer registration in
        // progress is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept if there is one; otherwise the fixed summary layout
        // is inflated without attaching, because the fragment system adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_vehicle_fuel_load_summary_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root and every view field after the view is gone lets the old hierarchy be
        // released while the fragment object survives, for example on the back stack.
        super.onDestroyView();
        contentView_ = null;
        tvFleet = null;
        tvGroup = null;
        tvPlate = null;
        tvDriver = null;
        tvFuelCompany = null;
        tvTotalKm = null;
        tvTotalAmount = null;
        tvTotalPrice = null;
        tvHundredKmLiter = null;
        tvBrand = null;
        tvModel = null;
        tvYear = null;
        toolbar = null;
        llFleet = null;
        llGroup = null;
        llPlate = null;
        llDriver = null;
        llFuelCompany = null;
        llTotalKm = null;
        llTotalAmount = null;
        llTotalPrice = null;
        llHundredKmLiter = null;
        llBrand = null;
        llModel = null;
        llYear = null;
    }

    /**
     * Runs from onCreate, so itemInfo is already set when views are bound later.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the HasViews source, so every lookup in onViewChanged goes
        // through internalFindViewById against the stored root.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use: builder().itemInfo(info).build() gives a fragment ready to add.
     */
    public static ReportVehicleFuelLoadSummaryPreviewFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleFuelLoadSummaryPreviewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is searched in the root view; an id absent from the layout leaves that field
        // null.
        tvFleet = (TextView) hasViews.internalFindViewById(R.id.tvFleet);
        tvGroup = (TextView) hasViews.internalFindViewById(R.id.tvGroup);
        tvPlate = (TextView) hasViews.internalFindViewById(R.id.tvPlate);
        tvDriver = (TextView) hasViews.internalFindViewById(R.id.tvDriver);
        tvFuelCompany = (TextView) hasViews.internalFindViewById(R.id.tvFuelCompany);
        tvTotalKm = (TextView) hasViews.internalFindViewById(R.id.tvTotalKm);
        tvTotalAmount = (TextView) hasViews.internalFindViewById(R.id.tvTotalAmount);
        tvTotalPrice = (TextView) hasViews.internalFindViewById(R.id.tvTotalPrice);
        tvHundredKmLiter = (TextView) hasViews.internalFindViewById(R.id.tvHundredKmLiter);
        tvBrand = (TextView) hasViews.internalFindViewById(R.id.tvBrand);
        tvModel = (TextView) hasViews.internalFindViewById(R.id.tvModel);
        tvYear = (TextView) hasViews.internalFindViewById(R.id.tvYear);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        llFleet = (LinearLayout) hasViews.internalFindViewById(R.id.llFleet);
        llGroup = (LinearLayout) hasViews.internalFindViewById(R.id.llGroup);
        llPlate = (LinearLayout) hasViews.internalFindViewById(R.id.llPlate);
        llDriver = (LinearLayout) hasViews.internalFindViewById(R.id.llDriver);
        llFuelCompany = (LinearLayout) hasViews.internalFindViewById(R.id.llFuelCompany);
        llTotalKm = (LinearLayout) hasViews.internalFindViewById(R.id.llTotalKm);
        llTotalAmount = (LinearLayout) hasViews.internalFindViewById(R.id.llTotalAmount);
        llTotalPrice = (LinearLayout) hasViews.internalFindViewById(R.id.llTotalPrice);
        llHundredKmLiter = (LinearLayout) hasViews.internalFindViewById(R.id.llHundredKmLiter);
        llBrand = (LinearLayout) hasViews.internalFindViewById(R.id.llBrand);
        llModel = (LinearLayout) hasViews.internalFindViewById(R.id.llModel);
        llYear = (LinearLayout) hasViews.internalFindViewById(R.id.llYear);
        // Called last so that afterViews sees every field assigned.
        afterViews();
    }

    private void injectFragmentArguments_() {
        // With no arguments or no "itemInfo" key, itemInfo keeps its current value.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("itemInfo")) {
                itemInfo = (ReportFuelLoadSummaryItemInfo) args_.getParcelable("itemInfo");
            }
        }
    }

    /**
     * The args Bundle comes from FragmentBuilder; each setter writes into it and returns the
     * builder for chaining.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<ReportVehicleFuelLoadSummaryPreviewFragment_.FragmentBuilder_, ReportVehicleFuelLoadSummaryPreviewFragment> {
        @Override
        public ReportVehicleFuelLoadSummaryPreviewFragment build() {
            // Builds this subclass, so the lifecycle hooks above run, and returns it typed as the
            // base fragment.
            ReportVehicleFuelLoadSummaryPreviewFragment_ fragment_ = new ReportVehicleFuelLoadSummaryPreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


        public ReportVehicleFuelLoadSummaryPreviewFragment_.FragmentBuilder_ itemInfo(ReportFuelLoadSummaryItemInfo itemInfo) {
            // The record travels as a Parcelable argument and is read back in
            // injectFragmentArguments_ during onCreate.
            args.putParcelable("itemInfo", itemInfo);
            return this;
        }

    }
}
