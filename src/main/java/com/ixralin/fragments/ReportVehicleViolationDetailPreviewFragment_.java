/*
 * Subclass created in place of ReportVehicleViolationDetailPreviewFragment; it injects the
 * itemInfo argument, binds the views and wires the map click. onCreate registers it on its own
 * notifier and reads the parcelable from the bundle. onCreateView inflates the layout if the
 * parent gives none, and onViewCreated fires the notifier, which binds the toolbar and each text
 * view, attaches the map-preview click and then calls afterViews. onDestroyView clears those
 * references, and the nested builder creates instances with itemInfo set.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleViolationDetailItemInfo;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleViolationDetailPreviewFragment_
        extends ReportVehicleViolationDetailPreviewFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder and injectFragmentArguments_.
     */
    public static final String ITEM_INFO_ARG = "itemInfo";
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers on it, then restores the
        // notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the preview layout only when the parent returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_vehicle_violation_detail_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the old hierarchy is not held while the fragment stays
        // alive; onViewChanged binds them again.
        contentView_ = null;
        toolbar = null;
        tvPlate = null;
        tvFleet = null;
        tvGroup = null;
        tvDate = null;
        tvTitle = null;
        tvAddress = null;
        tvDriver = null;
        tvRealizedValue = null;
        tvProgrammedValue = null;
        tvUnit = null;
        tvOverSpeedData = null;
        tvOverSpeedMaxData = null;
        tvViolationData = null;
        tvViolationNote = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Must come before super.onCreate returns, while this fragment's notifier is current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so binding and afterViews run only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleViolationDetailPreviewFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleViolationDetailPreviewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
        tvFleet = ((TextView) hasViews.internalFindViewById(R.id.tvFleet));
        tvGroup = ((TextView) hasViews.internalFindViewById(R.id.tvGroup));
        tvDate = ((TextView) hasViews.internalFindViewById(R.id.tvDate));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        tvDriver = ((TextView) hasViews.internalFindViewById(R.id.tvDriver));
        tvRealizedValue = ((TextView) hasViews.internalFindViewById(R.id.tvRealizedValue));
        tvProgrammedValue = ((TextView) hasViews.internalFindViewById(R.id.tvProgrammedValue));
        tvUnit = ((TextView) hasViews.internalFindViewById(R.id.tvUnit));
        tvOverSpeedData = ((TextView) hasViews.internalFindViewById(R.id.tvOverSpeedData));
        tvOverSpeedMaxData = ((TextView) hasViews.internalFindViewById(R.id.tvOverSpeedMaxData));
        tvViolationData = ((TextView) hasViews.internalFindViewById(R.id.tvViolationData));
        tvViolationNote = ((TextView) hasViews.internalFindViewById(R.id.tvViolationNote));
        {
            // The map-preview view is not stored in a field; its click is wired only if the layout
            // contains it.
            View view = hasViews.internalFindViewById(R.id.mappreview);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Forwards the click to the parent's mappreivew.
                        ReportVehicleViolationDetailPreviewFragment_.this.mappreivew();
                    }

                }
                );
            }
        }
        // Runs last, after every field is bound, because afterViews writes to all of them.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Without arguments or the key, itemInfo stays null.
        if (args!= null) {
            if (args.containsKey(ITEM_INFO_ARG)) {
                // The cast assumes the parcelable stored under this key is a
                // ReportVehicleViolationDetailItemInfo, as the builder puts.
                itemInfo = ((ReportVehicleViolationDetailItemInfo) args.getParcelable(ITEM_INFO_ARG));
            }
        }
    }

    /**
     * Collects arguments in the inherited bundle; build attaches it to a new instance of this
     * subclass.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ReportVehicleViolationDetailPreviewFragment_.FragmentBuilder_, ReportVehicleViolationDetailPreviewFragment>
    {


        @Override
        public ReportVehicleViolationDetailPreviewFragment build() {
            ReportVehicleViolationDetailPreviewFragment_ fragment_ = new ReportVehicleViolationDetailPreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleViolationDetailPreviewFragment_.FragmentBuilder_ itemInfo(ReportVehicleViolationDetailItemInfo itemInfo) {
            // Stores the record under ITEM_INFO_ARG, where injectFragmentArguments_ reads it.
            args.putParcelable(ITEM_INFO_ARG, itemInfo);
            return this;
        }

    }

}
