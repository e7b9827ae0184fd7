/*
 * Turns a report result from the server into a list of violation rows plus a start/end date
 * summary, and hands both to the view. createReportViewData first reads the date range from
 * additionalData. It then maps the column names in metadata.outputList to positions, and reads
 * each row of data by those positions into one item per row. It works on the reportDataResult
 * field inherited from the base presenter. Any parsing error, including an absent key or a short
 * row, drops the whole report and shows a generic error instead of partial data.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleViolationDetailFragment;
import com.ixralin.pojos.ReportVehicleViolationDetailItem;
import com.ixralin.pojos.ReportVehicleViolationDetailSummary;
import com.ixralin.presenters.ReportVehicleViolationDetailContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

/**
 * Presenter for the violation detail report. The view given to the constructor goes to the base
 * class and is also kept here, and onSocketConnectError casts it to the detail fragment.
 */
public class ReportVehicleViolationDetailPresenterImpl extends ReportBasePresenterImpl
  implements ReportVehicleViolationDetailContract.Presenter, SocketOperations.SocketReportListener {
  private static final String TAG = "RepVehVioDetailPresImpl";

  private final ReportVehicleViolationDetailContract.View mView;

  public ReportVehicleViolationDetailPresenterImpl(ReportVehicleViolationDetailContract.View view) {
    super(view);
    mView = view;
  }

  /**
   * Builds the summary before any row is read, so a bad date field fails the report before rows
   * are touched.
   */
  @Override
  protected void createReportViewData() {
    // reportDataResult is received from server

    ArrayList<ReportVehicleViolationDetailItem> detailList = new ArrayList<>();
    ReportVehicleViolationDetailSummary summary = null;
    try {
      // get start end date
      JsonObject dataAddData = reportDataResult.getAsJsonObject("additionalData");
      // A date stays an empty string when the server sends JSON null. An absent key makes get
      // return null, and the call on it throws into the catch.
      String strStartDateTime = "";
      String strEndDateTime = "";
      if (!dataAddData.get("startDate").isJsonNull()) {
        strStartDateTime = dataAddData.get("startDate").getAsString();
        strStartDateTime = DateUtils.getDateStrInLocalTimeZone(strStartDateTime);
      }
      if (!dataAddData.get("endDate").isJsonNull()) {
        strEndDateTime = dataAddData.get("endDate").getAsString();
        strEndDateTime = DateUtils.getDateStrInLocalTimeZone(strEndDateTime);
      }
      summary = createReportVehicleViolationDetailSummary(strStartDateTime, strEndDateTime);

      // Column positions come from metadata rather than fixed offsets, so the server may order
      // columns freely as long as each row follows outputList.
      JsonObject metaDataObject = reportDataResult.getAsJsonObject("metadata");
      JsonArray jsonOutputList = metaDataObject.getAsJsonArray("outputList");
      // Every index starts at 0, so a field that outputList does not name reads the first column
      // of each row. Example: outputList [plate, date, time] gives plateIndex 0, dateIndex 1 and
      // timeIndex 2, while unitIndex stays 0, so unit receives the plate value.
      int plateIndex = 0, dateIndex = 0, timeIndex = 0, eventTypeIndex = 0, addressIndex = 0, driverNameIndex = 0, fleetNameIndex = 0, groupIndex = 0,
              programmedIndex = 0, realizedIndex = 0, latitudeIndex = 0, longitudeIndex = 0, unitIndex = 0,
              overSpeedDataIndex = 0, overSpeedMaxDataIndex = 0, violationDataIndex = 0, violationNoteIndex = 0;
      // Each name is tested against every field, and if a name appears twice the later position
      // wins because i only grows. Null entries still take a slot in the numbering.
      for (int i = 0; i <= jsonOutputList.size() - 1; i++) {
        if (!jsonOutputList.get(i).isJsonNull()) {
          JsonObject jsonCurrentOutputItem = jsonOutputList.get(i).getAsJsonObject();
          if (!jsonCurrentOutputItem.get("field").isJsonNull()) {
            String fieldValue = jsonCurrentOutputItem.get("field").getAsString();
            if (fieldValue.equals("plate")) {
              plateIndex = i;
            }
            if (fieldValue.equals("date")) {
              dateIndex = i;
            }
            if (fieldValue.equals("time")) {
              timeIndex = i;
            }
            if (fieldValue.equals("eventType")) {
              eventTypeIndex = i;
            }
            if (fieldValue.equals("address")) {
              addressIndex = i;
            }
            if (fieldValue.equals("driverName")) {
              driverNameIndex = i;
            }
            if (fieldValue.equals("fleetName")) {
              fleetNameIndex = i;
            }
            if (fieldValue.equals("groupName")) {
              groupIndex = i;
            }
            if (fieldValue.equals("programmedValue")) {
              programmedIndex = i;
            }
            if (fieldValue.equals("realizedValue")) {
              realizedIndex = i;
            }
            if (fieldValue.equals("latitude")) {
              latitudeIndex = i;
            }
            if (fieldValue.equals("longitude")) {
              longitudeIndex = i;
            }
            if (fieldValue.equals("unit")) {
              unitIndex = i;
            }
            if (fieldValue.equals("overSpeedData")) {
              overSpeedDataIndex = i;
            }
            if (fieldValue.equals("overSpeedMaxData")) {
              overSpeedMaxDataIndex = i;
            }
            if (fieldValue.equals("violationData")) {
              violationDataIndex = i;
            }
            if (fieldValue.equals("violationNote")) {
              violationNoteIndex = i;
            }
          }
        }
      }

      // Without a data array the view still receives the summary and an empty list, not an error.
      if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()) {
        // loop through rows
        JsonArray reportDataResultArray = reportDataResult.getAsJsonArray("data");
        Log.d(TAG, "report data is coming");
        Log.d(TAG, reportDataResultArray.toString());
        // plate keeps the previous row's value when a row has no plate
        String currentPlate = "";
        for (JsonElement dataItem : reportDataResultArray) {
          // Elements that are not arrays are skipped and produce no item.
          if (dataItem.isJsonArray()) {
            JsonArray reportOneRow = dataItem.getAsJsonArray();

            // These reset on every row, so a null cell yields an empty string rather than the
            // previous row's value.
            String currentDate = "";
            String currentTime = "";
            String currentEventType = "";
            String currentAddress = "";
            String currentDriverName = "";
            String currentFleetName = "";
            String currentGroupName = "";
            String currentProgrammed = "";
            String currentRealized = "";
            String currentLatitude = "";
            String currentLongitude = "";
            String currentUnit = "";
            String currentOverSpeedData = "";
            String currentOverSpeedMaxData = "";
            String currentViolationData = "";
            String currentViolationNote = "";

            // A row shorter than the largest index throws on get and fails the whole report in the
            // catch. getAsString also throws on a cell that is a JSON object or array.
            if (!reportOneRow.get(dateIndex).isJsonNull()) {
              currentDate = reportOneRow.get(dateIndex).getAsString();
            }
            if (!reportOneRow.get(timeIndex).isJsonNull()) {
              currentTime = reportOneRow.get(timeIndex).getAsString();
            }
            if (!reportOneRow.get(eventTypeIndex).isJsonNull()) {
              currentEventType = reportOneRow.get(eventTypeIndex).getAsString();
            }
            if (!reportOneRow.get(addressIndex).isJsonNull()) {
              currentAddress = reportOneRow.get(addressIndex).getAsString();
            }
            if (!reportOneRow.get(plateIndex).isJsonNull()) {
              currentPlate = reportOneRow.get(plateIndex).getAsString();
            }
            if (!reportOneRow.get(driverNameIndex).isJsonNull()) {
              currentDriverName = reportOneRow.get(driverNameIndex).getAsString();
            }
            if (!reportOneRow.get(fleetNameIndex).isJsonNull()) {
              currentFleetName = reportOneRow.get(fleetNameIndex).getAsString();
            }
            if (!reportOneRow.get(groupIndex).isJsonNull()) {
              currentGroupName = reportOneRow.get(groupIndex).getAsString();
            }
            if (!reportOneRow.get(programmedIndex).isJsonNull()) {
              currentProgrammed = reportOneRow.get(programmedIndex).getAsString();
            }
            if (!reportOneRow.get(realizedIndex).isJsonNull()) {
              currentRealized = reportOneRow.get(realizedIndex).getAsString();
            }
            if (!reportOneRow.get(latitudeIndex).isJsonNull()) {
              currentLatitude = reportOneRow.get(latitudeIndex).getAsString();
            }
            if (!reportOneRow.get(longitudeIndex).isJsonNull()) {
              currentLongitude = reportOneRow.get(longitudeIndex).getAsString();
            }
            if (!reportOneRow.get(unitIndex).isJsonNull()) {
              currentUnit = reportOneRow.get(unitIndex).getAsString();
            }
            if (!reportOneRow.get(overSpeedDataIndex).isJsonNull()) {
              currentOverSpeedData = reportOneRow.get(overSpeedDataIndex).getAsString();
            }
            if (!reportOneRow.get(overSpeedMaxDataIndex).isJsonNull()) {
              currentOverSpeedMaxData = reportOneRow.get(overSpeedMaxDataIndex).getAsString();
            }
            if (!reportOneRow.get(violationDataIndex).isJsonNull()) {
              currentViolationData = reportOneRow.get(violationDataIndex).getAsString();
            }
            if (!reportOneRow.get(violationNoteIndex).isJsonNull()) {
              currentViolationNote = reportOneRow.get(violationNoteIndex).getAsString();
            }
            // Date and time are joined with one space and are not converted to local time, unlike
            // the summary dates. If both are empty the result is a single space.
            String currentDateTime = currentDate + " " + currentTime;
            detailList.add(createReportVehicleViolationDetailItem(currentDateTime, currentEventType, currentAddress, currentPlate, currentDriverName, currentFleetName, currentGroupName, currentProgrammed, currentRealized, currentLatitude, currentLongitude, currentUnit, currentOverSpeedData, currentOverSpeedMaxData, currentViolationData, currentViolationNote));
          }
        }
      } else {
        Log.d(TAG, "no data found");
      }
      // Either this call or onFailureData in the catch ends the method. An exception thrown by the
      // view here also leads to onFailureData.
      mView.onLoadedNewReportData(detailList, summary);
    } catch (Exception ex) {
      Log.d(TAG, "inside catch createReportVehicleViolationDetailItemList");
      Log.e(TAG, "ex : " + ex.toString());

      // The exception goes to Crashlytics and the log, while the user sees only the generic string
      // resource.
      FirebaseCrashlytics.getInstance().recordException(ex);
      mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
    }
  }

  /**
   * The base handler runs first. The failure message is shown only while the fragment still has an
   * activity. The view must be a ReportVehicleViolationDetailFragment, or the cast throws
   * ClassCastException.
   */
  @Override
  public void onSocketConnectError() {
    super.onSocketConnectError();
    if (((ReportVehicleViolationDetailFragment) mView).getActivity() == null) return;
    ((ReportVehicleViolationDetailFragment) mView).getActivity().runOnUiThread(() -> mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred)));
  }

  /**
   * Arguments pass straight to the item constructor in the same positional order, so this order
   * must match that constructor.
   */
  private ReportVehicleViolationDetailItem createReportVehicleViolationDetailItem(String datetime, String eventtype, String address, String plate, String driver, String fleet, String group, String programmed, String realized, String latitude, String longitude, String unit, String overSpeedData, String overSpeedMaxData, String violationData, String violationNote) {
    return new ReportVehicleViolationDetailItem(datetime, eventtype, address, plate, driver, fleet, group, programmed, realized, latitude, longitude, unit,overSpeedData, overSpeedMaxData, violationData, violationNote);
  }

  private ReportVehicleViolationDetailSummary createReportVehicleViolationDetailSummary(String startdate, String enddate) {
    return new ReportVehicleViolationDetailSummary(startdate, enddate);
  }

}
