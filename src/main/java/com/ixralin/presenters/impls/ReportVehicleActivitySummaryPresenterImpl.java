/*
 * Turns a vehicle activity summary report result, held in the inherited reportDataResult JSON
 * object, into a ReportVehicleActivitySummary and hands it to the view, or sends the view an error
 * message. createReportViewData first reads metadata.outputList to learn which column of each data
 * row holds each named field. It then reads every row array by those positions, turns null cells
 * into empty strings, and builds one Detail per row. Start date, end date and total distance come
 * from additionalData. A socket connect error is reported to the view on the UI thread.
 */
package com.ixralin.presenters.impls;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleActivitySummaryFragment;
import com.ixralin.pojos.ReportVehicleActivitySummary;
import com.ixralin.presenters.ReportVehicleActivitySummaryContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Report presenter that both implements the screen contract and listens for socket report events;
 * the shared report state and the data result come from ReportBasePresenterImpl.
 */
public class ReportVehicleActivitySummaryPresenterImpl extends ReportBasePresenterImpl implements ReportVehicleActivitySummaryContract.Presenter, SocketOperations.SocketReportListener {

    /**
     * Kept with the concrete contract type so the report callbacks (onLoadedNewReportData,
     * onFailureData) can be called without casting, even though the same object is also given to
     * the base class.
     */
    private final ReportVehicleActivitySummaryContract.View mView;

    private static final String TAG = "RepVehActSummPresImpl";

    /**
     * The view must also be a ReportVehicleActivitySummaryFragment, because onSocketConnectError
     * casts it to one to reach its Activity.
     */
    public ReportVehicleActivitySummaryPresenterImpl(ReportVehicleActivitySummaryContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    public void onSocketConnectError() {
        // The base handling runs first, whatever the fragment state, and only then is the screen
        // notified.
        super.onSocketConnectError();
        Activity activity = ((ReportVehicleActivitySummaryFragment) mView).getActivity();
        // A fragment that is not attached to an Activity returns null here, so the error is
        // dropped instead of being posted to a missing UI.
        if (activity == null) {
            return;
        }
        // The view callback is posted through runOnUiThread so that it runs on the main thread,
        // whichever thread delivered the socket error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });
    }

    /**
     * Any failure while parsing, such as a missing key, a row that is shorter than a resolved
     * index, or a value that cannot be read as a string, ends in the catch block, and the view
     * gets the generic error instead of a partial report.
     */
    @Override
    protected void createReportViewData() {
        ArrayList<ReportVehicleActivitySummary.Detail> detailList = new ArrayList<>();

        try {
            JsonObject metadataJsonObj = reportDataResult.getAsJsonObject("metadata");
            JsonArray output = metadataJsonObj.getAsJsonArray("outputList");

            // Every index starts at 0, so a field that never appears in outputList is read from
            // the first column of each row instead of failing.
            int plateIndex = 0, fleetIndex = 0, groupIndex = 0, dateStrIndex = 0, workStartTimeStrIndex = 0,
                    workEndTimeStrIndex = 0, moveTimeAsMinutesIndex = 0, idleTimeAsMinutesIndex = 0,
                    workTimeAsMinutesIndex = 0, stopTimeAsMinutesIndex = 0, totalDistanceIndex = 0, kmBasedAvgFuelIndex = 0,
                    idleBasedAvgFuelIndex = 0, violationCountIndex = 0, driverNameIndex = 0, duplicateStopTimeAsMinutesIndex = 0,
                    driverCountIndex = 0;


            // Resolve each column's position in the data rows from the metadata output list
            for (int i = 0; i <= output.size() - 1; i++) {
                // Null entries in outputList are skipped but still use up a position, so the
                // indexes of later columns stay aligned with the row arrays.
                JsonElement currentItem = output.get(i);

                if (!currentItem.isJsonNull()) {

                    JsonObject jsonObject = currentItem.getAsJsonObject();
                    // If the same field name appears twice, the later position overwrites the
                    // earlier one. For example, for outputList
                    // [{"field":"plate"},{"field":"dateStr"}], plateIndex becomes 0 and
                    // dateStrIndex becomes 1.
                    if (!jsonObject.get("field").isJsonNull()) {

                        if (jsonObject.get("field").getAsString().equals("dateStr")) {
                            dateStrIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("plate")) {
                            plateIndex = i;
                        }

                        // The "fleet" column is stored in fleetIndex, which is later read into the
                        // fleet value of each row.
                        if (jsonObject.get("field").getAsString().equals("fleet")) {
                            fleetIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("group")) {
                            groupIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("workStartTimeStr")) {
                            workStartTimeStrIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("workEndTimeStr")) {
                            workEndTimeStrIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("moveTimeAsMinutes")) {
                            moveTimeAsMinutesIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("idleTimeAsMinutes")) {
                            idleTimeAsMinutesIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("workTimeAsMinutes")) {
                            workTimeAsMinutesIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("stopTimeAsMinutes")) {
                            stopTimeAsMinutesIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("totalDistance")) {
                            totalDistanceIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("kmBasedAvgFuel")) {
                            kmBasedAvgFuelIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("idleBasedAvgFuel")) {
                            idleBasedAvgFuelIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("driverCount")) {
                            driverCountIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("violationCount")) {
                            violationCountIndex = i;
                        }

                        // This matches the same "stopTimeAsMinutes" name as the check above, so
                        // duplicateStopTimeAsMinutesIndex always equals stopTimeAsMinutesIndex and
                        // both values come from the same column.
                        if (jsonObject.get("field").getAsString().equals("stopTimeAsMinutes")) {
                            duplicateStopTimeAsMinutesIndex = i;
                        }

                        if (jsonObject.get("field").getAsString().equals("driverName")) {
                            driverNameIndex = i;
                        }

                    }
                }
            }

            // When "data" is missing or is not an array, the else branch still sends a report to
            // the view, with an empty detail list and an empty total distance.
            if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()) {

                JsonArray dataJsonArray = reportDataResult.getAsJsonArray("data");
                Log.d(TAG, dataJsonArray.toString());

                for (JsonElement dataJsonElem : dataJsonArray) {

                    // Rows that are not arrays are skipped without error, so the detail list can
                    // have fewer entries than the data array.
                    if (dataJsonElem.isJsonArray()) {

                        JsonArray jsonArray = dataJsonElem.getAsJsonArray();

                        // Each cell is read by the position resolved above, and a JSON null
                        // becomes "". With the example above, the row ["ABC","D1"] gives plate
                        // "ABC" and date "D1".
                        String date = jsonArray.get(dateStrIndex).isJsonNull() ? "" : jsonArray.get(dateStrIndex).getAsString();

                        String plate = jsonArray.get(plateIndex).isJsonNull() ? "" : jsonArray.get(plateIndex).getAsString();

                        String fleet = jsonArray.get(fleetIndex).isJsonNull() ? "" : jsonArray.get(fleetIndex).getAsString();

                        String group = jsonArray.get(groupIndex).isJsonNull() ? "" : jsonArray.get(groupIndex).getAsString();

                        String workStartTimeStr = jsonArray.get(workStartTimeStrIndex).isJsonNull() ? "" : jsonArray.get(workStartTimeStrIndex).getAsString();

                        String workEndTimeStr = jsonArray.get(workEndTimeStrIndex).isJsonNull() ? "" : jsonArray.get(workEndTimeStrIndex).getAsString();

                        String moveTimeAsMinutes = jsonArray.get(moveTimeAsMinutesIndex).isJsonNull() ? "" : jsonArray.get(moveTimeAsMinutesIndex).getAsString();

                        String idleTimeAsMinutes = jsonArray.get(idleTimeAsMinutesIndex).isJsonNull() ? "" : jsonArray.get(idleTimeAsMinutesIndex).getAsString();

                        String workTimeAsMinutes = jsonArray.get(workTimeAsMinutesIndex).isJsonNull() ? "" : jsonArray.get(workTimeAsMinutesIndex).getAsString();

                        String stopTimeAsMinutes = jsonArray.get(stopTimeAsMinutesIndex).isJsonNull() ? "" : jsonArray.get(stopTimeAsMinutesIndex).getAsString();

                        String totalDistance = jsonArray.get(totalDistanceIndex).isJsonNull() ? "" : jsonArray.get(totalDistanceIndex).getAsString();

                        String kmBasedAvgFuel = jsonArray.get(kmBasedAvgFuelIndex).isJsonNull() ? "" : jsonArray.get(kmBasedAvgFuelIndex).getAsString();

                        String idleBasedAvgFuel = jsonArray.get(idleBasedAvgFuelIndex).isJsonNull() ? "" : jsonArray.get(idleBasedAvgFuelIndex).getAsString();

                        String driverCount = jsonArray.get(driverCountIndex).isJsonNull() ? "" : jsonArray.get(driverCountIndex).getAsString();

                        String violationCount = jsonArray.get(violationCountIndex).isJsonNull() ? "" : jsonArray.get(violationCountIndex).getAsString();

                        String duplicateStopTimeAsMinutes = jsonArray.get(duplicateStopTimeAsMinutesIndex).isJsonNull() ? "" : jsonArray.get(duplicateStopTimeAsMinutesIndex).getAsString();

                        String driverName = jsonArray.get(driverNameIndex).isJsonNull() ? "" : jsonArray.get(driverNameIndex).getAsString();

                        // The arguments must stay in this exact order because all of them are
                        // Strings, so a swapped pair would still compile but put values into the
                        // wrong fields.
                        detailList.add(createReportVehicleActivitySummaryDetail(plate, fleet, group, date, workStartTimeStr, workEndTimeStr, moveTimeAsMinutes, idleTimeAsMinutes,
                                workTimeAsMinutes, stopTimeAsMinutes, totalDistance, kmBasedAvgFuel, idleBasedAvgFuel, driverCount, violationCount, duplicateStopTimeAsMinutes, driverName));
                    }
                }


                // additionalData is required on both branches. If it is absent, the lookup returns
                // null and the next line throws, which sends the error path to the view.
                JsonObject additionalDataJsonObj = reportDataResult.getAsJsonObject("additionalData");

                // Only non-null dates go through DateUtils for conversion to the local time zone;
                // a null date becomes "".
                String endDate = additionalDataJsonObj.get("endDate").isJsonNull() ? "" : DateUtils.getDateStrInLocalTimeZone(additionalDataJsonObj.get("endDate").getAsString());
                String startDate = additionalDataJsonObj.get("startDate").isJsonNull() ? "" : DateUtils.getDateStrInLocalTimeZone(additionalDataJsonObj.get("startDate").getAsString());
                String totalDistance = additionalDataJsonObj.get("totalDistance").isJsonNull() ? "" : additionalDataJsonObj.get("totalDistance").getAsString();

                ReportVehicleActivitySummary reportVehicleActivitySummary = new ReportVehicleActivitySummary(startDate, endDate, totalDistance, detailList);

                // The view gets a single callback per successful parse, after every row has been
                // collected.
                mView.onLoadedNewReportData(reportVehicleActivitySummary);


            } else {
                // On this branch the total distance in additionalData is not read at all, and ""
                // is passed in its place.
                Log.d(TAG, "no data found");


                JsonObject additionalDataJsonObj = reportDataResult.getAsJsonObject("additionalData");

                String endDate = additionalDataJsonObj.get("endDate").isJsonNull() ? "" : DateUtils.getDateStrInLocalTimeZone(additionalDataJsonObj.get("endDate").getAsString());
                String startDate = additionalDataJsonObj.get("startDate").isJsonNull() ? "" : DateUtils.getDateStrInLocalTimeZone(additionalDataJsonObj.get("startDate").getAsString());

                ReportVehicleActivitySummary reportVehicleActivitySummary = new ReportVehicleActivitySummary(startDate, endDate, "", detailList);

                mView.onLoadedNewReportData(reportVehicleActivitySummary);
            }

        } catch (Exception ex) {
            // All three steps run for any exception: logging to Logcat, recording the exception
            // with Crashlytics, and showing the localized error text to the user.
            Log.d(TAG, "inside catch createReportVehicleViolationDetailItemList");
            Log.e(TAG, "ex : " + ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
        }

    }


    /**
     * Forwards its arguments unchanged to the Detail constructor; the parameter order (plate,
     * fleet, group, date, ...) differs from the order in which the caller reads the cells, so
     * callers must follow this signature.
     */
    private ReportVehicleActivitySummary.Detail createReportVehicleActivitySummaryDetail(String plate, String fleet, String group, String date, String workStartTimeStr
            , String workEndTimeStr, String moveTimeAsMinutes, String idleTimeAsMinutes
            , String workTimeAsMinutes, String stopTimeAsMinutes, String totalDistance, String kmBasedAvgFuel, String idleBasedAvgFuel, String driverCount, String violationCount, String duplicateStopTimeAsMinutes, String driverName) {

        return new ReportVehicleActivitySummary.Detail(plate, fleet, group, date, workStartTimeStr, workEndTimeStr, moveTimeAsMinutes, idleTimeAsMinutes,
                workTimeAsMinutes, stopTimeAsMinutes, totalDistance, kmBasedAvgFuel, idleBasedAvgFuel, driverCount, violationCount, duplicateStopTimeAsMinutes, driverName);
    }
}
