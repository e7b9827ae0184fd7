/*
 * Turns a socket report result into temperature sensor rows and a summary for the view.
 * createReportViewData reads the inherited reportDataResult in three steps: it maps each wanted
 * field name in metadata.outputList to its column position, reads every row of data by those
 * positions, then builds a summary from additionalData. Both the empty and the filled outcome
 * reach the view through onLoadedNewReportData. Any exception while parsing, and a socket connect
 * error, reach it through onFailureData with the same generic message.
 */
package com.ixralin.presenters;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleTemperatureSensorFragment;
import com.ixralin.pojos.ReportIITemperatureSensorDetailItem;
import com.ixralin.pojos.ReportIITemperatureSensorDetailSummary;
import com.ixralin.presenters.impls.ReportBasePresenterImpl;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

public class ReportVehicleTemperatureSensorPresenterImpl extends ReportBasePresenterImpl implements ReportVehicleTemperatureSensorDetailContract.Presenter, SocketOperations.SocketReportListener{

    private static final String TAG = "RepVehTempSenPresImpl";
    /**
     * Typed as the temperature contract view so onLoadedNewReportData can be called; the error
     * path also casts it to ReportVehicleTemperatureSensorFragment, so the view passed in must be
     * that fragment or the cast throws.
     */
    private final ReportVehicleTemperatureSensorDetailContract.View mView;


    public ReportVehicleTemperatureSensorPresenterImpl(ReportVehicleTemperatureSensorDetailContract.View view){
        super(view);
        mView = view;

    }

    /**
     * socket connection error during report
     */
    @Override
    public void onSocketConnectError() {
        super.onSocketConnectError();
        // Returns without telling the view when the fragment has no activity, since there is then
        // no activity to post the callback to.
        if (((ReportVehicleTemperatureSensorFragment)mView).getActivity() == null) return;
        ((ReportVehicleTemperatureSensorFragment)mView).getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Posted through runOnUiThread, so the view is only touched on the UI thread.
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });
    }


    @Override
    protected void createReportViewData() {

        // Stays empty when there is no data array, and the view still receives it.
        ArrayList<ReportIITemperatureSensorDetailItem> items = new ArrayList<>();

        try {

            JsonArray columns = reportDataResult.getAsJsonObject("metadata").getAsJsonArray("outputList");
            // Every index starts at 0, so a field absent from outputList is read from the first
            // column.
            Integer plateIndex = 0;
            Integer timeIndex = 0;
            Integer displayedValueIndex = 0;
            Integer addressIndex = 0;
            Integer driverIndex = 0;
            Integer latitudeIndex = 0;
            Integer longitudeIndex = 0;

            JsonObject obj = null;
            // Scans every column, and if a field name appears twice the later position wins.
            // Example: fields plate, time, temperatureValue, address give plateIndex 0, timeIndex
            // 1, displayedValueIndex 2 and addressIndex 3.
            for (int i = 0; i <= columns.size() - 1; i++) {
                // Null column entries are skipped, but a non-null entry without a field key makes
                // get return null and throws, which ends in the catch block.
                if (!columns.get(i).isJsonNull()) {
                    obj = columns.get(i).getAsJsonObject();
                    if (!obj.get("field").isJsonNull()) {
                        String field = obj.get("field").getAsString(); //field name
                        if (field.equals("plate")) {
                            plateIndex = i;
                        }
                        if (field.equals("time")) {
                            timeIndex = i;
                        }
                        if (field.equals("temperatureValue")) {
                            displayedValueIndex = i;
                        }
                        if (field.equals("address")) {
                            addressIndex = i;
                        }
                        if (field.equals("driver")) {
                            driverIndex = i;
                        }
                        if (field.equals("latitude")) {
                            latitudeIndex = i;
                        }
                        if (field.equals("longitude")) {
                            longitudeIndex = i;
                        }
                    }
                }
            }

            String plate;
            String time;
            String displayedValue;
            String address;
            String driver;
            String latitude;
            String longitude;

            // A missing data key, or one that is not an array, counts as an empty report, not as
            // an error.
            if (!reportDataResult.has("data") || !reportDataResult.get("data").isJsonArray()) { //no data found
                Log.d(TAG, "no data found");

                JsonObject reportDetailsObj = reportDataResult.getAsJsonObject("additionalData");
                // A JSON null date gives an empty string; a missing startDate or endDate key, or
                // missing additionalData, throws and goes to the catch block.
                String startDate = (!reportDetailsObj.get("startDate").isJsonNull()) ? DateUtils.getDateStrInLocalTimeZone(reportDetailsObj.get("startDate").getAsString()) : "";
                String endDate = (!reportDetailsObj.get("endDate").isJsonNull()) ? DateUtils.getDateStrInLocalTimeZone(reportDetailsObj.get("endDate").getAsString()) : "";
                // With no rows the summary shows a dash for min and max, while in the data branch
                // a null value gives an empty string.
                String minValue = "-";
                String maxValue ="-";

                ReportIITemperatureSensorDetailSummary mSummaryObj = createReportVehicleTemperatureSensorDetailSummary(startDate, endDate, minValue, maxValue);
                mView.onLoadedNewReportData(items, mSummaryObj);

            } else {
                JsonArray rows = reportDataResult.getAsJsonArray("data");
                Log.d(TAG, rows.toString());
                for (JsonElement row : rows) {
                    // Rows that are not arrays are skipped without error.
                    if (row.isJsonArray()) {
                        JsonArray dataList = row.getAsJsonArray();

                        // Each cell is read by its mapped index and a JSON null becomes an empty
                        // string; an index past the row's end throws, so the whole report fails.
                        // Example: with the indexes above, the row P1, T1, 21.5, null gives plate
                        // P1, time T1, value 21.5 and an empty address.
                        plate = dataList.get(plateIndex).isJsonNull() ? "" : dataList.get(plateIndex).getAsString();
                        time = dataList.get(timeIndex).isJsonNull() ? "" : dataList.get(timeIndex).getAsString();
                        displayedValue = dataList.get(displayedValueIndex).isJsonNull() ? "" : dataList.get(displayedValueIndex).getAsString();
                        address = dataList.get(addressIndex).isJsonNull() ? "" : dataList.get(addressIndex).getAsString();
                        driver = dataList.get(driverIndex).isJsonNull() ? "" : dataList.get(driverIndex).getAsString();
                        latitude = dataList.get(latitudeIndex).isJsonNull() ? "" : dataList.get(latitudeIndex).getAsString();
                        longitude = dataList.get(longitudeIndex).isJsonNull() ? "" : dataList.get(longitudeIndex).getAsString();

                        // The item takes its values in this order: plate, time, displayed value,
                        // address.
                        ReportIITemperatureSensorDetailItem mObj = createReportVehicleTemperatureSensorDetailItem(plate, time, displayedValue, address);

                        items.add(mObj);
                    }
                }

                //report summary
                JsonObject reportDetailsObj = reportDataResult.getAsJsonObject("additionalData");
                String startDate = (!reportDetailsObj.get("startDate").isJsonNull()) ? DateUtils.getDateStrInLocalTimeZone(reportDetailsObj.get("startDate").getAsString()) : "";
                String endDate = (!reportDetailsObj.get("endDate").isJsonNull()) ? DateUtils.getDateStrInLocalTimeZone(reportDetailsObj.get("endDate").getAsString()) : "";
                // minCalculatedValue and maxCalculatedValue are numeric values taken as given and
                // fill the summary's min and max temperature slots.
                String minValue = (!reportDetailsObj.get("minCalculatedValue").isJsonNull()) ? reportDetailsObj.get("minCalculatedValue").getAsString() : "";
                String maxValue = (!reportDetailsObj.get("maxCalculatedValue").isJsonNull()) ? reportDetailsObj.get("maxCalculatedValue").getAsString() : "";

                // Built only after every row is collected, so the view gets items and summary in
                // one call.
                ReportIITemperatureSensorDetailSummary mSummaryObj = createReportVehicleTemperatureSensorDetailSummary(startDate, endDate, minValue, maxValue);
                mView.onLoadedNewReportData(items, mSummaryObj);

            }

        }
        catch(Exception ex){
            Log.d(TAG, "inside catch createReportVehicleTemperatureSensorItemList");
            Log.e(TAG, "ex : " +ex.toString());
            // Every exception in parsing, such as missing keys or out-of-range indexes, is
            // recorded to Crashlytics before the view hears of the failure; items gathered so far
            // never reach the view.
            FirebaseCrashlytics.getInstance().recordException(ex);
            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
        }

    }

    /**
     * Plain constructor wrapper; it adds no checks or conversion.
     */
    private ReportIITemperatureSensorDetailItem createReportVehicleTemperatureSensorDetailItem(String plate, String time, String displayedValue, String address){
        ReportIITemperatureSensorDetailItem item = new ReportIITemperatureSensorDetailItem(plate, time, displayedValue, address);
        return item;
    }

    private ReportIITemperatureSensorDetailSummary createReportVehicleTemperatureSensorDetailSummary(String startDate, String endDate, String minValue, String maxValue){
        ReportIITemperatureSensorDetailSummary obj = new ReportIITemperatureSensorDetailSummary(startDate, endDate, minValue, maxValue);
        return obj;
    }

}
