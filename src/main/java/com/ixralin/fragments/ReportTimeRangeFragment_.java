/*
 * Binds ReportTimeRangeFragment to its layout and its arguments. onCreate reads the arguments and
 * loads the shake animation before the base onCreate runs, and onCreateView inflates the layout.
 * onViewCreated then triggers onViewChanged, which finds each view, attaches listeners that call
 * the base handlers, and finally calls afterViews. onDestroyView clears the view fields so they
 * are looked up again for the next view. FragmentBuilder_ packs the arguments into the Bundle that
 * injectFragmentArguments_ later reads.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ixralin.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportTimeRangeFragment_
        extends ReportTimeRangeFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These are the Bundle keys shared by FragmentBuilder_, which writes them, and
     * injectFragmentArguments_, which reads them.
     */
    public static final String REPORT_TYPE_ARG = "reportType";
    public static final String VEHICLE_IDS_ARG = "vehicleIds";
    public static final String DRIVER_IDS_ARG = "driverIds";
    public static final String SENSOR_IDS_ARG = "sensorIds";
    public static final String IS_FROM_VEHICLE_DETAIL_ARG = "isFromVehicleDetail";
    /**
     * A per-instance notifier holding this fragment as its listener, so that onViewCreated can
     * trigger onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own during init_, so
        // registerOnViewChangedListener adds this fragment to it. It is restored afterwards so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the arguments and the shake animation are ready
        // before the base setup.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, that is before onCreateView or after onDestroyView.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only if the base class returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_time_range, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the content view and every view field releases the destroyed views. They are
        // looked up again through onViewChanged when a new view is created.
        contentView_ = null;
        tvStartDate = null;
        tvEndDate = null;
        tvStartTime = null;
        tvEndTime = null;
        loStartDate = null;
        loEndDate = null;
        loStartTime = null;
        loEndTime = null;
        progressBar = null;
        mailreport = null;
        rbToday = null;
        rbLastWeek = null;
        rbLastMonth = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // In onCreate the fragment is already attached, so getActivity() gives the context for
        // loading the animation.
        mShakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, after the base onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments, for example
     * builder().reportType(t).vehicleIds(ids).build().
     */
    public static ReportTimeRangeFragment_.FragmentBuilder_ builder() {
        return new ReportTimeRangeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvStartDate = hasViews.internalFindViewById(R.id.tvStartDate);
        tvEndDate = hasViews.internalFindViewById(R.id.tvEndDate);
        tvStartTime = hasViews.internalFindViewById(R.id.tvStartTime);
        tvEndTime = hasViews.internalFindViewById(R.id.tvEndTime);
        loStartDate = hasViews.internalFindViewById(R.id.loStartDate);
        loEndDate = hasViews.internalFindViewById(R.id.loEndDate);
        loStartTime = hasViews.internalFindViewById(R.id.loStartTime);
        loEndTime = hasViews.internalFindViewById(R.id.loEndTime);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        mailreport = hasViews.internalFindViewById(R.id.mailreport);
        rbToday = hasViews.internalFindViewById(R.id.rbToday);
        rbLastWeek = hasViews.internalFindViewById(R.id.rbLastWeek);
        rbLastMonth = hasViews.internalFindViewById(R.id.rbLastMonth);

        if (loStartDate != null) {
            loStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportTimeRangeFragment_.this.clickStartDate();
                }
            });
        }

        if (loEndDate != null) {
            loEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportTimeRangeFragment_.this.clickEndDate();
                }
            });
        }

        if (loStartTime != null) {
            loStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportTimeRangeFragment_.this.clickStartTime();
                }
            });
        }

        if (loEndTime != null) {
            loEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportTimeRangeFragment_.this.clickEndTime();
                }
            });
        }

        if (mailreport != null) {
            mailreport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportTimeRangeFragment_.this.clickReport();
                }
            });
        }

        // All three presets send both check and uncheck events to checkedChangeTimeFilters.
        if (rbToday != null) {
            rbToday.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ReportTimeRangeFragment_.this.checkedChangeTimeFilters(compoundButton, b);
                }
            });
        }

        if (rbLastWeek != null) {
            rbLastWeek.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ReportTimeRangeFragment_.this.checkedChangeTimeFilters(compoundButton, b);
                }
            });
        }

        if (rbLastMonth != null) {
            rbLastMonth.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ReportTimeRangeFragment_.this.checkedChangeTimeFilters(compoundButton, b);
                }
            });
        }

        // afterViews runs last, so the presenter is created only after every view and listener is
        // in place.
        afterViews();
    }

    /**
     * A key absent from the arguments leaves its field at the default: reportType 0, the id arrays
     * and sensorIds null, and isFromVehicleDetail false. With no arguments at all, nothing is set.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(REPORT_TYPE_ARG)) {
                reportType = args_.getInt(REPORT_TYPE_ARG);
            }
            if (args_.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = args_.getLongArray(VEHICLE_IDS_ARG);
            }
            if (args_.containsKey(DRIVER_IDS_ARG)) {

                driverIds = args_.getLongArray(DRIVER_IDS_ARG);
            }
            if (args_.containsKey(SENSOR_IDS_ARG)) {

                sensorIds = args_.getIntegerArrayList(SENSOR_IDS_ARG);
            }

            if (args_.containsKey(IS_FROM_VEHICLE_DETAIL_ARG)) {
                isFromVehicleDetail = args_.getBoolean(IS_FROM_VEHICLE_DETAIL_ARG);
            }
        }
    }

    /**
     * Collects the arguments in the builder's args Bundle. Each setter returns the builder for
     * chaining, and build attaches that Bundle to a new fragment.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ReportTimeRangeFragment_.FragmentBuilder_, ReportTimeRangeFragment> {

        @Override
        public ReportTimeRangeFragment build() {
            // build creates this subclass rather than the base class, so the view binding and
            // argument reading above take effect.
            ReportTimeRangeFragment_ fragment_ = new ReportTimeRangeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportTimeRangeFragment_.FragmentBuilder_ reportType(int reportType) {
            args.putInt(REPORT_TYPE_ARG, reportType);
            return this;
        }

        public ReportTimeRangeFragment_.FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public ReportTimeRangeFragment_.FragmentBuilder_ driverIds(long[] driverIds) {
            args.putLongArray(DRIVER_IDS_ARG, driverIds);
            return this;
        }

        public ReportTimeRangeFragment_.FragmentBuilder_ sensorIds(ArrayList<Integer> sensorIds) {
            args.putIntegerArrayList(SENSOR_IDS_ARG, sensorIds);
            return this;
        }

        public ReportTimeRangeFragment_.FragmentBuilder_ isFromVehicleDetail(boolean isFromVehicleDetail) {
            args.putBoolean(IS_FROM_VEHICLE_DETAIL_ARG, isFromVehicleDetail);
            return this;
        }
    }
}
