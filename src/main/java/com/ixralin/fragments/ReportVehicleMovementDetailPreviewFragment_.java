/*
 * Binds the preview fragment to the AndroidAnnotations runtime. In onCreate it registers itself
 * for view callbacks and reads the item Parcelable from the arguments. After the view is created
 * it inflates or reuses the layout, looks up the text views, note controls and map-preview view,
 * and attaches the add-note, send-note and map-preview click handlers. Then it calls afterViews.
 * FragmentBuilder_ stores the item under the same key the injector reads. onDestroyView clears
 * every view reference so that none outlives its view.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleMovementDetailItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleMovementDetailPreviewFragment_
        extends ReportVehicleMovementDetailPreviewFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Shared by the builder and injectFragmentArguments_; the two must agree, or itemInfo stays
     * null.
     */
    public static final String ITEM_INFO_ARG = "itemInfo";
    /**
     * Gathers this fragment as a listener in onCreate and calls it once the view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while init_ registers, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null while no view exists, so lookups before onCreateView or after onDestroyView return
        // null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the layout when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_vehicle_movement_detail_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Views are released after super runs; onViewChanged binds fresh ones on the next
        // creation.
        super.onDestroyView();
        contentView_ = null;
        tvFleet = null;
        tvGroup = null;
        tvPlate = null;
        tvStartDateTime = null;
        tvEndDateTime = null;
        tvRunTime = null;
        tvIdleTime = null;
        tvWorkingTime = null;
        tvStopTime = null;
        tvMovementDistance = null;
        tvAverageSpeed = null;
        tvMovementReport = null;
        tvWorkingStatus = null;
        etAddNote = null;
        btnSendTripNote = null;
        btnAddTripNote = null;
        llAddNote = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the binding in onViewChanged, which ends by calling afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvFleet = hasViews.internalFindViewById(R.id.tvFleet);
        tvGroup = hasViews.internalFindViewById(R.id.tvGroup);
        tvPlate = hasViews.internalFindViewById(R.id.tvPlate);
        tvStartDateTime = hasViews.internalFindViewById(R.id.tvStartDateTime);
        tvEndDateTime = hasViews.internalFindViewById(R.id.tvEndDateTime);
        tvRunTime = hasViews.internalFindViewById(R.id.tvRunTime);
        tvIdleTime = hasViews.internalFindViewById(R.id.tvIdleTime);
        tvWorkingTime = hasViews.internalFindViewById(R.id.tvWorkingTime);
        tvStopTime = hasViews.internalFindViewById(R.id.tvStopTime);
        tvMovementDistance = hasViews.internalFindViewById(R.id.tvMovementDistance);
        tvAverageSpeed = hasViews.internalFindViewById(R.id.tvAverageSpeed);
        tvMovementReport = hasViews.internalFindViewById(R.id.tvMovementReport);
        tvWorkingStatus = hasViews.internalFindViewById(R.id.tvWorkingStatus);
        etAddNote = hasViews.internalFindViewById(R.id.etAddNote);
        btnSendTripNote = hasViews.internalFindViewById(R.id.btnSendTripNote);
        btnAddTripNote = hasViews.internalFindViewById(R.id.btnAddTripNote);
        llAddNote = hasViews.internalFindViewById(R.id.llAddNote);
        // Kept local because only its click listener is needed.
        View view_mappreview = hasViews.internalFindViewById(R.id.mappreview);
        // Each handler is attached only when its view exists in the layout, so a missing id leaves
        // that action unwired without failing.
        if (btnAddTripNote != null) {
            btnAddTripNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addTripNote();
                }
            });
        }
        if (btnSendTripNote != null) {
            btnSendTripNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTripNote();
                }
            });
        }
        if (view_mappreview != null) {
            view_mappreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_mappreview) {
                    mappreivew();
                }
            });
        }
        // Runs after every field is bound, since afterViews writes into the text views.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // The stored value must be a ReportVehicleMovementDetailItem for this cast; a missing
            // key leaves itemInfo null.
            if (args_.containsKey(ITEM_INFO_ARG)) {
                itemInfo = ((ReportVehicleMovementDetailItem) args_.getParcelable(ITEM_INFO_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ReportVehicleMovementDetailPreviewFragment> {

        @Override
        public ReportVehicleMovementDetailPreviewFragment build() {
            // Builds this subclass so the argument injection and view binding run, and returns it
            // as the base type.
            ReportVehicleMovementDetailPreviewFragment_ fragment_ = new ReportVehicleMovementDetailPreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ itemInfo(ReportVehicleMovementDetailItem itemInfo) {
            // The item is stored as a Parcelable, which the injector reads back under the same
            // key.
            args.putParcelable(ITEM_INFO_ARG, itemInfo);
            return this;
        }
    }
}
