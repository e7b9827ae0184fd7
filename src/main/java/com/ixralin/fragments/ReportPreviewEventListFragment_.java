/*
 * Subclass that fills in ReportPreviewEventListFragment before and after its view exists. In
 * onCreate it copies the argument bundle into the inherited fields and obtains the message adapter
 * before the parent's onCreate runs. In onCreateView it inflates a default layout when the parent
 * supplies no view. In onViewCreated it fires its notifier, which looks up flNestedReport and then
 * calls afterViews. The nested builder collects arguments into a bundle and attaches them to a new
 * instance, so those arguments reach the fields in the next onCreate.
 */
package com.ixralin.fragments;

import android.os.Bundle;

import com.ixralin.R;
import com.ixralin.adapters.MessagesBoxAdapter_;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;

public final class ReportPreviewEventListFragment_
        extends ReportPreviewEventListFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_; it fires them once, from onViewCreated, after the
     * view hierarchy exists.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
            new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Root view searched by internalFindViewById; it is null before onCreateView and again after
     * onDestroyView.
     */
    private android.view.View contentView_;

    /**
     * Each key is written by a builder setter and read back under the same constant by
     * injectFragmentArguments_, so both sides always agree on the name.
     */
    public static final String REPORT_TYPE_ARG = "reportType";
    public static final String VEHICLE_IDS_ARG = "vehicleIds";
    public static final String DRIVER_IDS_ARG = "driverIds";
    public static final String SENSOR_IDS_ARG = "sensorIds";
    public static final String START_DATE_ARG = "startDate";
    public static final String END_DATE_ARG = "endDate";
    public static final String IS_FROM_VEHICLE_DETAIL_ARG = "isFromVehicleDetail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so the registerOnViewChangedListener
        // call inside init_ attaches to it; the previous notifier is restored right after.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
                org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the argument fields and adapter are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Gives null rather than throwing when no view exists, so a lookup before onCreateView or
        // after onDestroyView yields null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(
            android.view.LayoutInflater inflater,
            android.view.ViewGroup container,
            Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; the default layout is inflated only
        // when it returns null, with attachToRoot false as fragments require.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_preview_event_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed hierarchy so the fragment does not keep old views
        // while it exists without a view.
        contentView_ = null;
        flNestedReport = null;
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        mAdapter = MessagesBoxAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the parent's handler, which triggers onViewChanged and therefore afterViews
        // on the finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportPreviewEventListFragment_.FragmentBuilder_ builder() {
        return new ReportPreviewEventListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // flNestedReport is assigned before afterViews so that method can already use it.
        flNestedReport = hasViews.internalFindViewById(R.id.flNestedReport);
        afterViews();
    }

    private void injectFragmentArguments_() {
        // A missing bundle or missing key leaves the field at its existing value, so only the
        // arguments that were actually set override the defaults.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(REPORT_TYPE_ARG)) {
                reportType = args.getInt(REPORT_TYPE_ARG);
            }
            if (args.containsKey(VEHICLE_IDS_ARG)) {
                vehicleIds = args.getLongArray(VEHICLE_IDS_ARG);
            }
            if (args.containsKey(DRIVER_IDS_ARG)) {
                driverIds = args.getLongArray(DRIVER_IDS_ARG);
            }
            if (args.containsKey(SENSOR_IDS_ARG)) {
                sensorIds = args.getIntegerArrayList(SENSOR_IDS_ARG);
            }
            if (args.containsKey(START_DATE_ARG)) {
                startDate = args.getLong(START_DATE_ARG);
            }
            if (args.containsKey(END_DATE_ARG)) {
                endDate = args.getLong(END_DATE_ARG);
            }
            if (args.containsKey(IS_FROM_VEHICLE_DETAIL_ARG)) {
                isFromVehicleDetail = args.getBoolean(IS_FROM_VEHICLE_DETAIL_ARG);
            }
        }
    }

    /**
     * Setters write into the inherited args bundle and return the builder itself, so calls can be
     * chained before build.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<ReportPreviewEventListFragment_.FragmentBuilder_, ReportPreviewEventListFragment> {


        @Override
        public ReportPreviewEventListFragment build() {
            // Creates this subclass, typed as the parent, so the argument injection and view
            // wiring above take effect.
            ReportPreviewEventListFragment_ fragment_ = new ReportPreviewEventListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportPreviewEventListFragment_.FragmentBuilder_ reportType(int reportType) {
            args.putInt(REPORT_TYPE_ARG, reportType);
            return this;
        }

        public ReportPreviewEventListFragment_.FragmentBuilder_ vehicleIds(long[] vehicleIds) {
            args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
            return this;
        }

        public ReportPreviewEventListFragment_.FragmentBuilder_ driverIds(long[] driverIds) {
            args.putLongArray(DRIVER_IDS_ARG, driverIds);
            return this;
        }

        public ReportPreviewEventListFragment_.FragmentBuilder_ sensorIds(ArrayList<Integer> sensorIds) {
            args.putIntegerArrayList(SENSOR_IDS_ARG, sensorIds);
            return this;
        }

        public ReportPreviewEventListFragment_.FragmentBuilder_ startDate(long startDate) {
            args.putLong(START_DATE_ARG, startDate);
            return this;
        }

        public ReportPreviewEventListFragment_.FragmentBuilder_ endDate(long endDate) {
            args.putLong(END_DATE_ARG, endDate);
            return this;
        }

        public ReportPreviewEventListFragment_.FragmentBuilder_ isFromVehicleDetail(boolean isFromVehicleDetail) {
            args.putBoolean(IS_FROM_VEHICLE_DETAIL_ARG, isFromVehicleDetail);
            return this;
        }
    }
}
