/*
 * Turns a driver-activity summary report, already held as JSON in the inherited reportDataResult,
 * into item objects and a totals summary for the view. The createReportViewData hook first maps
 * column names in metadata.outputList to positions, then reads each row of the data array by those
 * positions into a list. Only after the list is complete does it read the period dates and totals
 * from additionalData and call the view once. A missing data array gives the same call with an
 * empty list. Any parsing error gives a single onFailureData call with a generic localized message
 * instead.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleDriverBasedActivitySummaryFragment;
import com.ixralin.pojos.ReportDriverActivitySummary;
import com.ixralin.pojos.ReportDriverActivitySummaryItem;
import com.ixralin.presenters.ReportDriverActivitySummaryContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

public class ReportVehicleDriverActivitySummaryPresenterImpl extends ReportBasePresenterImpl implements ReportDriverActivitySummaryContract.Presenter, SocketOperations.SocketReportListener {

    private static final String TAG = "RprDrvActSumPresImpl";
    /**
     * Held with the contract type so that the loaded-data callback takes this report's classes.
     * onSocketConnectError casts it to the fragment, so the view passed in must be that fragment.
     */
    private final ReportDriverActivitySummaryContract.View mView;

    public ReportVehicleDriverActivitySummaryPresenterImpl(ReportDriverActivitySummaryContract.View mView) {
        super(mView);
        this.mView = mView;
    }

    @Override
    public void onSocketConnectError() {
        // The base handling runs first. If the fragment has no activity, the view is not notified.
        super.onSocketConnectError();
        if (((ReportVehicleDriverBasedActivitySummaryFragment) mView).getActivity() == null) return;
        ((ReportVehicleDriverBasedActivitySummaryFragment) mView).getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });
    }

    /**
     * Expects reportDataResult to hold metadata.outputList, an optional data array, and an
     * additionalData object with the dates and six totals. A missing object or key leads to a
     * NullPointerException, which is handled by the catch.
     */
    @Override
    protected void createReportViewData() {
        ArrayList<ReportDriverActivitySummaryItem> reportDriverActivitySummaryItems = new ArrayList<>();
        try {
            JsonObject metaData = reportDataResult.getAsJsonObject("metadata");
            JsonArray outputList = metaData.getAsJsonArray("outputList");

            // All indexes default to 0. For example, if outputList names only "code" at position
            // 2, a row ["A","B","C"] gives code "C", while driverName, distance and every other
            // unmatched field take "A".
            Integer driverNameIndex = 0;
            Integer codeIndex = 0;
            Integer fleetNameIndex = 0;
            Integer groupNameIndex = 0;
            // unassignedIndex is set from the "unassigned" field below and, like the others,
            // defaults to column 0.
            Integer unassignedIndex = 0;
            Integer startDateIndex = 0;
            Integer startTimeIndex = 0;
            Integer endTimeIndex = 0;
            Integer moveDurationIndex = 0;
            Integer idleDurationIndex = 0;
            Integer workDurationIndex = 0;
            Integer stopDurationIndex = 0;
            Integer workTimeStopTimeIndex = 0;
            Integer pauseDurationIndex = 0;
            Integer distanceIndex = 0;

            Integer i = 0;
            // Covers positions 0 to size - 1. An empty outputList leaves every index at 0.
            while (i <= outputList.size() - 1) {
                if (!outputList.get(i).isJsonNull()) {
                    JsonObject outputItem = outputList.get(i).getAsJsonObject();
                    // A null descriptor is skipped. A descriptor without a "field" key throws here
                    // and goes to the catch.
                    if (!outputItem.get("field").isJsonNull()) {
                        String field = outputItem.get("field").getAsString();

                        // Independent ifs, so when a field name repeats, its last position wins.
                        if (field.equals("driverName")) {
                            driverNameIndex = i;
                        }
                        if (field.equals("code")) {
                            codeIndex = i;
                        }
                        if (field.equals("fleetName")) {
                            fleetNameIndex = i;
                        }
                        if (field.equals("grupName")) {
                            groupNameIndex = i;
                        }
                        if (field.equals("unassigned")) {
                            unassignedIndex = i;
                        }
                        if (field.equals("startDate")) {
                            startDateIndex = i;
                        }
                        if (field.equals("startTime")) {
                            startTimeIndex = i;
                        }
                        if (field.equals("endTime")) {
                            endTimeIndex = i;
                        }
                        if (field.equals("moveDuration")) {
                            moveDurationIndex = i;
                        }
                        if (field.equals("idleDuration")) {
                            idleDurationIndex = i;
                        }
                        if (field.equals("workDuration")) {
                            workDurationIndex = i;
                        }
                        if (field.equals("stopDuration")) {
                            stopDurationIndex = i;
                        }
                        if (field.equals("workTimeStopTime")) {
                            workTimeStopTimeIndex = i;
                        }
                        if (field.equals("pauseDuration")) {
                            pauseDurationIndex = i;
                        }
                        if (field.equals("distance")) {
                            distanceIndex = i;
                        }
                    }
                }
                i++;
            }

            if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()) {
                JsonArray data = reportDataResult.getAsJsonArray("data");
                Log.d(TAG, data.toString());
                // Non-array elements are skipped. An empty data array leaves the list empty, but
                // the view is still called below.
                for (JsonElement elem : data) {
                    if (elem.isJsonArray()) {
                        JsonArray arrItem = elem.getAsJsonArray();

                        // A JSON null cell becomes "". An index past the end of a short row
                        // throws, and the whole report fails in the catch.
                        String driverName = !arrItem.get(driverNameIndex).isJsonNull() ? arrItem.get(driverNameIndex).getAsString() : "";
                        String code = !arrItem.get(codeIndex).isJsonNull() ? arrItem.get(codeIndex).getAsString() : "";
                        String fleetName = !arrItem.get(fleetNameIndex).isJsonNull() ? arrItem.get(fleetNameIndex).getAsString() : "";
                        String groupName = !arrItem.get(groupNameIndex).isJsonNull() ? arrItem.get(groupNameIndex).getAsString() : "";
                        String unassigned = !arrItem.get(unassignedIndex).isJsonNull() ? arrItem.get(unassignedIndex).getAsString() : "";
                        String startDate = !arrItem.get(startDateIndex).isJsonNull() ? arrItem.get(startDateIndex).getAsString() : "";
                        String startTime = !arrItem.get(startTimeIndex).isJsonNull() ? arrItem.get(startTimeIndex).getAsString() : "";
                        String endTime = !arrItem.get(endTimeIndex).isJsonNull() ? arrItem.get(endTimeIndex).getAsString() : "";
                        String moveDuration = !arrItem.get(moveDurationIndex).isJsonNull() ? arrItem.get(moveDurationIndex).getAsString() : "";
                        String idleDuration = !arrItem.get(idleDurationIndex).isJsonNull() ? arrItem.get(idleDurationIndex).getAsString() : "";
                        String workDuration = !arrItem.get(workDurationIndex).isJsonNull() ? arrItem.get(workDurationIndex).getAsString() : "";
                        String stopDuration = !arrItem.get(stopDurationIndex).isJsonNull() ? arrItem.get(stopDurationIndex).getAsString() : "";
                        String workTimeStopTime = !arrItem.get(workTimeStopTimeIndex).isJsonNull() ? arrItem.get(workTimeStopTimeIndex).getAsString() : "";
                        String pauseDuration = !arrItem.get(pauseDurationIndex).isJsonNull() ? arrItem.get(pauseDurationIndex).getAsString() : "";
                        String distance = !arrItem.get(distanceIndex).isJsonNull() ? arrItem.get(distanceIndex).getAsString() : "";

                        // The arguments follow the constructor's parameter order, not the read
                        // order above. Adding a column means changing both places in step.
                        ReportDriverActivitySummaryItem reportDriverActivitySummaryItem = new ReportDriverActivitySummaryItem(startTime, endTime, distance, code, workDuration, stopDuration, driverName,
                                fleetName, groupName, unassigned, startDate, moveDuration, idleDuration, workTimeStopTime, pauseDuration);
                        reportDriverActivitySummaryItems.add(reportDriverActivitySummaryItem);
                    }
                }

                Log.d(TAG, "no data found");
                JsonObject additionalData = reportDataResult.getAsJsonObject("additionalData");
                // Only startDate and endDate are converted to the local time zone. A JSON null
                // date becomes "".
                String endDate = !additionalData.get("endDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("endDate").getAsString()) : "";
                String startDate = !additionalData.get("startDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("startDate").getAsString()) : "";
                // The dates go through DateUtils.getDateStrInLocalTimeZone; the totals are
                // stored as received.
                String totalDistance = !additionalData.get("totalDistance").isJsonNull() ? additionalData.get("totalDistance").getAsString() : "";
                String totalIdleTime = !additionalData.get("totalIdleTime").isJsonNull() ? additionalData.get("totalIdleTime").getAsString() : "";
                String totalMovementTime = !additionalData.get("totalMovementTime").isJsonNull() ? additionalData.get("totalMovementTime").getAsString() : "";
                String totalPauseTime = !additionalData.get("totalPauseTime").isJsonNull() ? additionalData.get("totalPauseTime").getAsString() : "";
                String totalStopTime = !additionalData.get("totalStopTime").isJsonNull() ? additionalData.get("totalStopTime").getAsString() : "";
                String totalWorkTime = !additionalData.get("totalWorkTime").isJsonNull() ? additionalData.get("totalWorkTime").getAsString() : "";


                // The eight-argument summary holds the period dates and the report-wide totals,
                // not values from any single row.
                ReportDriverActivitySummary reportDriverActivitySummary = new ReportDriverActivitySummary(startDate, endDate, totalDistance, totalIdleTime, totalMovementTime, totalPauseTime
                        , totalStopTime, totalWorkTime);

                // A single call carries the complete list, unlike a per-row notification.
                mView.onLoadedNewReportData(reportDriverActivitySummaryItems, reportDriverActivitySummary);
            } else {
                Log.d(TAG, "no data found");
                // Reached when data is absent or not an array. This branch builds the same summary
                // but passes the still-empty list.
                JsonObject additionalData = reportDataResult.getAsJsonObject("additionalData");
                String endDate = !additionalData.get("endDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("endDate").getAsString()) : "";
                String startDate = !additionalData.get("startDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("startDate").getAsString()) : "";
                String totalDistance = !additionalData.get("totalDistance").isJsonNull() ? additionalData.get("totalDistance").getAsString() : "";
                String totalIdleTime = !additionalData.get("totalIdleTime").isJsonNull() ? additionalData.get("totalIdleTime").getAsString() : "";
                String totalMovementTime = !additionalData.get("totalMovementTime").isJsonNull() ? additionalData.get("totalMovementTime").getAsString() : "";
                String totalPauseTime = !additionalData.get("totalPauseTime").isJsonNull() ? additionalData.get("totalPauseTime").getAsString() : "";
                String totalStopTime = !additionalData.get("totalStopTime").isJsonNull() ? additionalData.get("totalStopTime").getAsString() : "";
                String totalWorkTime = !additionalData.get("totalWorkTime").isJsonNull() ? additionalData.get("totalWorkTime").getAsString() : "";


                ReportDriverActivitySummary reportDriverActivitySummary = new ReportDriverActivitySummary(startDate, endDate, totalDistance, totalIdleTime, totalMovementTime, totalPauseTime
                        , totalStopTime, totalWorkTime);

                mView.onLoadedNewReportData(reportDriverActivitySummaryItems, reportDriverActivitySummary);
            }
        } catch (Exception ex) {
            Log.d(TAG, "inside catch createReportDriverActivitySummaryItemList");
            Log.e(TAG, "ex : " + ex.toString());

            // The exception is recorded with Crashlytics before the view is told.
            FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
            crashInstance.recordException(ex);

            // Because the view is only called after parsing finishes, a failure means the view
            // gets this message and no partial data.
            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
        }
    }
}
