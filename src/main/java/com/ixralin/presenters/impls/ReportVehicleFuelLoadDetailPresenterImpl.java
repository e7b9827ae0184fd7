/*
 * Turns a fuel-load report reply into one item per receipt row plus a summary, and shows an error
 * toast when the socket cannot connect. Column positions are first looked up by field name in
 * metadata.outputList, and then each array row in "data" is read at those positions, with JSON
 * nulls becoming empty strings. After each row the view receives the list so far and a summary
 * built from that row and the report dates; with no rows it receives an empty list and a
 * dates-only summary. Any exception in the method is logged, recorded to Crashlytics and reported
 * to the view as a generic error.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleFuelLoadDetailFragment;
import com.ixralin.pojos.ReportFuelLoadDetailItem;
import com.ixralin.pojos.ReportFuelLoadDetailSummary;
import com.ixralin.presenters.ReportVehicleFuelLoadDetailContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

/**
 * [public class ReportVehicleFuelLoadDetailPresenterImpl] handles the functionality
 * between Report Vehicle Fuel Load Detail Fragment and Socket
 */

public class ReportVehicleFuelLoadDetailPresenterImpl extends ReportBasePresenterImpl implements ReportVehicleFuelLoadDetailContract.Presenter, SocketOperations.SocketReportListener {

    private final static String TAG = "RprFuelLoadDetPresImpl";
    /**
     * The same object the base class receives, kept with the contract type for the detail
     * callbacks, and cast to the fragment when its activity is needed.
     */
    private final ReportVehicleFuelLoadDetailContract.View mView;

    /**
     * Passes the view to the base presenter and also keeps it as the fuel-load contract view.
     */
    public ReportVehicleFuelLoadDetailPresenterImpl(ReportVehicleFuelLoadDetailContract.View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void onSocketConnectError() {
        // The base class handles the connection error first, and then this screen shows the
        // generic error.
        super.onSocketConnectError();
        // The view must be a ReportVehicleFuelLoadDetailFragment or the cast throws; a detached
        // fragment has a null activity, so the error is dropped instead of being posted to the UI
        // thread.
        if (((ReportVehicleFuelLoadDetailFragment) mView).getActivity() == null) return;
        ((ReportVehicleFuelLoadDetailFragment) mView).getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });
    }

    /**
     * This method is created to communicate with the report user interface.
     */
    @Override
    protected void createReportViewData() {

        // Grows by one item per array row and is passed to the view after each row, so successive
        // calls carry 1, 2, 3 and more items.
        ArrayList<ReportFuelLoadDetailItem> reportRptFuelLoadDtListList = new ArrayList<>();
        try {
            // A reply without a metadata object or an outputList array throws here and ends in the
            // catch, which reports the failure to the view.
            JsonObject metaDataObject = reportDataResult.getAsJsonObject("metadata");

            JsonArray outputListArray = metaDataObject.getAsJsonArray("outputList");
            // Each index is the column position of one field in a data row. A field not named in
            // outputList keeps 0 and so reads the first column: with outputList fields date,
            // plate, amount, dateIndex is 0, plateIndex is 1, amountIndex is 2, and driverIndex
            // stays 0, so driver gets the date value.
            int dateIndex = 0;
            int timeIndex = 0;
            int fleetIndex = 0;
            int groupIndex = 0;
            int plateIndex = 0;
            int vehicleLabelIndex = 0;
            int driverIndex = 0;
            int stationIndex = 0;
            int receiptNumberIndex = 0;
            int fuelCompanyIndex = 0;
            int kmIndex = 0;
            int unitPriceIndex = 0;
            int amountIndex = 0;
            int receiptPriceIndex = 0;
            int kmLLIndex = 0;
            int previousRTIndex = 0;
            int timeDiffIndex = 0;
            int distanceIndex = 0;
            int brandIndex = 0;
            int modelIndex = 0;
            int yearIndex = 0;
            int fuelTankLtIndex = 0;
            int cityIndex = 0;
            int districtIndex = 0;
            int periodIndex = 0;
            int addressIndex = 0;
            int recordTypeIndex = 0;

            // Positions are counted over the whole outputList, JSON null entries included, so they
            // follow the cell order of a row; when a field appears twice, the later position wins.
            for (int i = 0; i <= outputListArray.size() - 1; i++) {
                if (!outputListArray.get(i).isJsonNull()) {
                    JsonObject jsonObject = outputListArray.get(i).getAsJsonObject();
                    // Entries whose field is JSON null are skipped, but each entry must still have
                    // a "field" member, or this null check itself throws.
                    if (!jsonObject.get("field").isJsonNull()) {
                        String field = jsonObject.get("field").getAsString();
                        // The label is read without a null check, so a missing or JSON null label
                        // throws and aborts the whole report with the error toast; it is used only
                        // for the period match.
                        String label = jsonObject.get("label").getAsString();
                        if (field.equals("date")) {
                            dateIndex = i;
                        }
                        if (field.equals("time")) {
                            timeIndex = i;
                        }
                        if (field.equals("plate")) {
                            plateIndex = i;
                        }
                        if (field.equals("fleet")) {
                            fleetIndex = i;
                        }
                        if (field.equals("group")) {
                            groupIndex = i;
                        }
                        if (field.equals("plate")) {
                            plateIndex = i;
                        }
                        if (field.equals("vehicleLabel")) {
                            vehicleLabelIndex = i;
                        }
                        if (field.equals("driver")) {
                            driverIndex = i;
                        }
                        if (field.equals("station")) {
                            stationIndex = i;
                        }
                        if (field.equals("receiptNo")) {
                            receiptNumberIndex = i;
                        }
                        if (field.equals("fuelCompany")) {
                            fuelCompanyIndex = i;
                        }
                        if (field.equals("km")) {
                            kmIndex = i;
                        }
                        if (field.equals("unitPrice")) {
                            unitPriceIndex = i;
                        }
                        if (field.equals("amount")) {
                            amountIndex = i;
                        }
                        if (field.equals("receiptPrice")) {
                            receiptPriceIndex = i;
                        }
                        if (field.equals("100kmL")) {
                            kmLLIndex = i;
                        }
                        if (field.equals("previousReceiptTime")) {
                            previousRTIndex = i;
                        }
                        if (field.equals("timeDiff")) {
                            timeDiffIndex = i;
                        }
                        if (field.equals("distance")) {
                            distanceIndex = i;
                        }
                        if (field.equals("brand")) {
                            brandIndex = i;
                        }
                        if (field.equals("model")) {
                            modelIndex = i;
                        }
                        if (field.equals("year")) {
                            yearIndex = i;
                        }
                        if (field.equals("fuelTankLt")) {
                            fuelTankLtIndex = i;
                        }
                        if (field.equals("city")) {
                            cityIndex = i;
                        }
                        if (field.equals("district")) {
                            districtIndex = i;
                        }
                        // period is taken only when the label is exactly "Dönem"; with any other
                        // label periodIndex stays 0.
                        if (field.equals("period") && label.equals("Dönem")) {
                            periodIndex = i;
                        }
                        if (field.equals("address")) {
                            addressIndex = i;
                        }
                        if (field.equals("recordType")) {
                            recordTypeIndex = i;
                        }
                    }
                }
            }

            // Rows are built only when "data" is a non-empty array; otherwise the else branch
            // sends an empty list.
            if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()
                    && reportDataResult.getAsJsonArray("data").size() > 0) {
                JsonArray dataArray = reportDataResult.getAsJsonArray("data");
                Log.d(TAG, dataArray.toString());

                for (JsonElement jsonElement : dataArray) {
                    // Non-array elements are skipped and produce neither an item nor a view call.
                    if (jsonElement.isJsonArray()) {
                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                        // Every value defaults to an empty string, which is what a JSON null cell
                        // leaves in place.
                        String date = "";
                        String time = "";
                        String fleet = "";
                        String group = "";
                        String plate = "";
                        String vehicleLabel = "";
                        String driver = "";
                        String station = "";
                        String receiptNumber = "";
                        String fuelCompany = "";
                        String km = "";
                        String unitPrice = "";
                        String amount = "";
                        String receiptPrice = "";
                        String kmLL = "";
                        String previousRT = "";
                        String timeDiff = "";
                        String distance = "";
                        String brand = "";
                        String model = "";
                        String year = "";
                        String fuelTankLt = "";
                        String city = "";
                        String district = "";
                        String period = "";
                        String address = "";
                        String recordType = "";

                        // Each lookup needs the row to be longer than the index. A short row
                        // throws, and the catch then sends the error message even though earlier
                        // rows were already delivered to the view.
                        if (!jsonArray.get(dateIndex).isJsonNull()) {
                            date = jsonArray.get(dateIndex).getAsString();
                        }
                        if (!jsonArray.get(timeIndex).isJsonNull()) {
                            time = jsonArray.get(timeIndex).getAsString();
                        }
                        if (!jsonArray.get(fleetIndex).isJsonNull()) {
                            fleet = jsonArray.get(fleetIndex).getAsString();
                        }
                        if (!jsonArray.get(groupIndex).isJsonNull()) {
                            group = jsonArray.get(groupIndex).getAsString();
                        }
                        if (!jsonArray.get(plateIndex).isJsonNull()) {
                            plate = jsonArray.get(plateIndex).getAsString();
                        }
                        if (!jsonArray.get(vehicleLabelIndex).isJsonNull()) {
                            vehicleLabel = jsonArray.get(vehicleLabelIndex).getAsString();
                        }
                        if (!jsonArray.get(driverIndex).isJsonNull()) {
                            driver = jsonArray.get(driverIndex).getAsString();
                        }
                        if (!jsonArray.get(stationIndex).isJsonNull()) {
                            station = jsonArray.get(stationIndex).getAsString();
                        }
                        if (!jsonArray.get(receiptNumberIndex).isJsonNull()) {
                            receiptNumber = jsonArray.get(receiptNumberIndex).getAsString();
                        }
                        if (!jsonArray.get(fuelCompanyIndex).isJsonNull()) {
                            fuelCompany = jsonArray.get(fuelCompanyIndex).getAsString();
                        }
                        if (!jsonArray.get(kmIndex).isJsonNull()) {
                            km = jsonArray.get(kmIndex).getAsString();
                        }
                        if (!jsonArray.get(unitPriceIndex).isJsonNull()) {
                            unitPrice = jsonArray.get(unitPriceIndex).getAsString();
                        }
                        if (!jsonArray.get(amountIndex).isJsonNull()) {
                            amount = jsonArray.get(amountIndex).getAsString();
                        }
                        if (!jsonArray.get(receiptPriceIndex).isJsonNull()) {
                            receiptPrice = jsonArray.get(receiptPriceIndex).getAsString();
                        }
                        if (!jsonArray.get(kmLLIndex).isJsonNull()) {
                            kmLL = jsonArray.get(kmLLIndex).getAsString();
                        }
                        if (!jsonArray.get(previousRTIndex).isJsonNull()) {
                            previousRT = jsonArray.get(previousRTIndex).getAsString();
                        }
                        if (!jsonArray.get(timeDiffIndex).isJsonNull()) {
                            timeDiff = jsonArray.get(timeDiffIndex).getAsString();
                        }
                        if (!jsonArray.get(distanceIndex).isJsonNull()) {
                            distance = jsonArray.get(distanceIndex).getAsString();
                        }
                        if (!jsonArray.get(brandIndex).isJsonNull()) {
                            brand = jsonArray.get(brandIndex).getAsString();
                        }
                        if (!jsonArray.get(modelIndex).isJsonNull()) {
                            model = jsonArray.get(modelIndex).getAsString();
                        }
                        if (!jsonArray.get(yearIndex).isJsonNull()) {
                            year = jsonArray.get(yearIndex).getAsString();
                        }
                        if (!jsonArray.get(fuelTankLtIndex).isJsonNull()) {
                            fuelTankLt = jsonArray.get(fuelTankLtIndex).getAsString();
                        }
                        if (!jsonArray.get(cityIndex).isJsonNull()) {
                            city = jsonArray.get(cityIndex).getAsString();
                        }
                        if (!jsonArray.get(districtIndex).isJsonNull()) {
                            district = jsonArray.get(districtIndex).getAsString();
                        }
                        if (!jsonArray.get(periodIndex).isJsonNull()) {
                            period = jsonArray.get(periodIndex).getAsString();
                        }
                        if (!jsonArray.get(addressIndex).isJsonNull()) {
                            address = jsonArray.get(addressIndex).getAsString();
                        }
                        if (!jsonArray.get(recordTypeIndex).isJsonNull()) {
                            recordType = jsonArray.get(recordTypeIndex).getAsString();
                        }

                        // Date and time are joined with one space, so two null cells give " " and
                        // a null time gives the date followed by a space. All arguments are
                        // strings, so their order must follow the constructor's parameter order;
                        // the compiler cannot catch a swap.
                        ReportFuelLoadDetailItem reportFuelLoadDetailItem =
                                new ReportFuelLoadDetailItem(date + " " + time,
                                        driver,
                                        amount,
                                        station,
                                        fuelCompany,
                                        fleet,
                                        group,
                                        plate,
                                        vehicleLabel,
                                        receiptNumber,
                                        unitPrice,
                                        receiptPrice,
                                        city,
                                        district,
                                        period,
                                        recordType,
                                        km,
                                        kmLL,
                                        previousRT,
                                        timeDiff,
                                        distance,
                                        brand,
                                        model,
                                        fuelTankLt);
                        reportRptFuelLoadDtListList.add(reportFuelLoadDetailItem);

                        // The dates are re-read and converted for every row. A reply without an
                        // additionalData object, or one missing an endDate or startDate member,
                        // throws here at the first row.
                        JsonObject additionalDataObject = reportDataResult.getAsJsonObject("additionalData");
                        String endDateStr = "";
                        String startDateStr = "";
                        if (!additionalDataObject.get("endDate").isJsonNull()) {
                            endDateStr = DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("endDate").getAsString());
                        }
                        if (!additionalDataObject.get("startDate").isJsonNull()) {
                            startDateStr = DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("startDate").getAsString());
                        }
                        // The summary fields come from the current row, so the last call to the
                        // view carries all rows together with the summary of the last row.
                        ReportFuelLoadDetailSummary reportFuelLoadDetailSummary =
                                new ReportFuelLoadDetailSummary(
                                        startDateStr,
                                        endDateStr,
                                        fleet,
                                        group,
                                        plate,
                                        vehicleLabel,
                                        brand,
                                        model);
                        // An empty data array does not reach this loop; it is handled by the
                        // branch below.
                        mView.onLoadedNewReportData(reportRptFuelLoadDtListList, reportFuelLoadDetailSummary);
                    }
                }
                return;
            } else {
                // When "data" is missing, empty or not an array, the view still receives an empty list
                // and a dates-only summary, so it can leave its loading state.
                Log.d(TAG, "no data found");
                // Same date handling as the row loop: JSON null dates stay empty, and other values
                // go through DateUtils.getDateStrInLocalTimeZone.
                JsonObject additionalDataObject = reportDataResult.getAsJsonObject("additionalData");
                String endDateStr = "";
                String startDateStr = "";
                if (!additionalDataObject.get("endDate").isJsonNull()) {
                    endDateStr = DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("endDate").getAsString());
                }
                if (!additionalDataObject.get("startDate").isJsonNull()) {
                    startDateStr = DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("startDate").getAsString());
                }
                // The six "-" values fill the fleet, group, plate, vehicle label, brand and model
                // positions that the row loop takes from a row.
                ReportFuelLoadDetailSummary reportFuelLoadDetailSummary =
                        new ReportFuelLoadDetailSummary(
                                startDateStr,
                                endDateStr, "-", "-", "-", "-", "-", "-");
                // reportRptFuelLoadDtListList is still empty at this point, because no row was
                // read.
                mView.onLoadedNewReportData(reportRptFuelLoadDtListList, reportFuelLoadDetailSummary);
                return;
            }
        } catch (Exception e) {
            // Any failure lands here, whether in the column lookup, in a row or in the dates,
            // because the whole method sits in one try.
            Log.d(TAG, "inside catch createReportVehicleActivityDetailItemList");
            Log.e(TAG, "ex : " + e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            // The view hears of the failure here, even when rows were already delivered before the
            // exception.
            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
        }
    }
}
