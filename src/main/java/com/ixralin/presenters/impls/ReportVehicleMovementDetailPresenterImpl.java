/*
 * Turns a socket report result into movement rows and a summary for the report view.
 * createReportViewData first reads metadata.outputList to learn which column of each data row
 * holds each named field. It then reads every array row in "data" at those columns into a
 * ReportVehicleMovementDetailItem, and builds a ReportVehicleMovementDetailSummary from
 * "additionalData". Both the list and the summary go to mView.onLoadedNewReportData. Any exception
 * on the way is logged, recorded to Crashlytics and shown through onFailureData. A socket connect
 * error runs the superclass handling first, then posts the same error text to the view on the UI
 * thread.
 */
package com.ixralin.presenters.impls;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleMovementDetailFragment;
import com.ixralin.pojos.ReportVehicleMovementDetailItem;
import com.ixralin.pojos.ReportVehicleMovementDetailSummary;
import com.ixralin.presenters.ReportVehicleMovementDetailContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

public class ReportVehicleMovementDetailPresenterImpl extends ReportBasePresenterImpl implements ReportVehicleMovementDetailContract.Presenter, SocketOperations.SocketReportListener {
    private static final String TAG = "RepVehMovDetailPresImpl";
    /**
     * Typed as the contract View so this class can call onLoadedNewReportData and onFailureData;
     * the same object is also handed to the superclass constructor.
     */
    private final ReportVehicleMovementDetailContract.View mView;


    public ReportVehicleMovementDetailPresenterImpl(ReportVehicleMovementDetailContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    public void onSocketConnectError() {
        super.onSocketConnectError();
        // The cast assumes the view is a ReportVehicleMovementDetailFragment; any other View
        // implementation throws ClassCastException here.
        Activity activity = ((ReportVehicleMovementDetailFragment) mView).getActivity();
        // A fragment that is not attached to an Activity returns null, and then no error message
        // is shown at all.
        if (activity == null) {
            return;
        }
        // runOnUiThread runs the Runnable at once if already on the main thread, otherwise it
        // queues it there, so the view is touched only from the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });
    }

    @Override
    protected void createReportViewData() {
        ArrayList<ReportVehicleMovementDetailItem> reportVehicleMovementDetailItemArrayList = new ArrayList<>();
        try {
            // Gson's getAsJsonObject and getAsJsonArray return null for a missing key, so a result
            // without metadata or outputList fails on this line with a NullPointerException and
            // ends in the catch block.
            JsonArray outputList = reportDataResult.getAsJsonObject("metadata").getAsJsonArray("outputList");
            // Column index of each field in the data rows; fields not listed default to column 0
            Integer fleetNameIndex = 0, groupNameIndex = 0, plateIndex = 0, startDateIndex = 0, startTimeIndex = 0, endDateIndex = 0, endTimeIndex = 0, startDateTimeIndex = 0
                    , endDateTimeIndex = 0, workTimeIndex = 0, runTimeIndex = 0, movementDistanceIndex = 0, idleTimeIndex = 0, stopTimeIndex = 0
                    , avgSpeedIndex = 0, noteIndex = 0, startLatitudeIndex = 0, startLongitudeIndex = 0, endLatitudeIndex = 0, endLongitudeIndex = 0
                    , workTimeStateIndex = 0, eventLogIdIndex = 0;

            // The position of each outputList entry is the column number in every data row. For
            // example, for outputList [{"field":"plate"}, {"field":"startDate"}], plateIndex stays
            // 0 and startDateIndex becomes 1. Every field not listed keeps 0, so it reads the
            // plate column. If a name appears twice, the later position wins.
            for (int i = 0; i <= outputList.size() - 1; i++) {
                // A JSON null entry is skipped, but it still takes up its index i, so the later
                // positions still line up with the data columns.
                if (!outputList.get(i).isJsonNull()) {
                    JsonObject jsonObject = outputList.get(i).getAsJsonObject();
                    // get returns null when an entry has no "field" key, and isJsonNull on that
                    // null throws, which sends the whole report to the catch block.
                    if (!jsonObject.get("field").isJsonNull()) {
                        String fieldName = jsonObject.get("field").getAsString();
                        if (fieldName.equals("fleetName")) {
                            fleetNameIndex = i;
                        }
                        if (fieldName.equals("groupName")) {
                            groupNameIndex = i;
                        }
                        if (fieldName.equals("plate")) {
                            plateIndex = i;
                        }
                        if (fieldName.equals("startDate")) {
                            startDateIndex = i;
                        }
                        if (fieldName.equals("startTime")) {
                            startTimeIndex = i;
                        }

                        if (fieldName.equals("endDate")) {
                            endDateIndex = i;
                        }
                        if (fieldName.equals("endTime")) {
                            endTimeIndex = i;
                        }
                        if (fieldName.equals("startDateTime")) {
                            startDateTimeIndex = i;
                        }
                        if (fieldName.equals("endDateTime")) {
                            endDateTimeIndex = i;
                        }

                        if (fieldName.equals("workTime")) {
                            workTimeIndex = i;
                        }
                        if (fieldName.equals("runTime")) {
                            runTimeIndex = i;
                        }
                        if (fieldName.equals("movementDistance")) {
                            movementDistanceIndex = i;
                        }

                        if (fieldName.equals("idleTime")) {
                            idleTimeIndex = i;
                        }
                        if (fieldName.equals("stopTime")) {
                            stopTimeIndex = i;
                        }

                        if (fieldName.equals("avgSpeed")) {
                            avgSpeedIndex = i;
                        }
                        if (fieldName.equals("note")) {
                            noteIndex = i;
                        }

                        if (fieldName.equals("startLatitude")) {
                            startLatitudeIndex = i;
                        }
                        if (fieldName.equals("startLongitude")) {
                            startLongitudeIndex = i;
                        }

                        if (fieldName.equals("endLatitude")) {
                            endLatitudeIndex = i;
                        }

                        if (fieldName.equals("endLongitude")) {
                            endLongitudeIndex = i;
                        }

                        if (fieldName.equals("workTimeState")) {
                            workTimeStateIndex = i;
                        }

                        if (fieldName.equals("eventLogId")) {
                            eventLogIdIndex = i;
                        }

                    }

                }

            }

            // A missing "data" key, or a non-array "data", takes the else branch. In that branch
            // the summary is built and passed to the view with an empty rows list.
            if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()) {
                // Only this branch reads rows; the else branch below builds the same summary with
                // an empty list.
                JsonArray datas = reportDataResult.getAsJsonArray("data");
                Log.d(TAG, datas.toString());
                for (JsonElement dataElem : datas) {
                    // A row that is not a JSON array is skipped silently, so the list can end up
                    // shorter than "data", or even empty.
                    if (dataElem.isJsonArray()) {
                        JsonArray dataOutArray = dataElem.getAsJsonArray();
                        // get(index) throws IndexOutOfBoundsException when a row has fewer columns
                        // than a mapped index. getAsString throws when a cell is an object or an
                        // array. Either case fails the whole report, not just this row. A JSON
                        // null cell becomes an empty string.
                        String fleetName = !dataOutArray.get(fleetNameIndex).isJsonNull() ? dataOutArray.get(fleetNameIndex).getAsString() : "";
                        String groupName = !dataOutArray.get(groupNameIndex).isJsonNull() ? dataOutArray.get(groupNameIndex).getAsString() : "";
                        String plate = !dataOutArray.get(plateIndex).isJsonNull() ? dataOutArray.get(plateIndex).getAsString() : "";
                        String startDate = !dataOutArray.get(startDateIndex).isJsonNull() ? dataOutArray.get(startDateIndex).getAsString() : "";
                        String startTime = !dataOutArray.get(startTimeIndex).isJsonNull() ? dataOutArray.get(startTimeIndex).getAsString() : "";
                        String endDate = !dataOutArray.get(endDateIndex).isJsonNull() ? dataOutArray.get(endDateIndex).getAsString() : "";
                        String endTime = !dataOutArray.get(endTimeIndex).isJsonNull() ? dataOutArray.get(endTimeIndex).getAsString() : "";
                        String startDateTime = !dataOutArray.get(startDateTimeIndex).isJsonNull() ? dataOutArray.get(startDateTimeIndex).getAsString() : "";
                        String endDateTime = !dataOutArray.get(endDateTimeIndex).isJsonNull() ? dataOutArray.get(endDateTimeIndex).getAsString() : "";
                        String workTime = !dataOutArray.get(workTimeIndex).isJsonNull() ? dataOutArray.get(workTimeIndex).getAsString() : "";
                        String runTime = !dataOutArray.get(runTimeIndex).isJsonNull() ? dataOutArray.get(runTimeIndex).getAsString() : "";
                        String movementDistance = !dataOutArray.get(movementDistanceIndex).isJsonNull() ? dataOutArray.get(movementDistanceIndex).getAsString() : "";
                        String idleTime = !dataOutArray.get(idleTimeIndex).isJsonNull() ? dataOutArray.get(idleTimeIndex).getAsString() : "";
                        String stopTime = !dataOutArray.get(stopTimeIndex).isJsonNull() ? dataOutArray.get(stopTimeIndex).getAsString() : "";
                        String avgSpeed = !dataOutArray.get(avgSpeedIndex).isJsonNull() ? dataOutArray.get(avgSpeedIndex).getAsString() : "";
                        String note = !dataOutArray.get(noteIndex).isJsonNull() ? dataOutArray.get(noteIndex).getAsString() : "";
                        String startLatitude = !dataOutArray.get(startLatitudeIndex).isJsonNull() ? dataOutArray.get(startLatitudeIndex).getAsString() : "";
                        String startLongitude = !dataOutArray.get(startLongitudeIndex).isJsonNull() ? dataOutArray.get(startLongitudeIndex).getAsString() : "";
                        String endLatitude = !dataOutArray.get(endLatitudeIndex).isJsonNull() ? dataOutArray.get(endLatitudeIndex).getAsString() : "";
                        String endLongitude = !dataOutArray.get(endLongitudeIndex).isJsonNull() ? dataOutArray.get(endLongitudeIndex).getAsString() : "";
                        String workTimeState = !dataOutArray.get(workTimeStateIndex).isJsonNull() ? dataOutArray.get(workTimeStateIndex).getAsString() : "";
                        String eventLogId = !dataOutArray.get(eventLogIdIndex).isJsonNull() ? dataOutArray.get(eventLogIdIndex).getAsString() : "";
                        // Logs only part of the parsed fields; the date-time, coordinate, state
                        // and event id values are not included.
                        Log.d(TAG, "Data is: " + fleetName + " " + groupName + " " + plate + " " + startDate + " " + startTime + " " + endDate + " " + endTime + " " + workTime + " " + runTime + " " + movementDistance + " " + idleTime + " " + stopTime + " " + avgSpeed + " " + note);
                        // The argument order must match the ReportVehicleMovementDetailItem
                        // constructor exactly, since every value is a plain String and a swap
                        // would still compile.
                        reportVehicleMovementDetailItemArrayList.add(new ReportVehicleMovementDetailItem(fleetName, groupName, plate, startDate, startTime, endDate, endTime, startDateTime, endDateTime, workTime, runTime, movementDistance, idleTime, stopTime, avgSpeed, note
                                , startLatitude, startLongitude, endLatitude, endLongitude, workTimeState, eventLogId));
                        Log.d(TAG, reportVehicleMovementDetailItemArrayList.toString());
                    }
                }

                // A missing "additionalData" object, or a missing key inside it, gives a null from
                // get, and the next call on it throws. So the summary keys must be present even
                // when their values are JSON null.
                JsonObject additionalDataObject = reportDataResult.getAsJsonObject("additionalData");
                // Dates go through DateUtils.getDateStrInLocalTimeZone. Duration totals, speed
                // and distance values are passed through unchanged as strings.
                String endDateStr = !additionalDataObject.get("endDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("endDate").getAsString()) : "";
                String totalWorkTimeStr = !additionalDataObject.get("totalWorkTime").isJsonNull() ? additionalDataObject.get("totalWorkTime").getAsString() : "";
                String totalIdleTimeStr = !additionalDataObject.get("totalIdleTime").isJsonNull() ? additionalDataObject.get("totalIdleTime").getAsString() : "";
                String maxAvgSpeedStr = !additionalDataObject.get("maxAvgSpeed").isJsonNull() ? additionalDataObject.get("maxAvgSpeed").getAsString() : "";
                String totalStopTimeStr = !additionalDataObject.get("totalStopTime").isJsonNull() ? additionalDataObject.get("totalStopTime").getAsString() : "";
                String totalMovementTimeStr = !additionalDataObject.get("totalMovementTime").isJsonNull() ? additionalDataObject.get("totalMovementTime").getAsString() : "";
                String maxSpeedStr = !additionalDataObject.get("maxSpeed").isJsonNull() ? additionalDataObject.get("maxSpeed").getAsString() : "";
                String totalDistanceStr = !additionalDataObject.get("totalDistance").isJsonNull() ? additionalDataObject.get("totalDistance").getAsString() : "";
                String startDateStr = !additionalDataObject.get("startDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("startDate").getAsString()) : "";

                ReportVehicleMovementDetailSummary generalSummary = new ReportVehicleMovementDetailSummary(endDateStr, totalWorkTimeStr
                        , totalIdleTimeStr, maxAvgSpeedStr
                        , totalStopTimeStr, totalMovementTimeStr
                        , maxSpeedStr, totalDistanceStr, startDateStr);

                // This call happens only after every row has parsed, so the view never receives a
                // partial list.
                mView.onLoadedNewReportData(reportVehicleMovementDetailItemArrayList, generalSummary);


            } else {
                Log.d(TAG, "no data found");
                // This summary construction duplicates the one in the data branch; any change to
                // the keys, the date conversion or the argument order must be made in both places.
                JsonObject additionalDataObject = reportDataResult.getAsJsonObject("additionalData");
                String endDateStr = !additionalDataObject.get("endDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("endDate").getAsString()) : "";
                String totalWorkTimeStr = !additionalDataObject.get("totalWorkTime").isJsonNull() ? additionalDataObject.get("totalWorkTime").getAsString() : "";
                String totalIdleTimeStr = !additionalDataObject.get("totalIdleTime").isJsonNull() ? additionalDataObject.get("totalIdleTime").getAsString() : "";
                String maxAvgSpeedStr = !additionalDataObject.get("maxAvgSpeed").isJsonNull() ? additionalDataObject.get("maxAvgSpeed").getAsString() : "";
                String totalStopTimeStr = !additionalDataObject.get("totalStopTime").isJsonNull() ? additionalDataObject.get("totalStopTime").getAsString() : "";
                String totalMovementTimeStr = !additionalDataObject.get("totalMovementTime").isJsonNull() ? additionalDataObject.get("totalMovementTime").getAsString() : "";
                String maxSpeedStr = !additionalDataObject.get("maxSpeed").isJsonNull() ? additionalDataObject.get("maxSpeed").getAsString() : "";
                String totalDistanceStr = !additionalDataObject.get("totalDistance").isJsonNull() ? additionalDataObject.get("totalDistance").getAsString() : "";
                String startDateStr = !additionalDataObject.get("startDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("startDate").getAsString()) : "";
                ReportVehicleMovementDetailSummary generalSummary = new ReportVehicleMovementDetailSummary(endDateStr
                        , totalWorkTimeStr, totalIdleTimeStr, maxAvgSpeedStr, totalStopTimeStr, totalMovementTimeStr, maxSpeedStr, totalDistanceStr, startDateStr);
                // The list passed here is always empty, because rows are only added in the data
                // branch.
                mView.onLoadedNewReportData(reportVehicleMovementDetailItemArrayList, generalSummary);

            }

        } catch (Exception e) {
            Log.d(TAG, "inside catch createReportVehicleActivityDetailItemList");
            Log.e(TAG, "ex : " + e.toString());
            // Records the exception in Crashlytics as a non-fatal error, so malformed server
            // results show up there without crashing the app.
            FirebaseCrashlytics.getInstance().recordException(e);
            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
        }


    }
}
