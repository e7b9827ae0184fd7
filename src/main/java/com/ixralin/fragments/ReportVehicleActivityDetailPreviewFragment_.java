/*
 * Extends the preview fragment to wire it into the lifecycle. onCreate reads the parcelable
 * itemInfo argument, onCreateView inflates the info layout, and onViewCreated binds the text views
 * and the map preview click before calling afterViews. The nested builder stores itemInfo under
 * the same key that injectFragmentArguments_ reads, so a fragment built without it reaches
 * afterViews with itemInfo null. onDestroyView clears the view fields.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleActivityDetailItemInfo;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleActivityDetailPreviewFragment_
    extends ReportVehicleActivityDetailPreviewFragment
    implements HasViews, OnViewChangedListener
{

    public final static String ITEM_INFO_ARG = "itemInfo";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ attaches to it, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the window between onCreateView and onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_report_vehicle_activity_detail_info when the superclass
        // returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_vehicle_activity_detail_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view so nothing holds the destroyed hierarchy; the views are rebound
        // on the next onViewCreated.
        contentView_ = null;
        toolbar = null;
        tvPlate = null;
        tvFleet = null;
        tvGroup = null;
        tvDate = null;
        tvTitle = null;
        tvAddress = null;
        tvDriver = null;
        tvVehicleKm = null;
        tvArea = null;
        tvSpeed = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so afterViews runs once per view creation with the views already
        // bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleActivityDetailPreviewFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleActivityDetailPreviewFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
        tvFleet = ((TextView) hasViews.internalFindViewById(R.id.tvFleet));
        tvGroup = ((TextView) hasViews.internalFindViewById(R.id.tvGroup));
        tvDate = ((TextView) hasViews.internalFindViewById(R.id.tvDate));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        tvDriver = ((TextView) hasViews.internalFindViewById(R.id.tvDriver));
        tvVehicleKm = ((TextView) hasViews.internalFindViewById(R.id.tvVehicleKm));
        tvArea = ((TextView) hasViews.internalFindViewById(R.id.tvArea));
        tvSpeed = ((TextView) hasViews.internalFindViewById(R.id.tvSpeed));
        {
            // The map click handler is attached only when the layout contains the mappreview view.
            View view = hasViews.internalFindViewById(R.id.mappreview);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mappreivew();
                    }
                });
            }
        }
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A missing key leaves itemInfo unchanged, which means null for a new instance.
            if (args_.containsKey(ITEM_INFO_ARG)) {
                itemInfo = ((ReportVehicleActivityDetailItemInfo) args_.getParcelable(ITEM_INFO_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReportVehicleActivityDetailPreviewFragment_.FragmentBuilder_, ReportVehicleActivityDetailPreviewFragment>
    {


        @Override
        public ReportVehicleActivityDetailPreviewFragment build() {
            ReportVehicleActivityDetailPreviewFragment_ fragment_ = new ReportVehicleActivityDetailPreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the item as a parcelable under ITEM_INFO_ARG, the key read back in
         * injectFragmentArguments_.
         */
        public ReportVehicleActivityDetailPreviewFragment_.FragmentBuilder_ itemInfo(ReportVehicleActivityDetailItemInfo itemInfo) {
            args.putParcelable(ITEM_INFO_ARG, itemInfo);
            return this;
        }

    }

}
