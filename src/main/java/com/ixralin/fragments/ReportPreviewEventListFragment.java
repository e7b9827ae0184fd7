/*
 * Hosts one report, chosen by reportType, inside the flNestedReport container. afterViews calls
 * registerNestedFragments, which builds the matching report fragment with the date range and
 * either the vehicle ids or, for the driver-based summary, the driver ids; the cruise computer
 * report also gets the sensor ids. The chosen fragment then replaces the container's content
 * through the child fragment manager. Nothing in this class assigns the selection fields, so they
 * are read as they stand when afterViews runs.
 */
package com.ixralin.fragments;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.ixralin.R;
import com.ixralin.adapters.MessagesBoxAdapter;

import java.util.ArrayList;

public class ReportPreviewEventListFragment extends BaseFragment {

    private static final String TAG = "ReportPrevEventListFrag";
    /**
     * The nested report goes into R.id.flNestedReport, which must exist in this fragment's layout.
     */
    FrameLayout flNestedReport;

    protected void afterViews() {
        Log.d(TAG, "inside ReportPrevEventListFrag");
        // Runs from afterViews because the transaction targets a container inside this fragment's
        // own view.
        registerNestedFragments();
    }

    MessagesBoxAdapter mAdapter;

    /**
     * The start and end values are passed unchanged to whichever report is built; this class does
     * not interpret them.
     */
    long startDate;
    long endDate;

    // Vehicle list
    long[] vehicleIds;
    /**
     * Read only for TYPE_DRIVER_BASED_ACTIVITY_SUMMARY; every other case passes vehicleIds.
     */
    long[] driverIds;

    // Cruise Computer Report List
    ArrayList<Integer> sensorIds;

    boolean isFromVehicleDetail;

    /**
     * Must match one of the ReportTypeFragment.TYPE_ constants for a report fragment to be built.
     */
    int reportType;

    private void registerNestedFragments() {

        // Stays null when reportType matches none of the cases.
        BaseFragment fragment = null;

        // Picks the nested report fragment by report type code
        switch (reportType) {
            // Example: with reportType equal to TYPE_ACTIVITY_DETAIL, this builds the vehicle
            // activity detail report from vehicleIds, startDate and endDate.
            case ReportTypeFragment.TYPE_ACTIVITY_DETAIL:
                fragment = ReportVehicleActivityDetailFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_ACTIVITY_SUMMARY:
                fragment = ReportVehicleActivitySummaryFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_MOVEMENT_ACTIVITY:
                fragment = ReportVehicleMovementDetailFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_VIOLATION_DETAIL:
                fragment = ReportVehicleViolationDetailFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            // The only case that selects by driver rather than by vehicle.
            case ReportTypeFragment.TYPE_DRIVER_BASED_ACTIVITY_SUMMARY:
                fragment = ReportVehicleDriverBasedActivitySummaryFragment_.builder()
                        .driverIds(driverIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_FUEL_LOAD_DETAIL:
                fragment = ReportVehicleFuelLoadDetailFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_FUEL_LOAD_SUMMARY:
                fragment = ReportVehicleFuelLoadSummaryFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            // The only case that also passes sensorIds.
            case ReportTypeFragment.TYPE_CRUISE_COMPUTER:
                fragment = ReportVehicleCruiseComputerFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .sensorIds(sensorIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_VIOLATION_SUMMARY:
                fragment = ReportVehicleViolationSummaryFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_CRUISE_COMPUTER_SUMMARY:
                fragment = ReportVehicleCruiseComputerSummaryFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_II_TEMPERATURE_SENSOR:
                fragment = ReportVehicleTemperatureSensorFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_MODULER_SENSOR:
                fragment = ReportVehicleModularSensorFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
            case ReportTypeFragment.TYPE_DYNAMIC_SENSOR:
                fragment = ReportVehicleDynamicSensorFragment_.builder()
                        .vehicleIds(vehicleIds)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build();
                break;
        }

        // The child manager ties the nested report's lifecycle to this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        // replace removes whatever the container held before, so running this again swaps reports
        // instead of stacking them; nothing is added to the back stack, and commit applies the
        // change asynchronously.
        fragmentManager.beginTransaction().replace(R.id.flNestedReport, fragment).commit();
    }

}
