/*
 * Turns a modular sensor report, held in the inherited reportDataResult, into detail items for the
 * modular sensor view, where data holds one group of rows per entry. createReportViewData reads
 * each group's min/max pair from additionalData.minMax, then one column layout per group from
 * metadata.outputList. It then reads each group's rows at that group's own positions, tagging
 * every item with the group's min and max, and groups with no min/max yield no items. The finished
 * list goes to the view with a summary carrying only the converted start and end dates; a parse
 * failure becomes the generic error message instead.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleModularSensorFragment;
import com.ixralin.pojos.ReportModularSensorDetailItem;
import com.ixralin.pojos.ReportModularSensorDetailSummary;
import com.ixralin.presenters.ReportVehicleModularSensorDetailContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;

public class ReportVehicleModularSensorPresenterImpl extends ReportBasePresenterImpl implements ReportVehicleModularSensorDetailContract.Presenter, SocketOperations.SocketReportListener {
	
	private static final String TAG = "RepVehModSenPresImpl";
	
	/**
	 * The same object the base class receives in the constructor, kept with the contract type so
	 * this class can call onLoadedNewReportData and onFailureData.
	 */
	private final ReportVehicleModularSensorDetailContract.View mView;
	
	public ReportVehicleModularSensorPresenterImpl(ReportVehicleModularSensorDetailContract.View view) {
		super(view);
		this.mView = view;
	}
	
	@Override
	public void onSocketConnectError() {
		super.onSocketConnectError();
		// A detached fragment has no activity, so the error is dropped; the cast throws
		// ClassCastException if the view is not this fragment type.
		if (((ReportVehicleModularSensorFragment) mView).getActivity() == null) return;
		((ReportVehicleModularSensorFragment) mView).getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
			}
		});
	}
	
	@Override
	protected void createReportViewData() {
		ArrayList<ReportModularSensorDetailItem> reportModularSensorDetailItemList = new ArrayList<>();
		
		try {
			// additionalData must carry minMax and plateList arrays plus startDate and endDate
			// keys; if one is missing, a later call throws into the catch.
			JsonObject additionalData = reportDataResult.getAsJsonObject("additionalData");
			
			ArrayList<String> plateList = new ArrayList<>();
			// One entry per group, in group order: {min, max}, or an empty array when the group
			// has none.
			ArrayList<Double[]> minMaxList = new ArrayList<>();
			// Null means every group has a min/max, which selects the plain branches below.
			Integer emptyMinMaxIndex = null;
			
			JsonArray minMaxJsonArr = additionalData.getAsJsonArray("minMax");
			JsonArray plateJsonArr = additionalData.getAsJsonArray("plateList");
			
			int minMaxJsonArrSize = minMaxJsonArr.size();
			// Loops over minMax's size and reads plateList at the same index, so plateList must be
			// at least as long as minMax or get throws.
			for (int i = 0; i <= minMaxJsonArrSize - 1; i++) {
				if (!plateJsonArr.get(i).isJsonNull()) {
					plateList.add(plateJsonArr.get(i).getAsString());
				}
				if (!minMaxJsonArr.get(i).isJsonNull()) {
					JsonArray minMaxObjArr = minMaxJsonArr.get(i).getAsJsonArray();
					// Only the last empty group index is remembered. Every group with an empty
					// min/max is skipped below.
					if (minMaxObjArr.size() == 0) {
						// Entries without min/max values are skipped below
						emptyMinMaxIndex = i;
						minMaxList.add(new Double[]{});
					} else {
						// Only the first pair is used: a group entry [[12.5, 30.0]] gives {12.5,
						// 30.0}, and any further pairs are ignored.
						JsonArray minMaxDetailArr = minMaxObjArr.get(0).getAsJsonArray();
						minMaxList.add(new Double[]{
								minMaxDetailArr.get(0).getAsDouble(),
								minMaxDetailArr.get(1).getAsDouble(),
						});
					}
				} else {
					// A JSON null group counts as empty, the same as [].
					emptyMinMaxIndex = i;
					minMaxList.add(new Double[]{});
				}
			}
			
			JsonObject metadata = reportDataResult.getAsJsonObject("metadata");
			JsonArray outputList = metadata.getAsJsonArray("outputList");
			
			// These column indices are set per group from its outputList and kept in
			// columnIndexList, so each group's rows are read with that group's layout.
			ArrayList<Integer[]> columnIndexList = new ArrayList<>();
			Integer plateIndex = 0;
			Integer dateIndex = 0;
			Integer addressIndex = 0;
			Integer temperatureIndex = 0;
			Integer latitudeIndex = 0;
			Integer longitudeIndex = 0;
			
			int outputListSize = outputList.size();
			for (int z = 0; z <= outputListSize - 1; z++) {
				// Reset for each group so that a field missing from this group's layout reads
				// column 0 instead of inheriting the previous group's position.
				plateIndex = 0;
				dateIndex = 0;
				addressIndex = 0;
				temperatureIndex = 0;
				latitudeIndex = 0;
				longitudeIndex = 0;
				if (emptyMinMaxIndex != null) {
					// The remembered empty group is not scanned for columns, so its indices stay
					// at 0.
					if (emptyMinMaxIndex != z && !outputList.get(z).isJsonNull()) {
						// Here outputList holds one array of column descriptors per group rather
						// than one flat list; descriptor y names column y of that group's rows.
						JsonArray modularSensorReportOutputList = outputList.get(z).getAsJsonArray();
						int modularSensorReportOutputListSize = modularSensorReportOutputList.size();
						// Example: fields plate, date, DT4924_TEMPERATURE_SENSOR_1 store {0, 1, 0,
						// 2, 0, 0}, because address, latitude and longitude fall back to 0.
						for (int y = 0; y <= modularSensorReportOutputListSize - 1; y++) {
							JsonObject objDataKey = modularSensorReportOutputList.get(y).getAsJsonObject();
							if (!objDataKey.get("field").isJsonNull()) {
								String strFieldName = objDataKey.get("field").getAsString();

								if (strFieldName.equals("plate")) {
									plateIndex = y;
								}
								if (strFieldName.equals("date")) {
									dateIndex = y;
								}
								if (strFieldName.equals("address")) {
									addressIndex = y;
								}
								if (strFieldName.equals("DT4924_TEMPERATURE_SENSOR_1")) {
									temperatureIndex = y;
								}
								if (strFieldName.equals("latitude")) {
									latitudeIndex = y;
								}
								if (strFieldName.equals("longitude")) {
									longitudeIndex = y;
								}
							}
						}
					}
				} else {
					// With no empty group, every non-null layout is scanned the same way as in the
					// branch above.
					if (!outputList.get(z).isJsonNull()) {
						JsonArray modularSensorReportOutputList = outputList.get(z).getAsJsonArray();
						int modularSensorReportOutputListSize = modularSensorReportOutputList.size();
						for (int y = 0; y <= modularSensorReportOutputListSize - 1; y++) {
							JsonObject objDataKey = modularSensorReportOutputList.get(y).getAsJsonObject();
							if (!objDataKey.get("field").isJsonNull()) {
								String strFieldName = objDataKey.get("field").getAsString();

								if (strFieldName.equals("plate")) {
									plateIndex = y;
								}
								if (strFieldName.equals("date")) {
									dateIndex = y;
								}
								if (strFieldName.equals("address")) {
									addressIndex = y;
								}
								if (strFieldName.equals("DT4924_TEMPERATURE_SENSOR_1")) {
									temperatureIndex = y;
								}
								if (strFieldName.equals("latitude")) {
									latitudeIndex = y;
								}
								if (strFieldName.equals("longitude")) {
									longitudeIndex = y;
								}
							}
						}
					}
				}
				// One entry per outputList element, null ones included, so columnIndexList.get(x)
				// lines up with data group x.
				columnIndexList.add(new Integer[]{plateIndex, dateIndex, addressIndex, temperatureIndex, latitudeIndex, longitudeIndex});
			}
			
			// data must be a present array; if it is absent or of another type, this line throws
			// and the generic error is shown.
			JsonArray modularSensorReportDataList = reportDataResult.getAsJsonArray("data");
			int modularSensorReportDataListSize = modularSensorReportDataList.size();
			for (int x = 0; x <= modularSensorReportDataListSize - 1; x++) {
				// When data has more groups than outputList, the indices from the previous group,
				// or from the last layout scanned, are reused.
				if (x < columnIndexList.size()) {
					Integer[] columnIndexes = columnIndexList.get(x);
					plateIndex = columnIndexes[0];
					dateIndex = columnIndexes[1];
					addressIndex = columnIndexes[2];
					temperatureIndex = columnIndexes[3];
					latitudeIndex = columnIndexes[4];
					longitudeIndex = columnIndexes[5];
				}
				if (emptyMinMaxIndex != null) {
					// Groups with an empty min/max produce no items, so their empty Double[] is
					// never indexed here.
					if (minMaxList.get(x).length != 0 && !modularSensorReportDataList.get(x).isJsonNull()) {
						// Each group is an array of rows; rows that are not arrays are skipped.
						JsonArray modDataListObjContainerArr = modularSensorReportDataList.get(x).getAsJsonArray();
						for (JsonElement objContainer : modDataListObjContainerArr) {
							if (objContainer.isJsonArray()) {
								JsonArray objData = objContainer.getAsJsonArray();
								
								String strPlate = "";
								String strDate = "";
								String strAddress = "";
								String strTemperature = "";
								String strLatitude = "";
								String strLongitude = "";
								
								// Null cells keep the empty default; an index past the row's end
								// throws into the catch.
								if (!objData.get(plateIndex).isJsonNull())
									strPlate = objData.get(plateIndex).getAsString();
								if (!objData.get(dateIndex).isJsonNull())
									strDate = objData.get(dateIndex).getAsString();
								if (!objData.get(addressIndex).isJsonNull())
									strAddress = objData.get(addressIndex).getAsString();
								if (!objData.get(temperatureIndex).isJsonNull())
									strTemperature = objData.get(temperatureIndex).getAsString();
								if (!objData.get(latitudeIndex).isJsonNull())
									strLatitude = objData.get(latitudeIndex).getAsString();
								if (!objData.get(longitudeIndex).isJsonNull())
									strLongitude = objData.get(longitudeIndex).getAsString();
								
								// Min and max are the group's values made into text by
								// String.valueOf, so 12.5 gives "12.5" on every row of that group.
								ReportModularSensorDetailItem item = new ReportModularSensorDetailItem(strPlate, strDate,
										String.valueOf(minMaxList.get(x)[0]), String.valueOf(minMaxList.get(x)[1]),
										strAddress, strTemperature, strLatitude, strLongitude);
								reportModularSensorDetailItemList.add(item);
							}
						}
					}
				} else {
					// With no empty group, every non-null group is read and minMaxList.get(x)
					// holds two values for each group x that minMax lists.
					if (!modularSensorReportDataList.get(x).isJsonNull()) {
						JsonArray modDataListObjContainerArr = modularSensorReportDataList.get(x).getAsJsonArray();
						for (JsonElement objContainer : modDataListObjContainerArr) {
							if (objContainer.isJsonArray()) {
								JsonArray objData = objContainer.getAsJsonArray();

								String strPlate = "";
								String strDate = "";
								String strAddress = "";
								String strTemperature = "";
								String strLatitude = "";
								String strLongitude = "";

								if (!objData.get(plateIndex).isJsonNull())
									strPlate = objData.get(plateIndex).getAsString();
								if (!objData.get(dateIndex).isJsonNull())
									strDate = objData.get(dateIndex).getAsString();
								if (!objData.get(addressIndex).isJsonNull())
									strAddress = objData.get(addressIndex).getAsString();
								if (!objData.get(temperatureIndex).isJsonNull())
									strTemperature = objData.get(temperatureIndex).getAsString();
								if (!objData.get(latitudeIndex).isJsonNull())
									strLatitude = objData.get(latitudeIndex).getAsString();
								if (!objData.get(longitudeIndex).isJsonNull())
									strLongitude = objData.get(longitudeIndex).getAsString();

								ReportModularSensorDetailItem item = new ReportModularSensorDetailItem(strPlate, strDate,
										String.valueOf(minMaxList.get(x)[0]), String.valueOf(minMaxList.get(x)[1]),
										strAddress, strTemperature, strLatitude, strLongitude);
								reportModularSensorDetailItemList.add(item);
							}
						}
					}
				}
			}
			
			if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()) {
				// Dates stay empty when their JSON value is null; otherwise
				// DateUtils.getDateStrInLocalTimeZone converts them.
				String strEndDate = "";
				String strStartDate = "";
				
				if (!additionalData.get("endDate").isJsonNull())
					strEndDate = DateUtils.getDateStrInLocalTimeZone(additionalData.get("endDate").getAsString());
				if (!additionalData.get("startDate").isJsonNull())
					strStartDate = DateUtils.getDateStrInLocalTimeZone(additionalData.get("startDate").getAsString());

				// The view is called once, after all groups are read, with the full list.
				mView.onLoadedNewReportData(reportModularSensorDetailItemList,
						createReportVehicleModularSensorDetailSummary(strStartDate, strEndDate));

				Log.d(TAG, reportModularSensorDetailItemList.toString());
			}
		} catch (Exception e) {
			// The failure is logged and sent to Crashlytics, and the view gets only the generic
			// error, with no partial list.
			Log.d(TAG, "inside catch createReportVehicleModularSensorItemList");
			Log.e(TAG, "ex : " + e.toString());
			FirebaseCrashlytics.getInstance().recordException(e);
			
			mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
		}
	}
	
	/**
	 * Builds the header from the two date strings alone; no plate or sensor fields go into it.
	 */
	private ReportModularSensorDetailSummary createReportVehicleModularSensorDetailSummary(String startDate, String endDate) {
		ReportModularSensorDetailSummary reportModularSensorDetailSummary = new ReportModularSensorDetailSummary(startDate, endDate);
		return reportModularSensorDetailSummary;
	}
}
