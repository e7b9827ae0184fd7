/*
 * Turns a violation summary report from the server into one entry per vehicle row and hands it to
 * the view with the report's date range. Each entry holds fleet, group, plate, driver and a list
 * of labelled values. The first four cells of each row are fixed columns, and later cells are
 * named by the labels in metadata.outputList at the same position. Dates from additionalData are
 * read only after all rows are parsed. A missing data array or any parsing exception shows the
 * generic error instead.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleViolationSummaryFragment;
import com.ixralin.pojos.ReportVehicleViolationSummary;
import com.ixralin.presenters.ReportVehicleViolationSummaryContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

public class ReportVehicleViolationSummaryPresenterImpl extends ReportBasePresenterImpl
  implements ReportVehicleViolationSummaryContract.Presenter, SocketOperations.SocketReportListener {
  private static final String TAG = "RepVehVioSummPresImpl";

  private final ReportVehicleViolationSummaryContract.View mView;

  public ReportVehicleViolationSummaryPresenterImpl(ReportVehicleViolationSummaryContract.View view) {
    super(view);
    mView = view;
  }

  /**
   * Unlike the detail presenter, a response with no data array is treated as a failure, not as an
   * empty report.
   */
  @Override
  protected void createReportViewData() {
    // reportDataResult is received from server

    ArrayList<ReportVehicleViolationSummary.Detail> detailList = new ArrayList<>();
    try {
      if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()) {
        // loop through rows
        JsonArray reportDataResultArray = reportDataResult.getAsJsonArray("data");
        Log.d(TAG, reportDataResultArray.toString());
        for (JsonElement dataItem : reportDataResultArray) {
          if (dataItem.isJsonArray()) {
            JsonArray reportOneRow = dataItem.getAsJsonArray();
            String currentFleet = "";
            String currentGroup = "";
            String currentPlate = "";
            String currentDriver = "";
            // Columns 0 to 3 are read by fixed position, so a row with fewer than four cells
            // throws and fails the whole report.
            if (!reportOneRow.get(0).isJsonNull()) {
              currentFleet = reportOneRow.get(0).getAsString();
            }
            if (!reportOneRow.get(1).isJsonNull()) {
              currentGroup = reportOneRow.get(1).getAsString();
            }
            if (!reportOneRow.get(2).isJsonNull()) {
              currentPlate = reportOneRow.get(2).getAsString();
            }
            if (!reportOneRow.get(3).isJsonNull()) {
              currentDriver = reportOneRow.get(3).getAsString();
            }

            ArrayList<ReportVehicleViolationSummary.ViolationEntry> violationList = new ArrayList<ReportVehicleViolationSummary.ViolationEntry>();
            // Only rows with cells beyond the fixed four get entries. The loop then runs to the
            // end of outputList, not the row, so an outputList longer than the row makes get(i)
            // throw. Metadata is looked up again for each such row.
            if (reportOneRow.size() > 4) {
              JsonObject metaDataObject = reportDataResult.getAsJsonObject("metadata");
              JsonArray jsonOutputList = metaDataObject.getAsJsonArray("outputList");
              // Example: with labels at outputList positions 4 and 5 and the row [f, g, p, d, "3",
              // null], the entries are (label4, "3") and (label5, ""). A null entry or null label
              // skips its column, so entries keep outputList order but may leave columns out.
              for (int i = 4; i <= jsonOutputList.size() - 1; i++) {
                if (!jsonOutputList.get(i).isJsonNull()) {
                  // get violation attributes
                  JsonObject jsonCurrentOutputItem = jsonOutputList.get(i).getAsJsonObject();
                  if (!jsonCurrentOutputItem.get("label").isJsonNull()) {
                    ReportVehicleViolationSummary.ViolationEntry violation = new ReportVehicleViolationSummary.ViolationEntry();
                    violation.key = jsonCurrentOutputItem.get("label").getAsString();
                    // A JSON null value here becomes an empty string like the fixed columns.
                    violation.value = reportOneRow.get(i).isJsonNull() ? "" : reportOneRow.get(i).getAsString();
                    violationList.add(violation);
                  }
                }
              }
            }
            ReportVehicleViolationSummary.Detail detail = new ReportVehicleViolationSummary.Detail();
            detail.fleet = currentFleet;
            detail.group = currentGroup;
            detail.plate = currentPlate;
            detail.driver = currentDriver;
            detail.violationList = violationList;
            detailList.add(detail);
          }
        }

        // get start end date
        JsonObject dataAddData = reportDataResult.getAsJsonObject("additionalData");
        String strStartDateTime = "";
        String strEndDateTime = "";
        // A null date stays an empty string, and a non-null one is converted to the local time
        // zone by DateUtils.
        if (!dataAddData.get("endDate").isJsonNull()) {
          strEndDateTime = dataAddData.get("endDate").getAsString();
          strEndDateTime = DateUtils.getDateStrInLocalTimeZone(strEndDateTime);
        }
        if (!dataAddData.get("startDate").isJsonNull()) {
          strStartDateTime = dataAddData.get("startDate").getAsString();
          strStartDateTime = DateUtils.getDateStrInLocalTimeZone(strStartDateTime);
        }

        ReportVehicleViolationSummary reportSummary = new ReportVehicleViolationSummary();
        reportSummary.startDateTime = strStartDateTime;
        reportSummary.endDateTime = strEndDateTime;
        reportSummary.detailList = detailList;
        mView.onLoadedNewReportData(reportSummary);

      } else {
        Log.d(TAG, "no data found");
        mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
      }
    } catch (Exception ex) {
      Log.d(TAG, "inside catch createReportVehicleViolationDetailItemList");
      Log.e(TAG, "ex : " + ex.toString());

      FirebaseCrashlytics.getInstance().recordException(ex);
      mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
    }
  }

  @Override
  public void onSocketConnectError() {
    // Posted to the UI thread because socket callbacks may come from another thread; the cast
    // requires the view to be this fragment, and a detached one has no activity to post to.
    super.onSocketConnectError();
    if (((ReportVehicleViolationSummaryFragment) mView).getActivity() == null) return;
    ((ReportVehicleViolationSummaryFragment) mView).getActivity().runOnUiThread(() -> mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred)));
  }

}
