/*
 * Subclass of ReportPreviewFragment that looks up its views, wires click handlers, fills its
 * inherited fields from the fragment arguments and offers a builder for those arguments. During
 * onCreate it makes its own notifier current, registers itself on it, loads the shake animation,
 * copies the arguments into the inherited fields and then restores the previous notifier.
 * onCreateView keeps or inflates the layout, and onViewCreated fires the notifier, which calls
 * onViewChanged to bind the views and listeners and then afterViews. The builder writes a Bundle
 * under the same keys that injectFragmentArguments_ reads back.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixralin.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportPreviewFragment_
    extends ReportPreviewFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the registration in init_ lands here because onCreate has made this
     * notifier the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Argument keys shared by the builder setters and injectFragmentArguments_, so each value is
     * read back under the key it was written with.
     */
    public final static String REPORT_TYPE_ARG = "reportType";
    public final static String VEHICLE_IDS_ARG = "vehicleIds";
    public final static String SENSOR_IDS_ARG = "sensorIds";
    public final static String DRIVER_IDS_ARG = "driverIds";
    public final static String IS_FROM_VEHICLE_DETAIL_ARG = "isFromVehicleDetail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the one it replaced,
        // which is put back once onCreate ends so later fragments register on their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so the arguments and mShakeAnim are already set when
        // the superclass's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view tree, so every lookup
        // yields null and onViewChanged skips the click wiring.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply the view; the layout is inflated only
        // when it returns null, with attachToRoot false so the container is used for layout params
        // only.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_preview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets a fragment kept on the back stack release its
        // destroyed hierarchy; onViewChanged assigns them again when the view is recreated.
        contentView_ = null;
        this.tvStartDate = null;
        this.tvEndDate = null;
        this.tvStartTime = null;
        this.tvEndTime = null;
        this.loStartDate = null;
        this.loEndDate = null;
        this.loStartTime = null;
        this.loEndTime = null;
        this.progressBar = null;
        this.mailpreview = null;
        this.loEndTimeContainer = null;
        this.loStartTimeContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded once per onCreate using the activity as context, before any view exists.
        mShakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after the superclass has handled onViewCreated, so binding and afterViews see
        // a fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use: builder().reportType(t).vehicleIds(ids).build() returns a fragment whose
     * arguments hold just the values that were set.
     */
    public static ReportPreviewFragment_.FragmentBuilder_ builder() {
        return new ReportPreviewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById on contentView_, so an id missing from the
        // layout leaves its field null.
        tvStartDate = ((TextView) hasViews.internalFindViewById(R.id.tvStartDate));
        tvEndDate = ((TextView) hasViews.internalFindViewById(R.id.tvEndDate));
        tvStartTime = ((TextView) hasViews.internalFindViewById(R.id.tvStartTime));
        tvEndTime = ((TextView) hasViews.internalFindViewById(R.id.tvEndTime));
        loStartDate = hasViews.internalFindViewById(R.id.loStartDate);
        loEndDate = hasViews.internalFindViewById(R.id.loEndDate);
        loStartTime = hasViews.internalFindViewById(R.id.loStartTime);
        loEndTime = hasViews.internalFindViewById(R.id.loEndTime);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        mailpreview = hasViews.internalFindViewById(R.id.mailpreview);
        loEndTimeContainer = hasViews.internalFindViewById(R.id.loEndTimeContainer);
        loStartTimeContainer = hasViews.internalFindViewById(R.id.loStartTimeContainer);
        {
            // A click listener is attached only when the view exists; each one forwards to the
            // matching method on this fragment.
            View view = hasViews.internalFindViewById(R.id.loStartDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ReportPreviewFragment_.this.clickStartDate();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.loEndDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ReportPreviewFragment_.this.clickEndDate();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.loStartTime);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ReportPreviewFragment_.this.clickStartTime();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.loEndTime);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ReportPreviewFragment_.this.clickEndTime();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.mailpreview);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ReportPreviewFragment_.this.clickReport();
                    }

                }
                );
            }
        }
        // afterViews runs last, once every field above is bound and every listener attached, so it
        // can rely on them.
        afterViews();
    }

    /**
     * A value is copied only when its key is present; an absent key leaves the field at its
     * initial value, for example sensorIds stays as it was when the builder never called
     * sensorIds().
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(REPORT_TYPE_ARG)) {
                reportType = args.getInt(REPORT_TYPE_ARG);
            }
            if (args.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = args.getLongArray(VEHICLE_IDS_ARG);
            }
            if (args.containsKey(SENSOR_IDS_ARG)) {
                sensorIds = args.getIntegerArrayList(SENSOR_IDS_ARG);
            }
            if (args.containsKey(DRIVER_IDS_ARG)) {
                driverIds = args.getLongArray(DRIVER_IDS_ARG);
            }
            if (args.containsKey(IS_FROM_VEHICLE_DETAIL_ARG)) {
                isFromVehicleDetail = args.getBoolean(IS_FROM_VEHICLE_DETAIL_ARG);
            }
        }
    }

    /**
     * Collects argument values in the args Bundle inherited from FragmentBuilder; each setter
     * returns the builder so calls can be chained.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ReportPreviewFragment_.FragmentBuilder_, ReportPreviewFragment>
    {


        @Override
        public ReportPreviewFragment build() {
            // Creates this subclass rather than the base class, so the lifecycle wiring above
            // applies, and attaches the collected arguments before the fragment is added.
            ReportPreviewFragment_ fragment_ = new ReportPreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportPreviewFragment_.FragmentBuilder_ reportType(int reportType) {
            args.putInt(REPORT_TYPE_ARG, reportType);
            return this;
        }

        public ReportPreviewFragment_.FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        /**
         * Stored with putIntegerArrayList so that getIntegerArrayList in injectFragmentArguments_
         * reads the same list type back.
         */
        public ReportPreviewFragment_.FragmentBuilder_ sensorIds(ArrayList<Integer> sensorIds) {
            args.putIntegerArrayList(SENSOR_IDS_ARG, sensorIds);
            return this;
        }

        public ReportPreviewFragment_.FragmentBuilder_ driverIds(long[] driverIds) {
            args.putLongArray(DRIVER_IDS_ARG, driverIds);
            return this;
        }

        public ReportPreviewFragment_.FragmentBuilder_ isFromVehicleDetail(boolean isFromVehicleDetail) {
            args.putBoolean(IS_FROM_VEHICLE_DETAIL_ARG, isFromVehicleDetail);
            return this;
        }

    }

}
