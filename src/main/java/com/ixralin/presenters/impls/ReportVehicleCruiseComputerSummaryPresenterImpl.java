/*
 * Turns a cruise-computer summary report, already held as JSON in the inherited reportDataResult,
 * into item objects for the view. The createReportViewData hook first maps each column name in
 * metadata.outputList to its position, then reads every row of the data array by those positions.
 * After each row it sends the view the list built so far, together with a summary of the report
 * dates and that row's vehicle. An empty or missing data array gives one call with an empty list
 * and a dates-only summary. Any parsing error ends in a single onFailureData call carrying a
 * generic localized message.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleCruiseComputerSummaryFragment;
import com.ixralin.pojos.ReportVehicleCruiseComputerSummaryItem;
import com.ixralin.pojos.ReportVehicleCruiseComputerSummarySummary;
import com.ixralin.presenters.ReportVehicleCruiseComputerSummaryContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

public class ReportVehicleCruiseComputerSummaryPresenterImpl extends ReportBasePresenterImpl implements ReportVehicleCruiseComputerSummaryContract.Presenter, SocketOperations.SocketReportListener {

    private static final String TAG = "RprCrsSumPresImpl";
    /**
     * Kept with the report-specific contract type so that onLoadedNewReportData can be called with
     * this report's item and summary classes. onSocketConnectError casts it to the fragment, so
     * the view passed in must be that fragment.
     */
    private final ReportVehicleCruiseComputerSummaryContract.View mView;

    public ReportVehicleCruiseComputerSummaryPresenterImpl(ReportVehicleCruiseComputerSummaryContract.View mView) {
        super(mView);
        this.mView = mView;
    }

    @Override
    public void onSocketConnectError() {
        // The base handling runs first, then the guard below. When the fragment has no activity,
        // for example once it is detached, the view is not told about the error at all.
        super.onSocketConnectError();
        if (((ReportVehicleCruiseComputerSummaryFragment) mView).getActivity() == null) return;
        ((ReportVehicleCruiseComputerSummaryFragment) mView).getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });
    }

    /**
     * The layout of reportDataResult this method relies on: a metadata.outputList of column
     * descriptors, an optional data array of row arrays, and an additionalData object with
     * startDate and endDate. A missing object or key makes a Gson lookup return null, and the
     * NullPointerException that follows is handled by the catch below.
     */
    @Override
    protected void createReportViewData() {
        // Built up by the row loop and passed to the view after each row. The branch for missing
        // data passes it while still empty.
        ArrayList<ReportVehicleCruiseComputerSummaryItem> reportCruiseComputerSummaryItemList = new ArrayList<>();
        try {
            JsonObject metaData = reportDataResult.getAsJsonObject("metadata");
            JsonArray outputList = metaData.getAsJsonArray("outputList");

            // Every index starts at 0, so a field absent from outputList is read from column 0.
            // For example, with outputList [{"field":"plate"},{"field":"km"}] and row
            // ["34AB","120"], km becomes "120", while plate, fleetName and every other unmatched
            // field become "34AB".
            Integer fleetNameIndex = 0;
            Integer groupNameIndex = 0;
            Integer plateIndex = 0;
            Integer vehicleLabelIndex = 0;
            Integer timeOfArrivalIndex = 0;
            Integer startKmIndex = 0;
            Integer endKmIndex = 0;
            Integer kmIndex = 0;
            Integer gpsStartKmIndex = 0;
            Integer gpsEndKmIndex = 0;
            Integer gpsKmIndex = 0;
            Integer totalWorkTimeOfMuIndex = 0;
            Integer totalWorkTimeIndex = 0;
            Integer fuelUsedIndex = 0;
            Integer avgFuelConsumptionIndex = 0;
            Integer avgGpsFuelConsumptionIndex = 0;
            Integer totalIdleTimeIndex = 0;

            Integer i = 0;
            // Runs for i = 0 to size - 1. An empty outputList gives size - 1 = -1, so the loop
            // body never runs and every index stays 0.
            while (i <= outputList.size() - 1) {
                if (!outputList.get(i).isJsonNull()) {
                    JsonObject outputItem = outputList.get(i).getAsJsonObject();
                    // A null entry in outputList is skipped. A non-null entry whose "field" key is
                    // missing fails here on null and goes to the catch.
                    if (!outputItem.get("field").isJsonNull()) {
                        String field = outputItem.get("field").getAsString();
                        outputItem.get("label").getAsString();

                        // The checks are independent ifs, so a field name that appears twice keeps
                        // the position of its last occurrence.
                        if (field.equals("fleetName")) {
                            fleetNameIndex = i;
                        }
                        if (field.equals("groupName")) {
                            groupNameIndex = i;
                        }
                        if (field.equals("plate")) {
                            plateIndex = i;
                        }
                        if (field.equals("vehicleLabel")) {
                            vehicleLabelIndex = i;
                        }
                        if (field.equals("timeOfArrival")) {
                            timeOfArrivalIndex = i;
                        }
                        if (field.equals("startKm")) {
                            startKmIndex = i;
                        }
                        if (field.equals("endKm")) {
                            endKmIndex = i;
                        }
                        if (field.equals("km")) {
                            kmIndex = i;
                        }
                        if (field.equals("gpsStartKm")) {
                            gpsStartKmIndex = i;
                        }
                        if (field.equals("gpsEndKm")) {
                            gpsEndKmIndex = i;
                        }
                        if (field.equals("gpsKm")) {
                            gpsKmIndex = i;
                        }
                        if (field.equals("totalWorkTimeOfMu")) {
                            totalWorkTimeOfMuIndex = i;
                        }
                        if (field.equals("totalWorkTime")) {
                            totalWorkTimeIndex = i;
                        }
                        if (field.equals("fuelUsed")) {
                            fuelUsedIndex = i;
                        }
                        if (field.equals("avgFuelConsumption")) {
                            avgFuelConsumptionIndex = i;
                        }
                        if (field.equals("avgGpsFuelConsumption")) {
                            avgGpsFuelConsumptionIndex = i;
                        }
                        if (field.equals("totalIdleTime")) {
                            totalIdleTimeIndex = i;
                        }
                    }
                }
                i++;
            }

            // Three outcomes: a non-empty array gives one view call per row, an empty array gives
            // one call with an empty list, and a missing or non-array data value gives one call
            // with the empty outer list.
            if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()) {
                JsonArray data = reportDataResult.getAsJsonArray("data");
                Log.d(TAG, data.toString());
                if (data.size() > 0) {
                    // Elements that are not arrays are skipped without a view call. If no element
                    // is an array, this branch never notifies the view.
                    for (JsonElement elem : data) {
                        if (elem.isJsonArray()) {
                            JsonArray arrItem = elem.getAsJsonArray();

                            // A JSON null cell becomes "". A number cell is returned as its string
                            // form by getAsString. A row shorter than an index throws
                            // IndexOutOfBoundsException, which fails the whole report in the
                            // catch.
                            String fleetName = !arrItem.get(fleetNameIndex).isJsonNull() ? arrItem.get(fleetNameIndex).getAsString() : "";
                            String groupName = !arrItem.get(groupNameIndex).isJsonNull() ? arrItem.get(groupNameIndex).getAsString() : "";
                            String plate = !arrItem.get(plateIndex).isJsonNull() ? arrItem.get(plateIndex).getAsString() : "";
                            String vehicleLabel = !arrItem.get(vehicleLabelIndex).isJsonNull() ? arrItem.get(vehicleLabelIndex).getAsString() : "";
                            String timeOfArrival = !arrItem.get(timeOfArrivalIndex).isJsonNull() ? arrItem.get(timeOfArrivalIndex).getAsString() : "";
                            String startKm = !arrItem.get(startKmIndex).isJsonNull() ? arrItem.get(startKmIndex).getAsString() : "";
                            String endKm = !arrItem.get(endKmIndex).isJsonNull() ? arrItem.get(endKmIndex).getAsString() : "";
                            String km = !arrItem.get(kmIndex).isJsonNull() ? arrItem.get(kmIndex).getAsString() : "";
                            String gpsStartKm = !arrItem.get(gpsStartKmIndex).isJsonNull() ? arrItem.get(gpsStartKmIndex).getAsString() : "";
                            String gpsEndKm = !arrItem.get(gpsEndKmIndex).isJsonNull() ? arrItem.get(gpsEndKmIndex).getAsString() : "";
                            String gpsKm = !arrItem.get(gpsKmIndex).isJsonNull() ? arrItem.get(gpsKmIndex).getAsString() : "";
                            String totalWorkTimeOfMu = !arrItem.get(totalWorkTimeOfMuIndex).isJsonNull() ? arrItem.get(totalWorkTimeOfMuIndex).getAsString() : "";
                            String totalWorkTime = !arrItem.get(totalWorkTimeIndex).isJsonNull() ? arrItem.get(totalWorkTimeIndex).getAsString() : "";
                            String fuelUsed = !arrItem.get(fuelUsedIndex).isJsonNull() ? arrItem.get(fuelUsedIndex).getAsString() : "";
                            String avgFuelConsumption = !arrItem.get(avgFuelConsumptionIndex).isJsonNull() ? arrItem.get(avgFuelConsumptionIndex).getAsString() : "";
                            String avgGpsFuelConsumption = !arrItem.get(avgGpsFuelConsumptionIndex).isJsonNull() ? arrItem.get(avgGpsFuelConsumptionIndex).getAsString() : "";
                            String totalIdleTime = !arrItem.get(totalIdleTimeIndex).isJsonNull() ? arrItem.get(totalIdleTimeIndex).getAsString() : "";

                            // The arguments follow the constructor's parameter order, not the
                            // order the columns were read above. Keep the two in step when adding
                            // a column.
                            ReportVehicleCruiseComputerSummaryItem reportItem = new ReportVehicleCruiseComputerSummaryItem(timeOfArrival, km, gpsKm, totalWorkTimeOfMu, fuelUsed, fleetName, groupName,
                                    plate, vehicleLabel, startKm, endKm, gpsStartKm, gpsEndKm, totalWorkTime, avgFuelConsumption, avgGpsFuelConsumption, totalIdleTime);
                            reportCruiseComputerSummaryItemList.add(reportItem);

                            // The view is notified after every row with the list so far and this row's vehicle info
                            JsonObject additionalData = reportDataResult.getAsJsonObject("additionalData");
                            // A JSON null date becomes "". Any other value goes through
                            // DateUtils.getDateStrInLocalTimeZone.
                            String endDate = !additionalData.get("endDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("endDate").getAsString()) : "";
                            String startDate = !additionalData.get("startDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("startDate").getAsString()) : "";

                            // The six-argument form adds this row's fleet, group, plate and label
                            // to the report dates.
                            ReportVehicleCruiseComputerSummarySummary reportCruiseComputerSummary = new ReportVehicleCruiseComputerSummarySummary(startDate, endDate, fleetName, groupName, plate, vehicleLabel);

                            Log.d(TAG, "inside data but size > 0");
                            // The same list object goes out on every call, so three rows give
                            // three calls seeing one, two and then three items.
                            mView.onLoadedNewReportData(reportCruiseComputerSummaryItemList, reportCruiseComputerSummary);
                        }
                    }
                } else {
                    JsonObject additionalData = reportDataResult.getAsJsonObject("additionalData");
                    // A new empty list and a two-argument summary that holds only the dates.
                    ArrayList<ReportVehicleCruiseComputerSummaryItem> emptyReportCruiseComputerSummaryItemList = new ArrayList<>();
                    String endDate = !additionalData.get("endDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("endDate").getAsString()) : "";
                    String startDate = !additionalData.get("startDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("startDate").getAsString()) : "";

                    ReportVehicleCruiseComputerSummarySummary reportCruiseComputerSummary = new ReportVehicleCruiseComputerSummarySummary(startDate, endDate);

                    Log.d(TAG, "inside data but size < 0");
                    mView.onLoadedNewReportData(emptyReportCruiseComputerSummaryItemList, reportCruiseComputerSummary);
                }
            } else {
                Log.d(TAG, "no data found");
                // Reached when data is absent or not an array. The outer list is still empty at
                // this point.
                JsonObject additionalData = reportDataResult.getAsJsonObject("additionalData");
                String endDate = !additionalData.get("endDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("endDate").getAsString()) : "";
                String startDate = !additionalData.get("startDate").isJsonNull() ? DateUtils.getDateStrInLocalTimeZone(additionalData.get("startDate").getAsString()) : "";

                ReportVehicleCruiseComputerSummarySummary reportCruiseComputerSummary = new ReportVehicleCruiseComputerSummarySummary(startDate, endDate);

                mView.onLoadedNewReportData(reportCruiseComputerSummaryItemList, reportCruiseComputerSummary);
            }
        } catch (Exception ex) {
            Log.d(TAG, "inside catch reportCruiseComputerSummaryItemList");
            Log.e(TAG, "ex : " + ex.toString());

            // The exception is recorded with Crashlytics before the user-facing failure message is
            // sent.
            FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
            crashInstance.recordException(ex);

            // Rows handled before the exception have already reached the view through
            // onLoadedNewReportData, so the view can get loaded data first and this failure
            // afterwards.
            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
        }
    }
}
