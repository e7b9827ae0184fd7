/*
 * Turns a fuel-load summary report, already held in the inherited reportDataResult, into row items
 * and a header summary for the fuel-load summary view. createReportViewData first maps each column
 * name in metadata.outputList to its position. It then reads every array row of data at those
 * positions into a ReportFuelLoadSummaryItem and builds a ReportFuelLoadSummary from
 * additionalData's start and end dates. Results and failures both go to the view passed to the
 * constructor, which onSocketConnectError also casts to ReportVehicleFuelLoadSummaryFragment to
 * reach its activity.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleFuelLoadSummaryFragment;
import com.ixralin.pojos.ReportFuelLoadSummary;
import com.ixralin.pojos.ReportFuelLoadSummaryItem;
import com.ixralin.presenters.ReportVehicleFuelLoadSummaryContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

public class ReportVehicleFuelLoadSummaryPresenterImpl extends ReportBasePresenterImpl implements ReportVehicleFuelLoadSummaryContract.Presenter, SocketOperations.SocketReportListener {
	
	private static final String TAG = "RprFuelLoadDetPresImpl";
	
	/**
	 * The same object the base class receives in the constructor, kept here with the contract type
	 * so this class can call onLoadedNewReportData and onFailureData.
	 */
	private final ReportVehicleFuelLoadSummaryContract.View mView;
	
	public ReportVehicleFuelLoadSummaryPresenterImpl(ReportVehicleFuelLoadSummaryContract.View view) {
		super(view);
		this.mView = view;
	}
	
	@Override
	public void onSocketConnectError() {
		super.onSocketConnectError();
		// A detached fragment has no activity, so the error is dropped instead of posted; the cast
		// throws ClassCastException if the view is not this fragment type.
		if (((ReportVehicleFuelLoadSummaryFragment) mView).getActivity() == null) return;
		((ReportVehicleFuelLoadSummaryFragment) mView).getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread through runOnUiThread, so the view may touch its
				// widgets; the message is the shared generic error string.
				mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
			}
		});
	}
	
	@Override
	protected void createReportViewData() {
		ArrayList<ReportFuelLoadSummaryItem> reportFuelLoadSummaryItemList = new ArrayList<>();
		
		try {
			// metadata.outputList describes the columns: entry z names, in its "field", the value
			// held at position z of each data row.
			JsonObject metadata = reportDataResult.getAsJsonObject("metadata");
			JsonArray outputList = metadata.getAsJsonArray("outputList");
			
			// Each index defaults to 0, so a field missing from outputList is read from column 0
			// of every row instead of being left blank.
			Integer fleetIndex = 0;
			Integer groupIndex = 0;
			Integer plateIndex = 0;
			Integer driverIndex = 0;
			Integer fuelCompanyIndex = 0;
			Integer totalKmIndex = 0;
			Integer totalAmountIndex = 0;
			Integer totalPriceIndex = 0;
			Integer kmHundredLiterIndex = 0;
			Integer brandIndex = 0;
			Integer modelIndex = 0;
			Integer yearIndex = 0;
			
			int outputListSize = outputList.size();
			// A null entry or null field is skipped but still uses up its position, so indices
			// keep matching row positions; if a name appears twice the later position wins.
			// Example: fields fleet, group, plate give fleetIndex 0, groupIndex 1, plateIndex 2.
			for (int z = 0; z <= outputListSize - 1; z++) {
				if (!outputList.get(z).isJsonNull()) {
					JsonObject objDataKey = outputList.get(z).getAsJsonObject();
					
					if (!objDataKey.get("field").isJsonNull()) {
						String strFieldName = objDataKey.get("field").getAsString();
						
						if (strFieldName.equals("fleet")) {
							fleetIndex = z;
						}
						if (strFieldName.equals("group")) {
							groupIndex = z;
						}
						if (strFieldName.equals("plate")) {
							plateIndex = z;
						}
						if (strFieldName.equals("driver")) {
							driverIndex = z;
						}
						if (strFieldName.equals("fuelCompany")) {
							fuelCompanyIndex = z;
						}
						if (strFieldName.equals("totalKm")) {
							totalKmIndex = z;
						}
						if (strFieldName.equals("totalAmount")) {
							totalAmountIndex = z;
						}
						if (strFieldName.equals("totalPrice")) {
							totalPriceIndex = z;
						}
						if (strFieldName.equals("100kmL")) {
							kmHundredLiterIndex = z;
						}
						if (strFieldName.equals("brand")) {
							brandIndex = z;
						}
						if (strFieldName.equals("model")) {
							modelIndex = z;
						}
						if (strFieldName.equals("year")) {
							yearIndex = z;
						}
					}
				}
			}
			
			// A missing, empty or non-array "data" takes the else branch and reports an empty list
			// with dates only.
			if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()
					&& reportDataResult.getAsJsonArray("data").size() > 0) {
				JsonArray data = reportDataResult.getAsJsonArray("data");
				Log.d(TAG, data.toString());
				
				// Elements of data that are not arrays are ignored; each array element is one
				// vehicle row.
				for (JsonElement objContainer : data) {
					if (objContainer.isJsonArray()) {
						JsonArray objData = objContainer.getAsJsonArray();
						
						String strFleet = "";
						String strGroup = "";
						String strPlate = "";
						String strDriver = "";
						String strFuelCompany = "";
						String strTotalKm = "";
						String strTotalAmount = "";
						String strTotalPrice = "";
						String strKmHundredLiter = "";
						String strBrand = "";
						String strModel = "";
						String strYear = "";
						
						// A JSON null keeps the empty-string default, and numbers become text
						// through getAsString, so a totalKm of 1520 becomes "1520". A row shorter
						// than an index throws and ends in the catch.
						if (!objData.get(fleetIndex).isJsonNull())
							strFleet = objData.get(fleetIndex).getAsString();
						if (!objData.get(groupIndex).isJsonNull())
							strGroup = objData.get(groupIndex).getAsString();
						if (!objData.get(plateIndex).isJsonNull())
							strPlate = objData.get(plateIndex).getAsString();
						if (!objData.get(driverIndex).isJsonNull())
							strDriver = objData.get(driverIndex).getAsString();
						if (!objData.get(fuelCompanyIndex).isJsonNull())
							strFuelCompany = objData.get(fuelCompanyIndex).getAsString();
						if (!objData.get(totalKmIndex).isJsonNull())
							strTotalKm = objData.get(totalKmIndex).getAsString();
						if (!objData.get(totalAmountIndex).isJsonNull())
							strTotalAmount = objData.get(totalAmountIndex).getAsString();
						if (!objData.get(totalPriceIndex).isJsonNull())
							strTotalPrice = objData.get(totalPriceIndex).getAsString();
						if (!objData.get(kmHundredLiterIndex).isJsonNull())
							strKmHundredLiter = objData.get(kmHundredLiterIndex).getAsString();
						if (!objData.get(brandIndex).isJsonNull())
							strBrand = objData.get(brandIndex).getAsString();
						if (!objData.get(modelIndex).isJsonNull())
							strModel = objData.get(modelIndex).getAsString();
						if (!objData.get(yearIndex).isJsonNull())
							strYear = objData.get(yearIndex).getAsString();
						
						// The argument order differs from the read order, with driver, price and
						// km first; keep it matched to the item constructor.
						ReportFuelLoadSummaryItem item = new ReportFuelLoadSummaryItem(strDriver, strTotalPrice, strTotalKm,
								strFuelCompany, strFleet, strGroup, strPlate, strTotalAmount, strKmHundredLiter, strBrand,
								strModel, strYear);
						reportFuelLoadSummaryItemList.add(item);
						
						// additionalData must exist; if the endDate or startDate key is absent,
						// get returns null and the isJsonNull call throws into the catch.
						JsonObject additionalData = reportDataResult.getAsJsonObject("additionalData");
						String strEndDate = "";
						String strStartDate = "";
						
						if (!additionalData.get("endDate").isJsonNull())
							strEndDate = DateUtils.getDateStrInLocalTimeZone(additionalData.get("endDate").getAsString());
						if (!additionalData.get("startDate").isJsonNull())
							strStartDate = DateUtils.getDateStrInLocalTimeZone(additionalData.get("startDate").getAsString());
						
						// The summary takes its fleet, group, plate, brand and model from the
						// current row.
						ReportFuelLoadSummary reportFuelLoadSummary = new ReportFuelLoadSummary(strStartDate, strEndDate,
								strFleet, strGroup, strPlate, strBrand, strModel);
						
						// The view is called once per row with the list built so far and that
						// row's summary, so the last call carries every item and the last row's
						// vehicle fields.
						mView.onLoadedNewReportData(reportFuelLoadSummaryItemList, reportFuelLoadSummary);
					}
				}
			} else {
				Log.d(TAG, "no data found");
				
				JsonObject additionalData = reportDataResult.getAsJsonObject("additionalData");
				String strEndDate = "";
				String strStartDate = "";
				
				if (!additionalData.get("endDate").isJsonNull())
					strEndDate = DateUtils.getDateStrInLocalTimeZone(additionalData.get("endDate").getAsString());
				if (!additionalData.get("startDate").isJsonNull())
					strStartDate = DateUtils.getDateStrInLocalTimeZone(additionalData.get("startDate").getAsString());
				
				// Dates with "-" for the vehicle fields in the empty case.
				ReportFuelLoadSummary reportFuelLoadSummary = new ReportFuelLoadSummary(strStartDate, strEndDate, "-", "-", "-", "-", "-");
				
				mView.onLoadedNewReportData(reportFuelLoadSummaryItemList, reportFuelLoadSummary);
			}
		} catch (Exception e) {
			// Any parse failure, such as a missing metadata object or a non-string value, is
			// logged, sent to Crashlytics and shown as the generic error; onLoadedNewReportData
			// calls already made for earlier rows are not undone here.
			Log.d(TAG, "inside catch createReportVehicleFuelLoadSummaryList");
			Log.e(TAG, "ex : " + e.toString());
			FirebaseCrashlytics.getInstance().recordException(e);
			
			mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
		}
	}
}
