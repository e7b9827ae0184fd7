package com.ixralin.fragments;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.ixralin.R;
import com.ixralin.adapters.MessagesBoxAdapter;

import java.util.ArrayList;

/**
 * Container that picks a nested report fragment from reportType and places it in flNestedReport.
 */
public class ReportPreviewEventListFragment extends BaseFragment {

    private static final String TAG = "ReportPrevEventListFrag";
    FrameLayout flNestedReport;

    protected void afterViews() {
        Log.d(TAG, "inside ReportPrevEventListFrag");
        // The nested fragment is added only after the views are bound, since it is placed into
        // flNestedReport.
        registerNestedFragments();
    }

    MessagesBoxAdapter mAdapter;

    long startDate;
    long endDate;

    // Vehicle list
    long[] vehicleIds;
    /**
     * Only report type 3023 uses driverIds; every other type is built from vehicleIds.
     */
    long[] driverIds;

    // Cruise Computer Report List
    ArrayList<Integer> sensorIds;

    boolean isFromVehicleDetail;

    int reportType;

    private void registerNestedFragments() {

        // Stays null when reportType matches no case below, and that null is then passed to
        // replace.
        BaseFragment fragment = null;

        // Picks the nested report fragment by report type code
        switch (reportType) {
            case 1010:
                fragment = ReportVehicleActivityDetailFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 1012:
                fragment = ReportVehicleActivitySummaryFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 1033:
                fragment = ReportVehicleMovementDetailFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 2010:
                fragment = ReportVehicleViolationDetailFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            // The only report built from driver ids rather than vehicle ids.
            case 3023:
                fragment = ReportVehicleDriverBasedActivitySummaryFragment_.builder()
                        .driverIds(driverIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 9002:
                fragment = ReportVehicleFuelLoadDetailFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 9003:
                fragment = ReportVehicleFuelLoadSummaryFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            // The only report that also takes sensorIds; 8002 does not take them.
            case 8001:
                fragment = ReportVehicleCruiseComputerFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .sensorIds(sensorIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 2020:
                fragment = ReportVehicleViolationSummaryFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 8002:
                fragment = ReportVehicleCruiseComputerSummaryFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 1080:
                fragment = ReportVehicleTemperatureSensorFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 1081:
                fragment = ReportVehicleModularSensorFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case 1082:
                fragment = ReportVehicleDynamicSensorFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
        }

        // Uses the child manager so the nested fragment is tied to this fragment's lifecycle.
        FragmentManager fragmentManager = getChildFragmentManager();
        // replace swaps out any fragment already in the container, so running this again leaves
        // only one report shown.
        fragmentManager.beginTransaction().replace(R.id.flNestedReport, fragment).commit();
    }

}
