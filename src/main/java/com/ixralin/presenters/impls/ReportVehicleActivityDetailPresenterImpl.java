/*
 * Turns a vehicle activity report result, held in the base presenter's reportDataResult, into
 * display rows and a summary for the detail view, and reports socket connection failures to that
 * view. The column positions named in metadata.outputList are found first and then used to read
 * each row of the data array into an item. The additionalData object supplies the summary dates
 * and totals, while the summary plate comes from the rows. A successful parse hands the list and
 * summary to onLoadedNewReportData; any exception thrown inside the parse is logged, recorded in
 * Crashlytics and turned into onFailureData with a generic error text.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleActivityDetailFragment;
import com.ixralin.pojos.ReportVehicleActivityDetailItem;
import com.ixralin.pojos.ReportVehicleActivityDetailSummary;
import com.ixralin.presenters.ReportVehicleActivityDetailContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

public class ReportVehicleActivityDetailPresenterImpl extends ReportBasePresenterImpl
        implements ReportVehicleActivityDetailContract.Presenter, SocketOperations.SocketReportListener {

    /**
     * The same object is handed to the base class, and is kept here with this report's view type
     * so that onLoadedNewReportData and onFailureData can be called on it.
     */
    private final ReportVehicleActivityDetailContract.View mView;

    /**
     * Log tag shared by the debug and error lines in createReportViewData.
     */
    private static final String TAG = "RepVehActDetailPresImpl";

    /**
     * The base class receives the view as well, so both share one view instance.
     */
    public ReportVehicleActivityDetailPresenterImpl(ReportVehicleActivityDetailContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    public void onSocketConnectError() {
        // The base handling runs first; only after it is the error shown on this view.
        super.onSocketConnectError();

        // This cast assumes the view passed to the constructor is always this fragment. A
        // fragment that is no longer attached has no activity, and the error is then dropped.
        final ReportVehicleActivityDetailFragment reportVehicleActivityDetailFragment = ((ReportVehicleActivityDetailFragment)mView);

        if (reportVehicleActivityDetailFragment.getActivity() == null) return;
        // The failure message is posted to the activity's UI thread instead of being shown on the
        // thread that delivered the socket callback.
        reportVehicleActivityDetailFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });
    }


    /**
     * Two passes over the result: the first maps column names to positions, and the second reads
     * every row by those positions. Any failure, including a short row or a missing key, jumps to
     * the catch, so no partial list reaches the view.
     */
    @Override
    protected void createReportViewData() {
        ArrayList<ReportVehicleActivityDetailItem> reportVehicleActivityDetailItemList = new ArrayList<>();

        try{
            // If metadata is missing, this call yields null and the chained call throws, which
            // ends in the catch.
            JsonArray outputListJsonArray = reportDataResult.getAsJsonObject("metadata").getAsJsonArray("outputList");

            // Each index starts at 0, so a field absent from outputList reads the first column of
            // every row.
            Integer plateIndexFromOutputList = 0;
            Integer dateIndexFromOutputList = 0;
            Integer timeIndexFromOutputList = 0;
            Integer messageTypeIndexFromOutputList = 0;
            Integer addressIndexFromOutputList = 0;
            Integer driverIndexFromOutputList = 0;
            Integer fleetIndexFromOutputList = 0;
            Integer groupIndexFromOutputList = 0;
            Integer distanceIndexFromOutputList = 0;
            Integer regionNameIndexFromOutputList = 0;
            Integer speedIndexFromOutputList = 0;
            Integer latitudeIndexFromOutputList = 0;
            Integer longitudeIndexFromOutputList = 0;

            // Example: an outputList of plate, date, time entries sets plateIndex 0, dateIndex 1
            // and timeIndex 2, and those positions are then read from each data row.
            for(int i = 0; i <= outputListJsonArray.size()-1; i++){
                JsonObject outPutFieldJsonObject;

                // Null entries are skipped, but their position still counts, so later columns keep
                // their true indices.
                if(!outputListJsonArray.get(i).isJsonNull()){
                    outPutFieldJsonObject = outputListJsonArray.get(i).getAsJsonObject();

                    // An entry with no field key makes get return null, and the isJsonNull call
                    // then throws into the catch.
                    if(!(outPutFieldJsonObject.get("field").isJsonNull())){
                        String fieldValue = outPutFieldJsonObject.get("field").getAsString();

                        // These are separate ifs rather than else-ifs, so if a name repeats, the
                        // last matching position wins.
                        if(fieldValue.equals("plate")){
                            plateIndexFromOutputList = i;
                        }

                        if(fieldValue.equals("date")){
                            dateIndexFromOutputList = i;
                        }

                        if(fieldValue.equals("time")){
                            timeIndexFromOutputList = i;
                        }

                        if(fieldValue.equals("messageType")){
                            messageTypeIndexFromOutputList = i;
                        }

                        if(fieldValue.equals("address")){
                            addressIndexFromOutputList = i;
                        }
                        if(fieldValue.equals("driver")){
                            driverIndexFromOutputList = i;
                        }
                        if(fieldValue.equals("fleet")){
                            fleetIndexFromOutputList = i;
                        }
                        if(fieldValue.equals("group")){
                            groupIndexFromOutputList = i;
                        }
                        if(fieldValue.equals("distance")){
                            distanceIndexFromOutputList = i;
                        }
                        if(fieldValue.equals("regionName")){
                            regionNameIndexFromOutputList = i;
                        }
                        if(fieldValue.equals("speed")){
                            speedIndexFromOutputList = i;
                        }
                        if(fieldValue.equals("latitude")){
                            latitudeIndexFromOutputList = i;
                        }
                        if(fieldValue.equals("longitude")){
                            longitudeIndexFromOutputList = i;
                        }

                    }

                }

            }

            //JsonArray data part.
            if(reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()){
                    JsonArray dataJsonArray = reportDataResult.getAsJsonArray("data");
                    // The whole data array is written to the debug log before parsing.
                    Log.d(TAG, dataJsonArray.toString());

                    // Declared outside the row loop so that a plate survives across rows and is
                    // still available for the summary afterwards.
                    String plate = "";

                    String messageType;
                    String address;
                    String driver;
                    String fleet;
                    String group;
                    String date;
                    String time;
                    String distance;
                    String regionName;
                    String speed;
                    String latitude;
                    String longitude;

                    // Rows that are not arrays are skipped without adding an item.
                    for (JsonElement jsonElementFromTripsArray: dataJsonArray) {

                        // Each value below is read at its mapped position, and an index past the
                        // row's end throws into the catch.
                        if(jsonElementFromTripsArray.isJsonArray()){
                            JsonArray eventJsonArray = jsonElementFromTripsArray.getAsJsonArray();

                            // A JSON null becomes an empty string, and this is the rule for every
                            // column except plate.
                            date = eventJsonArray.get(dateIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(dateIndexFromOutputList).getAsString();
                            time = eventJsonArray.get(timeIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(timeIndexFromOutputList).getAsString();
                            messageType = eventJsonArray.get(messageTypeIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(messageTypeIndexFromOutputList).getAsString();
                            address = eventJsonArray.get(addressIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(addressIndexFromOutputList).getAsString();

                            // The plate carries over from the previous row when the current one has none
                            if(!(eventJsonArray.get(plateIndexFromOutputList).isJsonNull())){
                                plate = eventJsonArray.get(plateIndexFromOutputList).getAsString();
                            }

                            driver = eventJsonArray.get(driverIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(driverIndexFromOutputList).getAsString();
                            fleet = eventJsonArray.get(fleetIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(fleetIndexFromOutputList).getAsString();
                            group = eventJsonArray.get(groupIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(groupIndexFromOutputList).getAsString();
                            distance = eventJsonArray.get(distanceIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(distanceIndexFromOutputList).getAsString();
                            regionName = eventJsonArray.get(regionNameIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(regionNameIndexFromOutputList).getAsString();

                            // Same null-to-empty rule as the other columns, written as an if-else.
                            if(!(eventJsonArray.get(speedIndexFromOutputList).isJsonNull())){
                                speed = eventJsonArray.get(speedIndexFromOutputList).getAsString();
                            }else{
                                speed = "";
                            }

                            latitude = eventJsonArray.get(latitudeIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(latitudeIndexFromOutputList).getAsString();
                            longitude = eventJsonArray.get(longitudeIndexFromOutputList).isJsonNull() ? "" : eventJsonArray.get(longitudeIndexFromOutputList).getAsString();

                            // Example: date "D" and time "T" give "D T"; when both are null the
                            // item date is a single space.
                            String eventDate = date + " " + time;
                            reportVehicleActivityDetailItemList.add(createReportVehicleActivityDetailItem(eventDate, messageType, address, plate, driver, fleet, group, distance, regionName, speed, latitude, longitude));

                        }

                    }

                    //additionalData part
                    JsonObject additionalDataJsonObject = reportDataResult.getAsJsonObject("additionalData");

                    // Only the two dates pass through DateUtils for local time zone display, while
                    // maxSpeed and totalDistance are used exactly as sent. If additionalData or
                    // one of these keys is absent, the lookup returns null and the exception
                    // reaches the catch.
                    String startDate = additionalDataJsonObject.get("startDate").isJsonNull() ? "" : DateUtils.getDateStrInLocalTimeZone(additionalDataJsonObject.get("startDate").getAsString());

                    String endDate = additionalDataJsonObject.get("endDate").isJsonNull() ? "" : DateUtils.getDateStrInLocalTimeZone(additionalDataJsonObject.get("endDate").getAsString());

                    String maxSpeed = additionalDataJsonObject.get("maxSpeed").isJsonNull() ? "" : additionalDataJsonObject.get("maxSpeed").getAsString();
                    String totalDistance = additionalDataJsonObject.get("totalDistance").isJsonNull() ? "" : additionalDataJsonObject.get("totalDistance").getAsString();

                    // The plate is the last non-null plate seen in the rows, or an empty string if
                    // no row had one or the array was empty.
                    ReportVehicleActivityDetailSummary reportVehicleActivityDetailSummary1 = createReportVehicleActivityDetailSummary(startDate, endDate, maxSpeed, totalDistance, plate);

                    mView.onLoadedNewReportData(reportVehicleActivityDetailItemList, reportVehicleActivityDetailSummary1);

            }else{
                    // This branch runs when data is missing or is not an array.
                    Log.d(TAG, "no data found");

                    // additionalData part
                    JsonObject additionalDataJsonObject = reportDataResult.getAsJsonObject("additionalData");

                    String startDate = additionalDataJsonObject.get("startDate").isJsonNull() ? "" : DateUtils.getDateStrInLocalTimeZone(additionalDataJsonObject.get("startDate").getAsString());

                    String endDate = additionalDataJsonObject.get("endDate").isJsonNull() ? "" : DateUtils.getDateStrInLocalTimeZone(additionalDataJsonObject.get("endDate").getAsString());

                    // The list is empty here, and the summary shows "-" for max speed, total
                    // distance and plate.
                    ReportVehicleActivityDetailSummary reportVehicleActivityDetailSummary1 = createReportVehicleActivityDetailSummary(startDate, endDate, "-", "-", "-");
                    mView.onLoadedNewReportData(reportVehicleActivityDetailItemList, reportVehicleActivityDetailSummary1);

            }

        }catch (Exception ex){
            // Any exception from either branch lands here; the items collected so far are
            // discarded and the view only gets the error text.
            Log.d(TAG, "inside catch createReportVehicleActivityDetailItemList");
            Log.e(TAG, "ex : " + ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));

        }
    }

    /**
     * Arguments pass through in the constructor's order; the date argument receives the combined
     * date and time string built in the row loop.
     */
    private ReportVehicleActivityDetailItem createReportVehicleActivityDetailItem(String date, String messageType, String address,String plate,
                                                                                  String driver, String fleet, String group, String distance,
                                                                                  String regionName, String speed, String latitude, String longitude){
        return new ReportVehicleActivityDetailItem(date, messageType, address, plate, driver, fleet, group, distance, regionName, speed, latitude, longitude);
    }

    /**
     * vehiclePlateNo receives the carried-over plate from the rows, or "-" when no data array was
     * present.
     */
    private ReportVehicleActivityDetailSummary createReportVehicleActivityDetailSummary(String startDate, String endDate, String maxSpeed,
                                                                                        String totalDistance, String vehiclePlateNo){
        return new ReportVehicleActivityDetailSummary(startDate, endDate, maxSpeed, totalDistance, vehiclePlateNo);
    }

}
