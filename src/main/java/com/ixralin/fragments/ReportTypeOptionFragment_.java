/*
 * Binds ReportTypeOptionFragment's tab strip, pager, shake animation and five arguments, and
 * builds instances that carry those arguments. onCreate registers this instance for view changes,
 * loads the animation and copies the arguments into the fields, all before the superclass's
 * onCreate runs. onViewCreated then finds the two views and runs afterViews, which builds the
 * pager. The builder writes into the bundle under the keys declared here, and the same keys are
 * used to read the values back.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.ixralin.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportTypeOptionFragment_
    extends ReportTypeOptionFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder and injectFragmentArguments_; a key changed here changes
     * for both the writer and the reader.
     */
    public final static String REPORT_TYPE_ARG = "reportType";
    public final static String VEHICLE_IDS_ARG = "vehicleIds";
    public final static String DRIVER_IDS_ARG = "driverIds";
    public final static String SENSOR_IDS_ARG = "sensorIds";
    public final static String IS_FROM_VEHICLE_DETAIL_ARG = "isFromVehicleDetail";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so init_'s registration goes to this instance, then
        // restored so other fragments keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the arguments and the animation are in place before the
        // base fragment's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so lookups return null then.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_report_type_option when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_type_option, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view fields keeps the destroyed views from being held; onViewChanged sets
        // them again for the next view.
        tabs = null;
        pager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loading the animation needs the activity, which is attached by the time onCreate runs.
        mShakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged, which binds the tabs and pager and then builds the pager.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportTypeOptionFragment_ .FragmentBuilder_ builder() {
        return new ReportTypeOptionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // Runs only after both views are set, because initPager uses them.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each key is read only if present, so an absent one leaves its field at the default:
            // 0, null or false.
            if (args_.containsKey(REPORT_TYPE_ARG)) {
                reportType = (args_.getInt(REPORT_TYPE_ARG));
            }
            if (args_.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = (args_.getLongArray(VEHICLE_IDS_ARG));
            }
            if (args_.containsKey(DRIVER_IDS_ARG)) {
                driverIds = (args_.getLongArray(DRIVER_IDS_ARG));
            }
            if (args_.containsKey(SENSOR_IDS_ARG)) {
                sensorIds = (args_.getIntegerArrayList(SENSOR_IDS_ARG));
            }
            if (args_.containsKey(IS_FROM_VEHICLE_DETAIL_ARG)) {
                isFromVehicleDetail = (args_.getBoolean(IS_FROM_VEHICLE_DETAIL_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReportTypeOptionFragment_ .FragmentBuilder_, ReportTypeOptionFragment>
    {


        @Override
        public ReportTypeOptionFragment build() {
            ReportTypeOptionFragment_ fragment_ = new ReportTypeOptionFragment_();
            // Creating the subclass means the returned fragment gets its arguments and views
            // bound.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportTypeOptionFragment_ .FragmentBuilder_ reportType(int reportType) {
            args.putInt(REPORT_TYPE_ARG, reportType);
            return this;
        }

        public ReportTypeOptionFragment_ .FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public ReportTypeOptionFragment_ .FragmentBuilder_ driverIds(long[] driverIds) {
            args.putLongArray(DRIVER_IDS_ARG, driverIds);
            return this;
        }

        /**
         * Stored with putIntegerArrayList, so the value must be an ArrayList<Integer> and is read
         * back with getIntegerArrayList.
         */
        public ReportTypeOptionFragment_ .FragmentBuilder_ sensorIds(ArrayList<Integer> sensorIds) {
            args.putIntegerArrayList(SENSOR_IDS_ARG, sensorIds);
            return this;
        }

        public ReportTypeOptionFragment_ .FragmentBuilder_ isFromVehicleDetail(boolean isFromVehicleDetail) {
            args.putBoolean(IS_FROM_VEHICLE_DETAIL_ARG, isFromVehicleDetail);
            return this;
        }

    }

}
