/*
 * Turns a dynamic-sensor report reply into list items and a date summary for the report screen,
 * and shows an error toast when the socket cannot connect. The inherited reportDataResult is read
 * in four guarded passes: per-group min/max pairs, column labels and field names from
 * metadata.outputList, row values from data, and then the start and end dates. The last group
 * whose min/max entry is an empty array is marked, and its output columns and data rows are
 * skipped in the later passes. Each pass has its own catch, so a failure is logged and recorded to
 * Crashlytics, and the next pass still runs with whatever was gathered.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleDynamicSensorFragment;
import com.ixralin.pojos.ReportDynamicSensorDetailItem;
import com.ixralin.pojos.ReportDynamicSensorDetailSummary;
import com.ixralin.presenters.ReportVehicleDynamicSensorDetailContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * [public class ReportVehicleDynamicSensorPresenterImpl] handles the functionality
 * between Report Dynamic Sensor Detail Fragment and Socket
 */

public class ReportVehicleDynamicSensorPresenterImpl extends ReportBasePresenterImpl implements ReportVehicleDynamicSensorDetailContract.Presenter, SocketOperations.SocketReportListener {

    private final static String TAG = "RepVehDynSenPresImpl";
    /**
     * The same object the base class receives, kept with the contract type so the detail callbacks
     * can be called, and cast to the fragment when its activity is needed.
     */
    private final ReportVehicleDynamicSensorDetailContract.View mView;

    /**
     * Passes the view to the base presenter and also keeps it as the dynamic-sensor contract view.
     */
    public ReportVehicleDynamicSensorPresenterImpl(ReportVehicleDynamicSensorDetailContract.View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void onSocketConnectError() {
        // The base class handles the connection error first, and then this screen shows the
        // generic error.
        super.onSocketConnectError();
        // The view must be a ReportVehicleDynamicSensorFragment or the cast throws; a detached
        // fragment has a null activity, so the error is dropped instead of posted.
        if (((ReportVehicleDynamicSensorFragment) mView).getActivity() == null) return;
        ((ReportVehicleDynamicSensorFragment) mView).getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs through runOnUiThread so the view callback happens on the main thread, with
                // the same error text the summary pass uses when "data" is not an array.
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });

    }

    /**
     * This method is created to communicate with the report user interface.
     */
    @Override
    protected void createReportViewData() {

        // itemList collects the entries built from the data groups and is what the view receives.
        ArrayList<ReportDynamicSensorDetailItem> itemList = new ArrayList<>();
        ArrayList<String> plateList = new ArrayList<>();
        ArrayList<Double[]> minMax1List = new ArrayList<>();
        ArrayList<Double[]> minMax2List = new ArrayList<>();
        ArrayList<HashMap<Integer, String>> hashMaps = new ArrayList<>();

        // Index of the last group whose min/max entry is an empty array; null means no group is
        // skipped later. Example: minMax [[[0,5],[1,9]], [], [[2,3],[4,6]]] sets it to 1.
        Integer emptyMinMaxIndex = null;
        // These lookups sit outside every try, so a reply without an additionalData or metadata
        // object makes the next getAsJsonArray call throw out of the method.
        JsonObject additionalDataObject = reportDataResult.getAsJsonObject("additionalData");
        JsonArray minMaxArray = additionalDataObject.getAsJsonArray("minMax");
        JsonArray plateListArray = additionalDataObject.getAsJsonArray("plateList");

        JsonObject metadataObject = reportDataResult.getAsJsonObject("metadata");
        JsonArray outputListArray = metadataObject.getAsJsonArray("outputList");
        JsonArray dataListArray = reportDataResult.getAsJsonArray("data");

        // Keyed by column position within an outputList group, not by group, so later groups
        // overwrite the keys of earlier ones; every item built below shares these two map
        // instances.
        HashMap<Integer, String> unitMap = new HashMap<>();
        HashMap<Integer, String> fieldMap = new HashMap<>();

        try {
            // Walks by the minMax length and reads plateList at the same index, so plateList must
            // be at least as long, or the lookup throws and the rest of this pass is abandoned.
            for (int i = 0; i <= minMaxArray.size() - 1; i++) {
                if (!plateListArray.get(i).isJsonNull()) {
                    String plate = plateListArray.get(i).getAsString();
                    plateList.add(plate);
                }
                // A JSON null group adds nothing to either min/max list, so those lists can end up
                // shorter than minMaxArray.
                if (!minMaxArray.get(i).isJsonNull()) {
                    JsonArray minMaxGroupedArray = minMaxArray.get(i).getAsJsonArray();
                    JsonArray minMaxCheckEmptyList = minMaxArray.get(i).getAsJsonArray();
                    if (minMaxGroupedArray.size() != 0 && minMaxCheckEmptyList.size() != 0) {
                        // A non-empty group must hold two [min, max] pairs; fewer entries throw
                        // into the catch.
                        JsonArray minMaxList1 = minMaxGroupedArray.get(0).getAsJsonArray();
                        JsonArray minMaxList2 = minMaxGroupedArray.get(1).getAsJsonArray();
                        Double min1 = minMaxList1.get(0).getAsDouble();
                        Double max1 = minMaxList1.get(1).getAsDouble();
                        Double min2 = minMaxList2.get(0).getAsDouble();
                        Double max2 = minMaxList2.get(1).getAsDouble();
                        minMax1List.add(new Double[]{min1, max1});
                        minMax2List.add(new Double[]{min2, max2});
                    } else {
                        // Empty arrays keep minMax1List and minMax2List aligned with the groups
                        // that were present.
                        emptyMinMaxIndex = i;
                        minMax1List.add(new Double[]{});
                        minMax2List.add(new Double[]{});
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and recorded, and the method goes on to the outputList pass with
            // the values gathered so far.
            Log.d(TAG, "inside catch createReportVehicleDynamicSensorItemList");
            Log.e(TAG, "ex : " + e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // outputList groups are matched to minMax groups by the same index.
        try {
            for (int i = 0; i <= outputListArray.size() - 1; i++) {
                // Both branches read a group the same way; the outer check only decides whether
                // group emptyMinMaxIndex is skipped. Comparing the Integer with the int unboxes
                // it, so the values are compared.
                if (emptyMinMaxIndex != null) {
                    if (emptyMinMaxIndex != i) {
                        if (!outputListArray.get(i).isJsonNull()) {
                            JsonArray outputListGroupedArray = outputListArray.get(i).getAsJsonArray();
                            for (int j = 0; j <= outputListGroupedArray.size() - 1; j++) {
                                JsonObject outputListObject = outputListGroupedArray.get(j).getAsJsonObject();
                                // Each outputList entry must have "label" and "field" members,
                                // because a missing member gives null here and throws, ending the
                                // pass; a JSON null value just leaves that key unset.
                                if (!outputListObject.get("label").isJsonNull()) {
                                    String label = outputListObject.get("label").getAsString();
                                    unitMap.put(j, label);
                                }
                                if (!outputListObject.get("field").isJsonNull()) {
                                    String field = outputListObject.get("field").getAsString();
                                    fieldMap.put(j, field);
                                }
                            }
                        }
                    }
                } else {
                    if (!outputListArray.get(i).isJsonNull()) {
                        JsonArray outputListGroupedArray = outputListArray.get(i).getAsJsonArray();
                        for (int j = 0; j <= outputListGroupedArray.size() - 1; j++) {
                            JsonObject outputListObject = outputListGroupedArray.get(j).getAsJsonObject();
                            if (!outputListObject.get("label").isJsonNull()) {
                                String label = outputListObject.get("label").getAsString();
                                unitMap.put(j, label);
                            }
                            if (!outputListObject.get("field").isJsonNull()) {
                                String field = outputListObject.get("field").getAsString();
                                fieldMap.put(j, field);
                            }
                        }
                    }
                }
            }
            Log.d(TAG, fieldMap.toString());
        } catch (Exception e) {
            Log.d(TAG, "inside catch outputList");
            Log.e(TAG, "ex : " + e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        try {
            // Data groups use the same index as the minMax groups, so group emptyMinMaxIndex
            // contributes no items.
            for (int i = 0; i <= dataListArray.size() - 1; i++) {
                if (emptyMinMaxIndex != null) {
                    if (emptyMinMaxIndex != i) {
                        if (!dataListArray.get(i).isJsonNull()) {
                            JsonArray dataListGroupedArray = dataListArray.get(i).getAsJsonArray();
                            // One map per data group: each array row of the group writes its cells
                            // into it by column position, so a later row overwrites the same keys.
                            HashMap<Integer, String> hashMap = new HashMap<>();
                            for (JsonElement jsonElement : dataListGroupedArray) {
                                if (jsonElement.isJsonArray()) {
                                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                                    if (!jsonArray.isJsonNull()) {
                                        for (int j = 0; j <= jsonArray.size() - 1; j++) {
                                            // JSON null cells become empty strings, so every
                                            // position that is read gets a key.
                                            if (!jsonArray.get(j).isJsonNull()) {
                                                String data = jsonArray.get(j).getAsString();
                                                hashMap.put(j, data);
                                            } else {
                                                hashMap.put(j, "");
                                            }
                                        }
                                    }
                                }
                                // Runs for every element of the group, whether or not it is an
                                // array, and every item added for the group references this same
                                // map instance along with the shared field and unit maps.
                                itemList.add(new ReportDynamicSensorDetailItem(fieldMap, unitMap, hashMap));
                                hashMaps.add(hashMap);
                            }
                        }
                    }
                } else {
                    if (!dataListArray.get(i).isJsonNull()) {
                        JsonArray dataListGroupedArray = dataListArray.get(i).getAsJsonArray();
                        HashMap<Integer, String> hashMap = new HashMap<>();
                        for (JsonElement jsonElement : dataListGroupedArray) {
                            if (jsonElement.isJsonArray()) {
                                JsonArray jsonArray = jsonElement.getAsJsonArray();
                                if (!jsonArray.isJsonNull()) {
                                    for (int j = 0; j <= jsonArray.size() - 1; j++) {
                                        if (!jsonArray.get(j).isJsonNull()) {
                                            String data = jsonArray.get(j).getAsString();
                                            hashMap.put(j, data);
                                        } else {
                                            hashMap.put(j, "");
                                        }
                                    }
                                }
                            }
                            itemList.add(new ReportDynamicSensorDetailItem(fieldMap, unitMap, hashMap));
                            hashMaps.add(hashMap);
                        }
                    }
                }
            }
            Log.d(TAG, hashMaps.toString());
        } catch (Exception e) {
            Log.d(TAG, "inside catch dataList");
            Log.e(TAG, "ex : " + e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        try {
            // The view gets the report when "data" is an array, and the error message otherwise.
            if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()) {
                String startDateStr = "";
                String endDateStr = "";
                // A missing endDate or startDate member gives null here and throws into the catch,
                // so the view gets neither data nor an error; JSON null dates stay empty strings.
                if (!additionalDataObject.get("endDate").isJsonNull()) {
                    endDateStr = DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("endDate").getAsString());
                }
                if (!additionalDataObject.get("startDate").isJsonNull()) {
                    startDateStr = DateUtils.getDateStrInLocalTimeZone(additionalDataObject.get("startDate").getAsString());
                }
                ReportDynamicSensorDetailSummary summaryModel = createReportVehicleDynamicSensorDetailSummary(startDateStr, endDateStr);
                // The list and summary are passed as built, and rows skipped or lost to an earlier
                // failed pass are simply absent.
                mView.onLoadedNewReportData(itemList, summaryModel);
                Log.d(TAG, itemList.toString());
            } else {
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        } catch (Exception e) {
            Log.d(TAG, "inside catch summary");
            Log.e(TAG, "ex : " + e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the summary from the two date strings only, which are already converted to local
     * time.
     */
    private ReportDynamicSensorDetailSummary createReportVehicleDynamicSensorDetailSummary(String startDateStr, String endDateStr) {
        ReportDynamicSensorDetailSummary summaryModel = new ReportDynamicSensorDetailSummary(startDateStr, endDateStr);
        return summaryModel;
    }
}
