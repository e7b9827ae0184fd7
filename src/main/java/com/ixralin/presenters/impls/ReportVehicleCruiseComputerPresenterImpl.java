/*
 * Turns a cruise computer report, held as JSON in the inherited reportDataResult, into a list of
 * row items plus one summary, and hands both to the view. createReportViewData first walks
 * metadata.outputList to record the cell position of each fixed column and of each sensor column
 * whose paired id the view has selected, collecting those sensors' labels in the sensorNamesList
 * field. It then reads every array row of data through the recorded positions into a
 * ReportCruiseComputerDetailItem, and builds a ReportCruiseComputerDetailSummary from
 * additionalData; when data is absent or not an array it sends an empty list with a summary of
 * dashes instead. Any exception during this work is logged, recorded with Firebase Crashlytics and
 * reported to the view as a generic error string, and a socket connection error is shown with the
 * same string on the UI thread.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.fragments.ReportVehicleCruiseComputerFragment;
import com.ixralin.pojos.ReportCruiseComputerDetailItem;
import com.ixralin.pojos.ReportCruiseComputerDetailSummary;
import com.ixralin.presenters.ReportVehicleCruiseComputerDetailContract;
import com.ixralin.socket.SocketOperations;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads the reportDataResult field declared in ReportBasePresenterImpl and receives socket report
 * callbacks through SocketOperations.SocketReportListener. The view passed to the constructor must
 * also be a ReportVehicleCruiseComputerFragment, because onSocketConnectError casts mView to that
 * class to reach its hosting activity; any other View implementation would throw
 * ClassCastException at that cast. Between calls the class keeps only mView and the two sensor
 * lists.
 */
public class ReportVehicleCruiseComputerPresenterImpl extends ReportBasePresenterImpl implements ReportVehicleCruiseComputerDetailContract.Presenter, SocketOperations.SocketReportListener {

    /**
     * Tag passed to every Log.d and Log.e call in this class, so the debug dump of the data array,
     * the no-data notice and the failure messages can all be filtered together in logcat.
     */
    private static final String TAG = "RepVehCrsCmpPresImpl";
    /**
     * Typed as the contract's View so the presenter can ask it for the selected sensor ids and
     * deliver either the loaded report or an error message; it is the same object handed to the
     * base constructor.
     */
    private final ReportVehicleCruiseComputerDetailContract.View mView;
    /**
     * Labels of the selected sensor columns, gathered during the header pass over outputList. A
     * label is added at the same moment its column position is recorded, so the labels appear in
     * the column order of outputList, one per matching entry whose paired id is selected.
     */
    ArrayList<String> sensorNamesList = new ArrayList<>();
    /**
     * Sensor values of the current row are appended here. A new list is made for each row, so
     * each item receives a list holding only its own row's values.
     */
    ArrayList<Object> sensorValuesList = new ArrayList<>();

    /**
     * Gives the view to the base presenter as well as keeping it here, so the inherited handling
     * and this override both talk to the same view object.
     */
    public ReportVehicleCruiseComputerPresenterImpl(ReportVehicleCruiseComputerDetailContract.View mView) {
        super(mView);
        this.mView = mView;
    }

    /**
     * Lets the base class run its own connection error handling first, then tells the user that
     * something went wrong.
     */
    @Override
    public void onSocketConnectError() {
        super.onSocketConnectError();
        // getActivity() returns null once the fragment is no longer attached to an activity;
        // returning here keeps the next call from throwing a NullPointerException when the error
        // arrives after the screen has been left, and in that case nothing is shown.
        if (((ReportVehicleCruiseComputerFragment) mView).getActivity() == null) return;
        ((ReportVehicleCruiseComputerFragment) mView).getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs inside runOnUiThread, so the view may touch its widgets whatever thread
                // delivered the socket error. The message text is looked up through
                // FiloturkApp.getAppContext() rather than through the fragment, and it is the same
                // toast_an_error_occurred string used when parsing fails.
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        });
    }

    /**
     * Builds the report in two passes over reportDataResult: a header pass over
     * metadata.outputList that records where each wanted column sits, then a row pass over data
     * that reads each row through those positions. The summary is built last from additionalData.
     * Each run ends by calling onLoadedNewReportData, either with an empty list in the no-data
     * branch or with all items at the end, or by calling onFailureData when anything inside the
     * try throws.
     */
    @Override
    protected void createReportViewData() {
        // Receives one item per array element of data, in data order; in the no-data branch it is
        // sent to the view still empty.
        ArrayList<ReportCruiseComputerDetailItem> repCrsCmpItemList = new ArrayList<>();

        // A single try covers the header pass, the row pass and both summary paths, so one
        // malformed entry, a missing member or a short row anywhere fails the whole report through
        // the catch instead of dropping only the row concerned.
        try {
            // Gson's getAsJsonObject returns null for a member that is not present, so a report
            // without metadata makes the getAsJsonArray call throw a NullPointerException and ends
            // in the catch. Each entry of outputList is expected to be an object carrying a field
            // member that names the column and a label member holding its display text.
            JsonArray outputListArr = reportDataResult.getAsJsonObject("metadata").getAsJsonArray("outputList");

            // These three locals are reused for different things: jsonObject holds each outputList
            // entry and later additionalData, jsonArray holds the whole data array and later each
            // single row, and jsonElement holds each element returned by the iterator.
            JsonElement jsonElement;
            JsonArray jsonArray;
            JsonObject jsonObject;

            // Every position starts at 0, and the row pass reads a column only when its position
            // is above 0 (date aside), so 0 doubles as the marker for a column that was not found
            // in outputList or whose sensor was not selected.
            Integer dateIndex = 0;
            Integer timeIndex = 0;
            Integer fleetIndex = 0;
            Integer groupIndex = 0;
            Integer plateIndex = 0;
            Integer driverNameIndex = 0;
            Integer latitudeIndex = 0;
            Integer longitudeIndex = 0;
            // One position per sensor column. Each stays 0 unless the header pass meets its exact
            // field string and the view's getSensorIds() contains the id paired with it there;
            // only then does the row pass read its cell and does its label appear in
            // sensorNamesList.
            Integer sensorIndex_Odometer = 0;
            Integer sensorIndex_Speed = 0;
            Integer sensorIndex_FuelUsed = 0;
            Integer sensorIndex_FuelLevel = 0;
            Integer sensorIndex_EngineRpm = 0;
            Integer sensorIndex_EngineHours = 0;
            Integer sensorIndex_EngineFuelRate = 0;
            Integer sensorIndex_EngineFuelTemp = 0;
            Integer sensorIndex_EngineOilLevel = 0;
            Integer sensorIndex_EngineOilTemp = 0;
            Integer sensorIndex_EngineOilPressure = 0;
            Integer sensorIndex_AdblueLevel = 0;
            Integer sensorIndex_EngineCoolantTemp = 0;
            Integer sensorIndex_IntakeManifoldTemp = 0;
            Integer sensorIndex_AmbientAirTemperature = 0;
            Integer sensorIndex_BoostPressure = 0;
            Integer sensorIndex_BaroPressure = 0;
            Integer sensorIndex_Gas = 0;
            Integer sensorIndex_Clutch = 0;
            Integer sensorIndex_Brake = 0;
            Integer sensorIndex_ElectricalPotential = 0;
            Integer sensorIndex_ServiceOilLamp = 0;
            Integer sensorIndex_AllDTCFirst2Bytes = 0;
            Integer sensorIndex_AllDTCLast4Bytes = 0;
            Integer sensorIndex_VehicleRange = 0;
            Integer sensorIndex_TotalDrivingTime = 0;
            Integer sensorIndex_TotalEngineIdleTime = 0;
            Integer sensorIndex_TotalIdleFuelUsed = 0;
            Integer sensorIndex_TotalVehicleOverspeedTime = 0;
            Integer sensorIndex_TotalEngineOverspeedTime = 0;
            // Integer rather than int: every later comparison such as > 0 unboxes the value, and
            // since each one starts at 0 and is only ever assigned a loop index, none of them can
            // be null when unboxed.
            Integer sensorIndex_CruiseControl = 0;
            Integer sensorIndex_PTOState = 0;
            Integer sensorIndex_AxleLocation = 0;
            Integer sensorIndex_AxleWeight = 0;
            Integer sensorIndex_VIN = 0;
            Integer sensorIndex_Service_Distance = 0;
            Integer sensorIndex_DTCClearedDistance = 0;
            Integer sensorIndex_MILActivatedDistance = 0;
            Integer sensorIndex_MILStatus = 0;
            Integer sensorIndex_DTCNumber = 0;
            Integer sensorIndex_AllDTC = 0;
            Integer sensorIndex_EngineLoad = 0;
            Integer sensorIndex_FuelLevelAsLiter = 0;
            Integer sensorIndex_FuelLowIndicator = 0;
            Integer sensorIndex_DriverSeatbeltIndicator = 0;
            Integer sensorIndex_AirConditioning = 0;
            Integer sensorIndex_CruiseControlIndicator = 0;
            Integer sensorIndex_BrakePedalIndicator = 0;
            Integer sensorIndex_ClutchSwitchIndicator = 0;
            Integer sensorIndex_Handbrake = 0;
            Integer sensorIndex_CentralLock = 0;
            Integer sensorIndex_ReverseGear = 0;
            Integer sensorIndex_RunningLigths = 0;
            Integer sensorIndex_LowBeams = 0;
            Integer sensorIndex_HighBeams = 0;
            Integer sensorIndex_RearFogLigths = 0;
            Integer sensorIndex_FrontFogLigths = 0;
            Integer sensorIndex_Doors = 0;
            Integer sensorIndex_Trunk = 0;
            Integer sensorIndex_HazardsLights = 0;
            Integer sensorIndex_DriverDoor = 0;
            Integer sensorIndex_PassengerDoor = 0;
            Integer sensorIndex_RearLeftDoor = 0;
            Integer sensorIndex_RearRightDoor = 0;
            Integer sensorIndex_Boot = 0;
            Integer sensorIndex_RunningLight = 0;
            Integer sensorIndex_LowBeam = 0;
            Integer sensorIndex_HighBeam = 0;
            Integer sensorIndex_FrontFog = 0;
            Integer sensorIndex_RearFog = 0;
            Integer sensorIndex_CANReportExpansion = 0;
            // AxleWeight1St, AxleWeight2Nd and AxleWeight3Rd are separate from
            // sensorIndex_AxleWeight: each is set by its own field string and paired id in the
            // header pass and read by its own check in the row pass.
            Integer sensorIndex_AxleWeight1St = 0;
            Integer sensorIndex_AxleWeight2Nd = 0;
            Integer sensorIndex_AxleWeight3Rd = 0;
            Integer sensorIndex_TachoOverspeed = 0;
            Integer sensorIndex_TachoVehicleMotion = 0;
            Integer sensorIndex_TachoDriving = 0;
            Integer sensorIndex_AnalogInput = 0;
            Integer sensorIndex_EngineBrakingFactor = 0;
            Integer sensorIndex_PedalBrakingFactor = 0;
            Integer sensorIndex_TotalAccKickDowns = 0;
            Integer sensorIndex_TotalEffEngineSpeed = 0;
            Integer sensorIndex_TotalCruiseControl = 0;
            Integer sensorIndex_TotalAccKickDownTime = 0;
            Integer sensorIndex_TotalBrake = 0;
            Integer sensorIndex_RegistrationNumber = 0;
            Integer sensorIndex_Webasto = 0;
            Integer sensorIndex_BrakeFluidLow = 0;
            Integer sensorIndex_CoolantLevelLow = 0;
            Integer sensorIndex_Battery = 0;
            Integer sensorIndex_BrakeSystemFail = 0;
            Integer sensorIndex_OilPressureHigh = 0;
            Integer sensorIndex_EngineHot = 0;
            Integer sensorIndex_ABSFail = 0;
            Integer sensorIndex_CheckEngine = 0;
            Integer sensorIndex_Airbags = 0;
            Integer sensorIndex_ServiceCall = 0;
            Integer sensorIndex_OilLevelLow = 0;
            Integer sensorIndex_RapidBrakings = 0;
            Integer sensorIndex_RapidAccelerations = 0;
            Integer sensorIndex_ObdConnection = 0;
            // Last of the positions; its header check and its value check are also the last ones
            // in their passes.
            Integer sensorIndex_Tpms = 0;

            // Header pass. The bound size() - 1 with <= visits every entry exactly once; an empty
            // outputList skips the loop entirely, leaving every position at 0 and sensorNamesList
            // unchanged, after which the row pass still reads dateIndex 0 in each row.
            for (int i = 0; i <= outputListArr.size() - 1; i++) {
                // Null entries are skipped but i still advances, so every recorded position equals
                // the entry's place in outputList. The row pass uses that number directly as the
                // cell index, so the order of outputList must match the cell order of every data
                // row.
                if (!outputListArr.get(i).isJsonNull()) {
                    // An entry that is neither null nor an object makes getAsJsonObject throw
                    // IllegalStateException, which ends the whole run in the catch.
                    jsonObject = outputListArr.get(i).getAsJsonObject();

                    // Only an explicit JSON null field is skipped. An entry with no field member
                    // at all makes get return null, so the isJsonNull call throws a
                    // NullPointerException and the report fails.
                    if (!jsonObject.get("field").isJsonNull()) {
                        String fieldName = jsonObject.get("field").getAsString();
                        // label is read for every entry with a non-null field, even when that
                        // field matches nothing below; a JSON null label makes getAsString throw
                        // and fails the whole report, and a missing label member throws a
                        // NullPointerException.
                        String labelName = jsonObject.get("label").getAsString();

                        // The eight fixed columns are recorded whatever the view has selected and
                        // add nothing to sensorNamesList. The checks are independent ifs rather
                        // than else-if, so each field string is compared against every name; since
                        // at most one name matches, the order of the checks has no effect on the
                        // positions recorded.
                        if (fieldName.equals("date")) {
                            dateIndex = i;
                        }
                        if (fieldName.equals("time")) {
                            timeIndex = i;
                        }
                        if (fieldName.equals("fleet")) {
                            fleetIndex = i;
                        }
                        if (fieldName.equals("group")) {
                            groupIndex = i;
                        }
                        if (fieldName.equals("plate")) {
                            plateIndex = i;
                        }
                        if (fieldName.equals("driverName")) {
                            driverNameIndex = i;
                        }
                        if (fieldName.equals("latitude")) {
                            latitudeIndex = i;
                        }
                        if (fieldName.equals("longitude")) {
                            longitudeIndex = i;
                        }
                        // Sensor columns are recorded only when getSensorIds() contains the id
                        // paired with the field. Example: field Odometer at i = 9 with selected
                        // ids {1, 2} appends its label and sets sensorIndex_Odometer to 9; with
                        // ids {2} only, the label is not added, the position stays 0 and the row
                        // pass skips Odometer in every row.
                        if (fieldName.equals("Odometer")) {
                            if (mView.getSensorIds().contains(1)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Odometer = i;
                            }
                        }
                        // If outputList held Speed twice with id 2 selected, its label would be
                        // appended twice while sensorIndex_Speed kept only the later i, because
                        // each matching entry simply overwrites the position.
                        if (fieldName.equals("Speed")) {
                            if (mView.getSensorIds().contains(2)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Speed = i;
                            }
                        }
                        // getSensorIds() is asked again inside every matching check rather than
                        // once before the loop; its contains call compares the literal id, here 3,
                        // against the view's selection each time a FuelUsed entry is met.
                        if (fieldName.equals("FuelUsed")) {
                            if (mView.getSensorIds().contains(3)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_FuelUsed = i;
                            }
                        }
                        if (fieldName.equals("FuelLevel")) {
                            if (mView.getSensorIds().contains(4)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_FuelLevel = i;
                            }
                        }
                        if (fieldName.equals("EngineRpm")) {
                            if (mView.getSensorIds().contains(5)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineRpm = i;
                            }
                        }
                        if (fieldName.equals("EngineHours")) {
                            if (mView.getSensorIds().contains(6)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineHours = i;
                            }
                        }
                        if (fieldName.equals("EngineFuelRate")) {
                            if (mView.getSensorIds().contains(7)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineFuelRate = i;
                            }
                        }
                        if (fieldName.equals("EngineFuelTemp")) {
                            if (mView.getSensorIds().contains(8)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineFuelTemp = i;
                            }
                        }
                        if (fieldName.equals("EngineOilLevel")) {
                            if (mView.getSensorIds().contains(9)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineOilLevel = i;
                            }
                        }
                        if (fieldName.equals("EngineOilTemp")) {
                            if (mView.getSensorIds().contains(10)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineOilTemp = i;
                            }
                        }
                        if (fieldName.equals("EngineOilPressure")) {
                            if (mView.getSensorIds().contains(11)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineOilPressure = i;
                            }
                        }
                        // The field string is AdBlueLevel with a capital B while the variable is
                        // spelled sensorIndex_AdblueLevel; String.equals is case-sensitive, so
                        // only the exact server spelling AdBlueLevel matches.
                        if (fieldName.equals("AdBlueLevel")) {
                            if (mView.getSensorIds().contains(12)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AdblueLevel = i;
                            }
                        }
                        if (fieldName.equals("EngineCoolantTemp")) {
                            if (mView.getSensorIds().contains(13)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineCoolantTemp = i;
                            }
                        }
                        if (fieldName.equals("IntakeManifoldTemp")) {
                            if (mView.getSensorIds().contains(14)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_IntakeManifoldTemp = i;
                            }
                        }
                        if (fieldName.equals("AmbientAirTemperature")) {
                            if (mView.getSensorIds().contains(15)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AmbientAirTemperature = i;
                            }
                        }
                        if (fieldName.equals("BoostPressure")) {
                            if (mView.getSensorIds().contains(16)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_BoostPressure = i;
                            }
                        }
                        // Matched by the short field string BaroPress, not by the longer name of
                        // the position variable sensorIndex_BaroPressure that it sets.
                        if (fieldName.equals("BaroPress")) {
                            if (mView.getSensorIds().contains(17)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_BaroPressure = i;
                            }
                        }
                        if (fieldName.equals("Gas")) {
                            if (mView.getSensorIds().contains(18)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Gas = i;
                            }
                        }
                        if (fieldName.equals("Clutch")) {
                            if (mView.getSensorIds().contains(19)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Clutch = i;
                            }
                        }
                        if (fieldName.equals("Brake")) {
                            if (mView.getSensorIds().contains(20)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Brake = i;
                            }
                        }
                        if (fieldName.equals("ElectricalPotential")) {
                            if (mView.getSensorIds().contains(21)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_ElectricalPotential = i;
                            }
                        }
                        if (fieldName.equals("ServiceOilLamp")) {
                            if (mView.getSensorIds().contains(22)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_ServiceOilLamp = i;
                            }
                        }
                        // AllDTCFirst2Bytes and AllDTCLast4Bytes use consecutive ids 23 and 24,
                        // while AllDTC is a separate field paired with id 41 and kept in its own
                        // position.
                        if (fieldName.equals("AllDTCFirst2Bytes")) {
                            if (mView.getSensorIds().contains(23)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AllDTCFirst2Bytes = i;
                            }
                        }
                        if (fieldName.equals("AllDTCLast4Bytes")) {
                            if (mView.getSensorIds().contains(24)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AllDTCLast4Bytes = i;
                            }
                        }
                        if (fieldName.equals("VehicleRange")) {
                            if (mView.getSensorIds().contains(25)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_VehicleRange = i;
                            }
                        }
                        if (fieldName.equals("TotalDrivingTime")) {
                            if (mView.getSensorIds().contains(26)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalDrivingTime = i;
                            }
                        }
                        if (fieldName.equals("TotalEngineIdleTime")) {
                            if (mView.getSensorIds().contains(27)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalEngineIdleTime = i;
                            }
                        }
                        if (fieldName.equals("TotalIdleFuelUsed")) {
                            if (mView.getSensorIds().contains(28)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalIdleFuelUsed = i;
                            }
                        }
                        if (fieldName.equals("TotalVehicleOverspeedTime")) {
                            if (mView.getSensorIds().contains(29)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalVehicleOverspeedTime = i;
                            }
                        }
                        if (fieldName.equals("TotalEngineOverspeedTime")) {
                            if (mView.getSensorIds().contains(30)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalEngineOverspeedTime = i;
                            }
                        }
                        if (fieldName.equals("CruiseControl")) {
                            if (mView.getSensorIds().contains(31)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_CruiseControl = i;
                            }
                        }
                        if (fieldName.equals("PTOState")) {
                            if (mView.getSensorIds().contains(32)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_PTOState = i;
                            }
                        }
                        if (fieldName.equals("AxleLocation")) {
                            if (mView.getSensorIds().contains(33)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AxleLocation = i;
                            }
                        }
                        // AxleWeight uses id 34; the numbered axle weight fields further down use
                        // ids 82 to 84 and never share this position.
                        if (fieldName.equals("AxleWeight")) {
                            if (mView.getSensorIds().contains(34)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AxleWeight = i;
                            }
                        }
                        if (fieldName.equals("VIN")) {
                            if (mView.getSensorIds().contains(35)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_VIN = i;
                            }
                        }
                        if (fieldName.equals("ServiceDistance")) {
                            if (mView.getSensorIds().contains(36)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Service_Distance = i;
                            }
                        }
                        if (fieldName.equals("DTCClearedDistance")) {
                            if (mView.getSensorIds().contains(37)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_DTCClearedDistance = i;
                            }
                        }
                        if (fieldName.equals("MILActivatedDistance")) {
                            if (mView.getSensorIds().contains(38)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_MILActivatedDistance = i;
                            }
                        }
                        if (fieldName.equals("MILStatus")) {
                            if (mView.getSensorIds().contains(39)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_MILStatus = i;
                            }
                        }
                        if (fieldName.equals("DTCNumber")) {
                            if (mView.getSensorIds().contains(40)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_DTCNumber = i;
                            }
                        }
                        if (fieldName.equals("AllDTC")) {
                            if (mView.getSensorIds().contains(41)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AllDTC = i;
                            }
                        }
                        if (fieldName.equals("EngineLoad")) {
                            if (mView.getSensorIds().contains(42)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineLoad = i;
                            }
                        }
                        // The compared string is FuelLevelasLiter with a lower-case as. Id 43 ends
                        // the unbroken run of pairings from 1 to 43 in this pass.
                        if (fieldName.equals("FuelLevelasLiter")) {
                            if (mView.getSensorIds().contains(43)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_FuelLevelAsLiter = i;
                            }
                        }
                        // The pairings resume at 52 here, so ids 44 to 51 are tied to no field in
                        // this method and selecting one of them adds no column or label.
                        if (fieldName.equals("FuelLowIndicator")) {
                            if (mView.getSensorIds().contains(52)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_FuelLowIndicator = i;
                            }
                        }
                        if (fieldName.equals("DriverSeatbeltIndicator")) {
                            if (mView.getSensorIds().contains(53)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_DriverSeatbeltIndicator = i;
                            }
                        }
                        if (fieldName.equals("AirConditioning")) {
                            if (mView.getSensorIds().contains(54)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AirConditioning = i;
                            }
                        }
                        if (fieldName.equals("CruiseControlIndicator")) {
                            if (mView.getSensorIds().contains(55)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_CruiseControlIndicator = i;
                            }
                        }
                        if (fieldName.equals("BrakePedalIndicator")) {
                            if (mView.getSensorIds().contains(56)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_BrakePedalIndicator = i;
                            }
                        }
                        if (fieldName.equals("ClutchSwitchIndicator")) {
                            if (mView.getSensorIds().contains(57)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_ClutchSwitchIndicator = i;
                            }
                        }
                        if (fieldName.equals("Handbrake")) {
                            if (mView.getSensorIds().contains(58)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Handbrake = i;
                            }
                        }
                        if (fieldName.equals("CentralLock")) {
                            if (mView.getSensorIds().contains(59)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_CentralLock = i;
                            }
                        }
                        if (fieldName.equals("ReverseGear")) {
                            if (mView.getSensorIds().contains(60)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_ReverseGear = i;
                            }
                        }
                        // RunningLights (plural, id 61) and RunningLight (singular, id 76) are
                        // different field strings with different positions; the same holds for
                        // LowBeams and LowBeam, HighBeams and HighBeam, RearFogLights and RearFog,
                        // and FrontFogLights and FrontFog.
                        if (fieldName.equals("RunningLights")) {
                            if (mView.getSensorIds().contains(61)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_RunningLigths = i;
                            }
                        }
                        if (fieldName.equals("LowBeams")) {
                            if (mView.getSensorIds().contains(62)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_LowBeams = i;
                            }
                        }
                        if (fieldName.equals("HighBeams")) {
                            if (mView.getSensorIds().contains(63)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_HighBeams = i;
                            }
                        }
                        if (fieldName.equals("RearFogLights")) {
                            if (mView.getSensorIds().contains(64)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_RearFogLigths = i;
                            }
                        }
                        if (fieldName.equals("FrontFogLights")) {
                            if (mView.getSensorIds().contains(65)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_FrontFogLigths = i;
                            }
                        }
                        if (fieldName.equals("Doors")) {
                            if (mView.getSensorIds().contains(66)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Doors = i;
                            }
                        }
                        if (fieldName.equals("Trunk")) {
                            if (mView.getSensorIds().contains(67)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Trunk = i;
                            }
                        }
                        if (fieldName.equals("HazardsLights")) {
                            if (mView.getSensorIds().contains(68)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_HazardsLights = i;
                            }
                        }
                        if (fieldName.equals("DriverDoor")) {
                            if (mView.getSensorIds().contains(69)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_DriverDoor = i;
                            }
                        }
                        if (fieldName.equals("PassengerDoor")) {
                            if (mView.getSensorIds().contains(70)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_PassengerDoor = i;
                            }
                        }
                        if (fieldName.equals("RearLeftDoor")) {
                            if (mView.getSensorIds().contains(71)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_RearLeftDoor = i;
                            }
                        }
                        if (fieldName.equals("RearRightDoor")) {
                            if (mView.getSensorIds().contains(72)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_RearRightDoor = i;
                            }
                        }
                        if (fieldName.equals("Boot")) {
                            if (mView.getSensorIds().contains(73)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Boot = i;
                            }
                        }
                        // No field here is paired with ids 74 or 75, so the numbering goes
                        // straight from Boot at 73 to RunningLight at 76.
                        if (fieldName.equals("RunningLight")) {
                            if (mView.getSensorIds().contains(76)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_RunningLight = i;
                            }
                        }
                        if (fieldName.equals("LowBeam")) {
                            if (mView.getSensorIds().contains(77)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_LowBeam = i;
                            }
                        }
                        if (fieldName.equals("HighBeam")) {
                            if (mView.getSensorIds().contains(78)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_HighBeam = i;
                            }
                        }
                        if (fieldName.equals("FrontFog")) {
                            if (mView.getSensorIds().contains(79)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_FrontFog = i;
                            }
                        }
                        if (fieldName.equals("RearFog")) {
                            if (mView.getSensorIds().contains(80)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_RearFog = i;
                            }
                        }
                        if (fieldName.equals("CANReportExpansion")) {
                            if (mView.getSensorIds().contains(81)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_CANReportExpansion = i;
                            }
                        }
                        if (fieldName.equals("AxleWeight1st")) {
                            if (mView.getSensorIds().contains(82)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AxleWeight1St = i;
                            }
                        }
                        if (fieldName.equals("AxleWeight2nd")) {
                            if (mView.getSensorIds().contains(83)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AxleWeight2Nd = i;
                            }
                        }
                        if (fieldName.equals("AxleWeight3rd")) {
                            if (mView.getSensorIds().contains(84)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AxleWeight3Rd = i;
                            }
                        }
                        if (fieldName.equals("TachoOverspeed")) {
                            if (mView.getSensorIds().contains(85)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TachoOverspeed = i;
                            }
                        }
                        if (fieldName.equals("TachoVehicleMotion")) {
                            if (mView.getSensorIds().contains(86)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TachoVehicleMotion = i;
                            }
                        }
                        if (fieldName.equals("TachoDriving")) {
                            if (mView.getSensorIds().contains(87)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TachoDriving = i;
                            }
                        }
                        if (fieldName.equals("AnalogInput")) {
                            if (mView.getSensorIds().contains(88)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_AnalogInput = i;
                            }
                        }
                        if (fieldName.equals("EngineBrakingFactor")) {
                            if (mView.getSensorIds().contains(89)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineBrakingFactor = i;
                            }
                        }
                        if (fieldName.equals("PedalBrakingFactor")) {
                            if (mView.getSensorIds().contains(90)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_PedalBrakingFactor = i;
                            }
                        }
                        if (fieldName.equals("TotalAccKickDowns")) {
                            if (mView.getSensorIds().contains(91)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalAccKickDowns = i;
                            }
                        }
                        if (fieldName.equals("TotalEffEngineSpeed")) {
                            if (mView.getSensorIds().contains(92)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalEffEngineSpeed = i;
                            }
                        }
                        if (fieldName.equals("TotalCruiseControl")) {
                            if (mView.getSensorIds().contains(93)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalCruiseControl = i;
                            }
                        }
                        if (fieldName.equals("TotalAccKickDownTime")) {
                            if (mView.getSensorIds().contains(94)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalAccKickDownTime = i;
                            }
                        }
                        if (fieldName.equals("TotalBrake")) {
                            if (mView.getSensorIds().contains(95)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_TotalBrake = i;
                            }
                        }
                        // Ids 96 to 99 are tied to no field; RegistrationNumber takes 100 and the
                        // run continues without gaps up to RapidAccelerations at 114.
                        if (fieldName.equals("RegistrationNumber")) {
                            if (mView.getSensorIds().contains(100)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_RegistrationNumber = i;
                            }
                        }
                        if (fieldName.equals("Webasto")) {
                            if (mView.getSensorIds().contains(101)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Webasto = i;
                            }
                        }
                        if (fieldName.equals("BrakeFluidLow")) {
                            if (mView.getSensorIds().contains(102)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_BrakeFluidLow = i;
                            }
                        }
                        if (fieldName.equals("CoolantLevelLow")) {
                            if (mView.getSensorIds().contains(103)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_CoolantLevelLow = i;
                            }
                        }
                        // Example: with selected ids {4, 104} and outputList fields [date, plate,
                        // FuelLevel, Battery], the pass sets plateIndex 1, sensorIndex_FuelLevel 2
                        // and sensorIndex_Battery 3, and sensorNamesList receives the FuelLevel
                        // label followed by the Battery label.
                        if (fieldName.equals("Battery")) {
                            if (mView.getSensorIds().contains(104)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Battery = i;
                            }
                        }
                        if (fieldName.equals("BrakeSystemFail")) {
                            if (mView.getSensorIds().contains(105)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_BrakeSystemFail = i;
                            }
                        }
                        if (fieldName.equals("OilPressureHigh")) {
                            if (mView.getSensorIds().contains(106)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_OilPressureHigh = i;
                            }
                        }
                        if (fieldName.equals("EngineHot")) {
                            if (mView.getSensorIds().contains(107)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_EngineHot = i;
                            }
                        }
                        if (fieldName.equals("ABSFail")) {
                            if (mView.getSensorIds().contains(108)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_ABSFail = i;
                            }
                        }
                        if (fieldName.equals("CheckEngine")) {
                            if (mView.getSensorIds().contains(109)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_CheckEngine = i;
                            }
                        }
                        if (fieldName.equals("Airbags")) {
                            if (mView.getSensorIds().contains(110)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Airbags = i;
                            }
                        }
                        if (fieldName.equals("ServiceCall")) {
                            if (mView.getSensorIds().contains(111)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_ServiceCall = i;
                            }
                        }
                        if (fieldName.equals("OilLevelLow")) {
                            if (mView.getSensorIds().contains(112)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_OilLevelLow = i;
                            }
                        }
                        if (fieldName.equals("RapidBrakings")) {
                            if (mView.getSensorIds().contains(113)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_RapidBrakings = i;
                            }
                        }
                        if (fieldName.equals("RapidAccelerations")) {
                            if (mView.getSensorIds().contains(114)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_RapidAccelerations = i;
                            }
                        }
                        // The last two pairings use ids 139 and 140; nothing from 115 to 138 is
                        // tied to a field in this method.
                        if (fieldName.equals("ObdConnection")) {
                            if (mView.getSensorIds().contains(139)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_ObdConnection = i;
                            }
                        }
                        // Tpms is the final check. An entry whose field string matches none of the
                        // checks leaves every position untouched and adds no label, so unknown
                        // columns are simply ignored.
                        if (fieldName.equals("Tpms")) {
                            if (mView.getSensorIds().contains(140)) {
                                sensorNamesList.add(labelName);
                                sensorIndex_Tpms = i;
                            }
                        }
                    }
                }
            }

            // Only a data member that is a JSON array starts the row pass; a missing member, a
            // JSON null or an object all take the else branch. The whole array is written to the
            // debug log before any row is read.
            if (reportDataResult.has("data") && reportDataResult.get("data").isJsonArray()) {
                jsonArray = reportDataResult.getAsJsonArray("data");
                Log.d(TAG, jsonArray.toString());
            } else {
                Log.d(TAG, "no data found");
                // additionalData is read even in the no-data branch; if it is missing,
                // getAsJsonObject returns null, the following get throws, and the catch reports an
                // error instead of the empty result.
                jsonObject = reportDataResult.getAsJsonObject("additionalData");
                // A JSON null date becomes an empty string and a present one is passed through
                // DateUtils.getDateStrInLocalTimeZone; a member that is missing rather than null
                // makes get return null and throws.
                String startDate = (!jsonObject.get("startDate").isJsonNull()) ? DateUtils.getDateStrInLocalTimeZone(jsonObject.get("startDate").getAsString()) : "";
                String endDate = (!jsonObject.get("endDate").isJsonNull()) ? DateUtils.getDateStrInLocalTimeZone(jsonObject.get("endDate").getAsString()) : "";

                // The five figures other than the dates are filled with "-" here instead of being
                // read from additionalData, so distance and fuel members are not required in this
                // branch.
                ReportCruiseComputerDetailSummary reportCruiseComputerDetailSummary = createReportCruiseComputerDetailSummary(startDate, endDate, "-", "-", "-", "-", "-");

                mView.onLoadedNewReportData(repCrsCmpItemList, reportCruiseComputerDetailSummary);

                // Returning here skips the row pass and the second summary, and it is what lets
                // the compiler accept jsonArray as assigned when the iterator is taken below.
                return;
            }
            // The iterator is taken from the data array itself, so reassigning jsonArray to each
            // row inside the loop does not disturb the walk over data.
            Iterator<JsonElement> iterator = jsonArray.iterator();

            String dateStr;
            String timeStr;
            String fleetStr;
            String groupStr;
            String plateStr;
            String driverNameStr;
            String latitudeStr;
            String longitudeStr;


            while (iterator.hasNext()) {
                jsonElement = iterator.next();
                // Elements of data that are not arrays, such as a JSON null or an object, are
                // skipped and produce no item.
                if (jsonElement.isJsonArray()) {
                    jsonArray = jsonElement.getAsJsonArray();
                    sensorValuesList = new ArrayList<>();

                    // date is read whenever its cell is non-null, even when dateIndex is 0,
                    // because its test is >= 0 instead of > 0. Example: with no date field in
                    // outputList and a row whose first cell is "A", dateStr becomes "A".
                    dateStr = (!jsonArray.get(dateIndex).isJsonNull() && dateIndex >= 0) ? jsonArray.get(dateIndex).getAsString() : "";
                    // The other fixed columns need a position above 0. The isJsonNull test runs
                    // before the position test, so the cell at the stored position (cell 0 when
                    // unset) is fetched first. Example: timeIndex 0 and a row starting with "A"
                    // give timeStr "", because the position test then fails.
                    timeStr = (!jsonArray.get(timeIndex).isJsonNull() && timeIndex > 0) ? jsonArray.get(timeIndex).getAsString() : "";
                    fleetStr = (!jsonArray.get(fleetIndex).isJsonNull() && fleetIndex > 0) ? jsonArray.get(fleetIndex).getAsString() : "";
                    groupStr = (!jsonArray.get(groupIndex).isJsonNull() && groupIndex > 0) ? jsonArray.get(groupIndex).getAsString() : "";
                    // Every data row must have more cells than the largest position used here and
                    // in the sensor checks; a shorter row makes jsonArray.get throw
                    // IndexOutOfBoundsException, which fails the whole report rather than only
                    // that row.
                    plateStr = (!jsonArray.get(plateIndex).isJsonNull() && plateIndex > 0) ? jsonArray.get(plateIndex).getAsString() : "";
                    driverNameStr = (!jsonArray.get(driverNameIndex).isJsonNull() && driverNameIndex > 0) ? jsonArray.get(driverNameIndex).getAsString() : "";
                    // Coordinates are taken as the cell's text from getAsString; no parsing,
                    // rounding or formatting is applied, and a null cell or an unset position
                    // gives an empty string.
                    latitudeStr = (!jsonArray.get(latitudeIndex).isJsonNull() && latitudeIndex > 0) ? jsonArray.get(latitudeIndex).getAsString() : "";
                    longitudeStr = (!jsonArray.get(longitudeIndex).isJsonNull() && longitudeIndex > 0) ? jsonArray.get(longitudeIndex).getAsString() : "";

                    String odometerValue = "";

                    // Sensor values are appended in the fixed order of these checks, one for each
                    // sensor whose position is above 0 and whose cell is not JSON null. A null
                    // cell adds nothing for that row, so the length of the values list can differ
                    // from row to row.
                    if (!jsonArray.get(sensorIndex_Odometer).isJsonNull() && sensorIndex_Odometer > 0) {
                        odometerValue = jsonArray.get(sensorIndex_Odometer).getAsString();
                        sensorValuesList.add(odometerValue);
                    }

                    // getAsString turns a numeric cell into its text form. Example:
                    // sensorIndex_Speed 3 and a row whose cell 3 holds 87 append "87", placed
                    // after the odometer text when one was added.
                    if (!jsonArray.get(sensorIndex_Speed).isJsonNull() && sensorIndex_Speed > 0) {
                        String Speed = jsonArray.get(sensorIndex_Speed).getAsString();
                        sensorValuesList.add(Speed);
                    }
                    if (!jsonArray.get(sensorIndex_FuelUsed).isJsonNull() && sensorIndex_FuelUsed > 0) {
                        String FuelUsed = jsonArray.get(sensorIndex_FuelUsed).getAsString();
                        sensorValuesList.add(FuelUsed);
                    }
                    if (!jsonArray.get(sensorIndex_FuelLevel).isJsonNull() && sensorIndex_FuelLevel > 0) {
                        String FuelLevel = jsonArray.get(sensorIndex_FuelLevel).getAsString();
                        sensorValuesList.add(FuelLevel);
                    }
                    if (!jsonArray.get(sensorIndex_EngineRpm).isJsonNull() && sensorIndex_EngineRpm > 0) {
                        String EngineRpm = jsonArray.get(sensorIndex_EngineRpm).getAsString();
                        sensorValuesList.add(EngineRpm);
                    }
                    if (!jsonArray.get(sensorIndex_EngineHours).isJsonNull() && sensorIndex_EngineHours > 0) {
                        String EngineHours = jsonArray.get(sensorIndex_EngineHours).getAsString();
                        sensorValuesList.add(EngineHours);
                    }
                    if (!jsonArray.get(sensorIndex_EngineFuelRate).isJsonNull() && sensorIndex_EngineFuelRate > 0) {
                        String EngineFuelRate = jsonArray.get(sensorIndex_EngineFuelRate).getAsString();
                        sensorValuesList.add(EngineFuelRate);
                    }
                    if (!jsonArray.get(sensorIndex_EngineFuelTemp).isJsonNull() && sensorIndex_EngineFuelTemp > 0) {
                        String EngineFuelTemp = jsonArray.get(sensorIndex_EngineFuelTemp).getAsString();
                        sensorValuesList.add(EngineFuelTemp);
                    }
                    if (!jsonArray.get(sensorIndex_EngineOilLevel).isJsonNull() && sensorIndex_EngineOilLevel > 0) {
                        String EngineOilLevel = jsonArray.get(sensorIndex_EngineOilLevel).getAsString();
                        sensorValuesList.add(EngineOilLevel);
                    }
                    if (!jsonArray.get(sensorIndex_EngineOilTemp).isJsonNull() && sensorIndex_EngineOilTemp > 0) {
                        String EngineOilTemp = jsonArray.get(sensorIndex_EngineOilTemp).getAsString();
                        sensorValuesList.add(EngineOilTemp);
                    }
                    if (!jsonArray.get(sensorIndex_EngineOilPressure).isJsonNull() && sensorIndex_EngineOilPressure > 0) {
                        String EngineOilPressure = jsonArray.get(sensorIndex_EngineOilPressure).getAsString();
                        sensorValuesList.add(EngineOilPressure);
                    }
                    if (!jsonArray.get(sensorIndex_AdblueLevel).isJsonNull() && sensorIndex_AdblueLevel > 0) {
                        String AdblueLevel = jsonArray.get(sensorIndex_AdblueLevel).getAsString();
                        sensorValuesList.add(AdblueLevel);
                    }
                    if (!jsonArray.get(sensorIndex_EngineCoolantTemp).isJsonNull() && sensorIndex_EngineCoolantTemp > 0) {
                        String EngineCoolantTemp = jsonArray.get(sensorIndex_EngineCoolantTemp).getAsString();
                        sensorValuesList.add(EngineCoolantTemp);
                    }
                    if (!jsonArray.get(sensorIndex_IntakeManifoldTemp).isJsonNull() && sensorIndex_IntakeManifoldTemp > 0) {
                        String IntakeManifoldTemp = jsonArray.get(sensorIndex_IntakeManifoldTemp).getAsString();
                        sensorValuesList.add(IntakeManifoldTemp);
                    }
                    if (!jsonArray.get(sensorIndex_AmbientAirTemperature).isJsonNull() && sensorIndex_AmbientAirTemperature > 0) {
                        String AmbientAirTemperature = jsonArray.get(sensorIndex_AmbientAirTemperature).getAsString();
                        sensorValuesList.add(AmbientAirTemperature);
                    }
                    if (!jsonArray.get(sensorIndex_BoostPressure).isJsonNull() && sensorIndex_BoostPressure > 0) {
                        String BoostPressure = jsonArray.get(sensorIndex_BoostPressure).getAsString();
                        sensorValuesList.add(BoostPressure);
                    }
                    // Its position comes from the header check for the field string BaroPress.
                    if (!jsonArray.get(sensorIndex_BaroPressure).isJsonNull() && sensorIndex_BaroPressure > 0) {
                        String BaroPressure = jsonArray.get(sensorIndex_BaroPressure).getAsString();
                        sensorValuesList.add(BaroPressure);
                    }
                    if (!jsonArray.get(sensorIndex_Gas).isJsonNull() && sensorIndex_Gas > 0) {
                        String Gas = jsonArray.get(sensorIndex_Gas).getAsString();
                        sensorValuesList.add(Gas);
                    }
                    if (!jsonArray.get(sensorIndex_Clutch).isJsonNull() && sensorIndex_Clutch > 0) {
                        String Clutch = jsonArray.get(sensorIndex_Clutch).getAsString();
                        sensorValuesList.add(Clutch);
                    }
                    if (!jsonArray.get(sensorIndex_Brake).isJsonNull() && sensorIndex_Brake > 0) {
                        String Brake = jsonArray.get(sensorIndex_Brake).getAsString();
                        sensorValuesList.add(Brake);
                    }
                    if (!jsonArray.get(sensorIndex_ElectricalPotential).isJsonNull() && sensorIndex_ElectricalPotential > 0) {
                        String ElectricalPotential = jsonArray.get(sensorIndex_ElectricalPotential).getAsString();
                        sensorValuesList.add(ElectricalPotential);
                    }
                    if (!jsonArray.get(sensorIndex_ServiceOilLamp).isJsonNull() && sensorIndex_ServiceOilLamp > 0) {
                        String ServiceOilLamp = jsonArray.get(sensorIndex_ServiceOilLamp).getAsString();
                        sensorValuesList.add(ServiceOilLamp);
                    }
                    // AllDTCFirst2Bytes and AllDTCLast4Bytes are copied as plain text like every
                    // other sensor; nothing in this method splits or converts them.
                    if (!jsonArray.get(sensorIndex_AllDTCFirst2Bytes).isJsonNull() && sensorIndex_AllDTCFirst2Bytes > 0) {
                        String AllDTCFirst2Bytes = jsonArray.get(sensorIndex_AllDTCFirst2Bytes).getAsString();
                        sensorValuesList.add(AllDTCFirst2Bytes);
                    }
                    if (!jsonArray.get(sensorIndex_AllDTCLast4Bytes).isJsonNull() && sensorIndex_AllDTCLast4Bytes > 0) {
                        String AllDTCLast4Bytes = jsonArray.get(sensorIndex_AllDTCLast4Bytes).getAsString();
                        sensorValuesList.add(AllDTCLast4Bytes);
                    }
                    if (!jsonArray.get(sensorIndex_VehicleRange).isJsonNull() && sensorIndex_VehicleRange > 0) {
                        String VehicleRange = jsonArray.get(sensorIndex_VehicleRange).getAsString();
                        sensorValuesList.add(VehicleRange);
                    }
                    if (!jsonArray.get(sensorIndex_TotalDrivingTime).isJsonNull() && sensorIndex_TotalDrivingTime > 0) {
                        String TotalDrivingTime = jsonArray.get(sensorIndex_TotalDrivingTime).getAsString();
                        sensorValuesList.add(TotalDrivingTime);
                    }
                    if (!jsonArray.get(sensorIndex_TotalEngineIdleTime).isJsonNull() && sensorIndex_TotalEngineIdleTime > 0) {
                        String TotalEngineIdleTime = jsonArray.get(sensorIndex_TotalEngineIdleTime).getAsString();
                        sensorValuesList.add(TotalEngineIdleTime);
                    }
                    if (!jsonArray.get(sensorIndex_TotalIdleFuelUsed).isJsonNull() && sensorIndex_TotalIdleFuelUsed > 0) {
                        String TotalIdleFuelUsed = jsonArray.get(sensorIndex_TotalIdleFuelUsed).getAsString();
                        sensorValuesList.add(TotalIdleFuelUsed);
                    }
                    if (!jsonArray.get(sensorIndex_TotalVehicleOverspeedTime).isJsonNull() && sensorIndex_TotalVehicleOverspeedTime > 0) {
                        String TotalVehicleOverspeedTime = jsonArray.get(sensorIndex_TotalVehicleOverspeedTime).getAsString();
                        sensorValuesList.add(TotalVehicleOverspeedTime);
                    }
                    if (!jsonArray.get(sensorIndex_TotalEngineOverspeedTime).isJsonNull() && sensorIndex_TotalEngineOverspeedTime > 0) {
                        String TotalEngineOverspeedTime = jsonArray.get(sensorIndex_TotalEngineOverspeedTime).getAsString();
                        sensorValuesList.add(TotalEngineOverspeedTime);
                    }
                    if (!jsonArray.get(sensorIndex_CruiseControl).isJsonNull() && sensorIndex_CruiseControl > 0) {
                        String CruiseControl = jsonArray.get(sensorIndex_CruiseControl).getAsString();
                        sensorValuesList.add(CruiseControl);
                    }
                    if (!jsonArray.get(sensorIndex_PTOState).isJsonNull() && sensorIndex_PTOState > 0) {
                        String PTOState = jsonArray.get(sensorIndex_PTOState).getAsString();
                        sensorValuesList.add(PTOState);
                    }
                    if (!jsonArray.get(sensorIndex_AxleLocation).isJsonNull() && sensorIndex_AxleLocation > 0) {
                        String AxleLocation = jsonArray.get(sensorIndex_AxleLocation).getAsString();
                        sensorValuesList.add(AxleLocation);
                    }
                    if (!jsonArray.get(sensorIndex_AxleWeight).isJsonNull() && sensorIndex_AxleWeight > 0) {
                        String AxleWeight = jsonArray.get(sensorIndex_AxleWeight).getAsString();
                        sensorValuesList.add(AxleWeight);
                    }
                    if (!jsonArray.get(sensorIndex_VIN).isJsonNull() && sensorIndex_VIN > 0) {
                        String VIN = jsonArray.get(sensorIndex_VIN).getAsString();
                        sensorValuesList.add(VIN);
                    }
                    if (!jsonArray.get(sensorIndex_Service_Distance).isJsonNull() && sensorIndex_Service_Distance > 0) {
                        String Service_Distance = jsonArray.get(sensorIndex_Service_Distance).getAsString();
                        sensorValuesList.add(Service_Distance);
                    }
                    if (!jsonArray.get(sensorIndex_DTCClearedDistance).isJsonNull() && sensorIndex_DTCClearedDistance > 0) {
                        String DTCClearedDistance = jsonArray.get(sensorIndex_DTCClearedDistance).getAsString();
                        sensorValuesList.add(DTCClearedDistance);
                    }
                    if (!jsonArray.get(sensorIndex_MILActivatedDistance).isJsonNull() && sensorIndex_MILActivatedDistance > 0) {
                        String MILActivatedDistance = jsonArray.get(sensorIndex_MILActivatedDistance).getAsString();
                        sensorValuesList.add(MILActivatedDistance);
                    }
                    // sensorIndex_MILStatusVal holds the cell's text, not a position, despite its
                    // prefix.
                    if (!jsonArray.get(sensorIndex_MILStatus).isJsonNull() && sensorIndex_MILStatus > 0) {
                        String sensorIndex_MILStatusVal = jsonArray.get(sensorIndex_MILStatus).getAsString();
                        sensorValuesList.add(sensorIndex_MILStatusVal);
                    }
                    if (!jsonArray.get(sensorIndex_DTCNumber).isJsonNull() && sensorIndex_DTCNumber > 0) {
                        String DTCNumber = jsonArray.get(sensorIndex_DTCNumber).getAsString();
                        sensorValuesList.add(DTCNumber);
                    }
                    if (!jsonArray.get(sensorIndex_AllDTC).isJsonNull() && sensorIndex_AllDTC > 0) {
                        String AllDTC = jsonArray.get(sensorIndex_AllDTC).getAsString();
                        sensorValuesList.add(AllDTC);
                    }
                    if (!jsonArray.get(sensorIndex_EngineLoad).isJsonNull() && sensorIndex_EngineLoad > 0) {
                        String EngineLoad = jsonArray.get(sensorIndex_EngineLoad).getAsString();
                        sensorValuesList.add(EngineLoad);
                    }
                    if (!jsonArray.get(sensorIndex_FuelLevelAsLiter).isJsonNull() && sensorIndex_FuelLevelAsLiter > 0) {
                        String FuelLevelAsLiter = jsonArray.get(sensorIndex_FuelLevelAsLiter).getAsString();
                        sensorValuesList.add(FuelLevelAsLiter);
                    }
                    // FuelLowIndicator is the first of the checks for ids from 52 up; its place in
                    // this chain, straight after FuelLevelAsLiter, fixes where its text lands
                    // within each row's values list.
                    if (!jsonArray.get(sensorIndex_FuelLowIndicator).isJsonNull() && sensorIndex_FuelLowIndicator > 0) {
                        String FuelLowIndicator = jsonArray.get(sensorIndex_FuelLowIndicator).getAsString();
                        sensorValuesList.add(FuelLowIndicator);
                    }
                    if (!jsonArray.get(sensorIndex_DriverSeatbeltIndicator).isJsonNull() && sensorIndex_DriverSeatbeltIndicator > 0) {
                        String DriverSeatbeltIndicator = jsonArray.get(sensorIndex_DriverSeatbeltIndicator).getAsString();
                        sensorValuesList.add(DriverSeatbeltIndicator);
                    }
                    if (!jsonArray.get(sensorIndex_AirConditioning).isJsonNull() && sensorIndex_AirConditioning > 0) {
                        String AirConditioning = jsonArray.get(sensorIndex_AirConditioning).getAsString();
                        sensorValuesList.add(AirConditioning);
                    }
                    if (!jsonArray.get(sensorIndex_CruiseControlIndicator).isJsonNull() && sensorIndex_CruiseControlIndicator > 0) {
                        String CruiseControlIndicator = jsonArray.get(sensorIndex_CruiseControlIndicator).getAsString();
                        sensorValuesList.add(CruiseControlIndicator);
                    }
                    if (!jsonArray.get(sensorIndex_BrakePedalIndicator).isJsonNull() && sensorIndex_BrakePedalIndicator > 0) {
                        String BrakePedalIndicator = jsonArray.get(sensorIndex_BrakePedalIndicator).getAsString();
                        sensorValuesList.add(BrakePedalIndicator);
                    }
                    if (!jsonArray.get(sensorIndex_ClutchSwitchIndicator).isJsonNull() && sensorIndex_ClutchSwitchIndicator > 0) {
                        String ClutchSwitchIndicator = jsonArray.get(sensorIndex_ClutchSwitchIndicator).getAsString();
                        sensorValuesList.add(ClutchSwitchIndicator);
                    }
                    if (!jsonArray.get(sensorIndex_Handbrake).isJsonNull() && sensorIndex_Handbrake > 0) {
                        String Handbrake = jsonArray.get(sensorIndex_Handbrake).getAsString();
                        sensorValuesList.add(Handbrake);
                    }
                    if (!jsonArray.get(sensorIndex_CentralLock).isJsonNull() && sensorIndex_CentralLock > 0) {
                        String CentralLock = jsonArray.get(sensorIndex_CentralLock).getAsString();
                        sensorValuesList.add(CentralLock);
                    }
                    if (!jsonArray.get(sensorIndex_ReverseGear).isJsonNull() && sensorIndex_ReverseGear > 0) {
                        String ReverseGear = jsonArray.get(sensorIndex_ReverseGear).getAsString();
                        sensorValuesList.add(ReverseGear);
                    }
                    if (!jsonArray.get(sensorIndex_RunningLigths).isJsonNull() && sensorIndex_RunningLigths > 0) {
                        String RunningLigths = jsonArray.get(sensorIndex_RunningLigths).getAsString();
                        sensorValuesList.add(RunningLigths);
                    }
                    if (!jsonArray.get(sensorIndex_LowBeams).isJsonNull() && sensorIndex_LowBeams > 0) {
                        String LowBeams = jsonArray.get(sensorIndex_LowBeams).getAsString();
                        sensorValuesList.add(LowBeams);
                    }
                    if (!jsonArray.get(sensorIndex_HighBeams).isJsonNull() && sensorIndex_HighBeams > 0) {
                        String HighBeams = jsonArray.get(sensorIndex_HighBeams).getAsString();
                        sensorValuesList.add(HighBeams);
                    }
                    // sensorIndex_RearFogLigthsVal holds the cell's text, not a position.
                    if (!jsonArray.get(sensorIndex_RearFogLigths).isJsonNull() && sensorIndex_RearFogLigths > 0) {
                        String sensorIndex_RearFogLigthsVal = jsonArray.get(sensorIndex_RearFogLigths).getAsString();
                        sensorValuesList.add(sensorIndex_RearFogLigthsVal);
                    }
                    if (!jsonArray.get(sensorIndex_FrontFogLigths).isJsonNull() && sensorIndex_FrontFogLigths > 0) {
                        String FrontFogLigths = jsonArray.get(sensorIndex_FrontFogLigths).getAsString();
                        sensorValuesList.add(FrontFogLigths);
                    }
                    if (!jsonArray.get(sensorIndex_Doors).isJsonNull() && sensorIndex_Doors > 0) {
                        String Doors = jsonArray.get(sensorIndex_Doors).getAsString();
                        sensorValuesList.add(Doors);
                    }
                    if (!jsonArray.get(sensorIndex_Trunk).isJsonNull() && sensorIndex_Trunk > 0) {
                        String Trunk = jsonArray.get(sensorIndex_Trunk).getAsString();
                        sensorValuesList.add(Trunk);
                    }
                    if (!jsonArray.get(sensorIndex_HazardsLights).isJsonNull() && sensorIndex_HazardsLights > 0) {
                        String HazardsLights = jsonArray.get(sensorIndex_HazardsLights).getAsString();
                        sensorValuesList.add(HazardsLights);
                    }
                    if (!jsonArray.get(sensorIndex_DriverDoor).isJsonNull() && sensorIndex_DriverDoor > 0) {
                        String DriverDoor = jsonArray.get(sensorIndex_DriverDoor).getAsString();
                        sensorValuesList.add(DriverDoor);
                    }
                    if (!jsonArray.get(sensorIndex_PassengerDoor).isJsonNull() && sensorIndex_PassengerDoor > 0) {
                        String PassengerDoor = jsonArray.get(sensorIndex_PassengerDoor).getAsString();
                        sensorValuesList.add(PassengerDoor);
                    }
                    if (!jsonArray.get(sensorIndex_RearLeftDoor).isJsonNull() && sensorIndex_RearLeftDoor > 0) {
                        String RearLeftDoor = jsonArray.get(sensorIndex_RearLeftDoor).getAsString();
                        sensorValuesList.add(RearLeftDoor);
                    }
                    if (!jsonArray.get(sensorIndex_RearRightDoor).isJsonNull() && sensorIndex_RearRightDoor > 0) {
                        String RearRightDoor = jsonArray.get(sensorIndex_RearRightDoor).getAsString();
                        sensorValuesList.add(RearRightDoor);
                    }
                    if (!jsonArray.get(sensorIndex_Boot).isJsonNull() && sensorIndex_Boot > 0) {
                        String Boot = jsonArray.get(sensorIndex_Boot).getAsString();
                        sensorValuesList.add(Boot);
                    }
                    // This is the singular RunningLight column paired with id 76, distinct from
                    // RunningLigths read earlier in the chain.
                    if (!jsonArray.get(sensorIndex_RunningLight).isJsonNull() && sensorIndex_RunningLight > 0) {
                        String RunningLight = jsonArray.get(sensorIndex_RunningLight).getAsString();
                        sensorValuesList.add(RunningLight);
                    }
                    if (!jsonArray.get(sensorIndex_LowBeam).isJsonNull() && sensorIndex_LowBeam > 0) {
                        String LowBeam = jsonArray.get(sensorIndex_LowBeam).getAsString();
                        sensorValuesList.add(LowBeam);
                    }
                    if (!jsonArray.get(sensorIndex_HighBeam).isJsonNull() && sensorIndex_HighBeam > 0) {
                        String HighBeam = jsonArray.get(sensorIndex_HighBeam).getAsString();
                        sensorValuesList.add(HighBeam);
                    }
                    if (!jsonArray.get(sensorIndex_FrontFog).isJsonNull() && sensorIndex_FrontFog > 0) {
                        String FrontFog = jsonArray.get(sensorIndex_FrontFog).getAsString();
                        sensorValuesList.add(FrontFog);
                    }
                    if (!jsonArray.get(sensorIndex_RearFog).isJsonNull() && sensorIndex_RearFog > 0) {
                        String RearFog = jsonArray.get(sensorIndex_RearFog).getAsString();
                        sensorValuesList.add(RearFog);
                    }
                    if (!jsonArray.get(sensorIndex_CANReportExpansion).isJsonNull() && sensorIndex_CANReportExpansion > 0) {
                        String CANReportExpansion = jsonArray.get(sensorIndex_CANReportExpansion).getAsString();
                        sensorValuesList.add(CANReportExpansion);
                    }
                    // Each numbered axle weight is read from its own position, so a row can carry
                    // any of the three without the others.
                    if (!jsonArray.get(sensorIndex_AxleWeight1St).isJsonNull() && sensorIndex_AxleWeight1St > 0) {
                        String AxleWeight1St = jsonArray.get(sensorIndex_AxleWeight1St).getAsString();
                        sensorValuesList.add(AxleWeight1St);
                    }
                    if (!jsonArray.get(sensorIndex_AxleWeight2Nd).isJsonNull() && sensorIndex_AxleWeight2Nd > 0) {
                        String AxleWeight2Nd = jsonArray.get(sensorIndex_AxleWeight2Nd).getAsString();
                        sensorValuesList.add(AxleWeight2Nd);
                    }
                    if (!jsonArray.get(sensorIndex_AxleWeight3Rd).isJsonNull() && sensorIndex_AxleWeight3Rd > 0) {
                        String AxleWeight3Rd = jsonArray.get(sensorIndex_AxleWeight3Rd).getAsString();
                        sensorValuesList.add(AxleWeight3Rd);
                    }
                    if (!jsonArray.get(sensorIndex_TachoOverspeed).isJsonNull() && sensorIndex_TachoOverspeed > 0) {
                        String TachoOverspeed = jsonArray.get(sensorIndex_TachoOverspeed).getAsString();
                        sensorValuesList.add(TachoOverspeed);
                    }
                    if (!jsonArray.get(sensorIndex_TachoVehicleMotion).isJsonNull() && sensorIndex_TachoVehicleMotion > 0) {
                        String TachoVehicleMotion = jsonArray.get(sensorIndex_TachoVehicleMotion).getAsString();
                        sensorValuesList.add(TachoVehicleMotion);
                    }
                    if (!jsonArray.get(sensorIndex_TachoDriving).isJsonNull() && sensorIndex_TachoDriving > 0) {
                        String TachoDriving = jsonArray.get(sensorIndex_TachoDriving).getAsString();
                        sensorValuesList.add(TachoDriving);
                    }
                    if (!jsonArray.get(sensorIndex_AnalogInput).isJsonNull() && sensorIndex_AnalogInput > 0) {
                        String AnalogInput = jsonArray.get(sensorIndex_AnalogInput).getAsString();
                        sensorValuesList.add(AnalogInput);
                    }
                    if (!jsonArray.get(sensorIndex_EngineBrakingFactor).isJsonNull() && sensorIndex_EngineBrakingFactor > 0) {
                        String EngineBrakingFactor = jsonArray.get(sensorIndex_EngineBrakingFactor).getAsString();
                        sensorValuesList.add(EngineBrakingFactor);
                    }
                    if (!jsonArray.get(sensorIndex_PedalBrakingFactor).isJsonNull() && sensorIndex_PedalBrakingFactor > 0) {
                        String PedalBrakingFactor = jsonArray.get(sensorIndex_PedalBrakingFactor).getAsString();
                        sensorValuesList.add(PedalBrakingFactor);
                    }
                    if (!jsonArray.get(sensorIndex_TotalAccKickDowns).isJsonNull() && sensorIndex_TotalAccKickDowns > 0) {
                        String TotalAccKickDowns = jsonArray.get(sensorIndex_TotalAccKickDowns).getAsString();
                        sensorValuesList.add(TotalAccKickDowns);
                    }
                    if (!jsonArray.get(sensorIndex_TotalEffEngineSpeed).isJsonNull() && sensorIndex_TotalEffEngineSpeed > 0) {
                        String TotalEffEngineSpeed = jsonArray.get(sensorIndex_TotalEffEngineSpeed).getAsString();
                        sensorValuesList.add(TotalEffEngineSpeed);
                    }
                    if (!jsonArray.get(sensorIndex_TotalCruiseControl).isJsonNull() && sensorIndex_TotalCruiseControl > 0) {
                        String TotalCruiseControl = jsonArray.get(sensorIndex_TotalCruiseControl).getAsString();
                        sensorValuesList.add(TotalCruiseControl);
                    }
                    if (!jsonArray.get(sensorIndex_TotalAccKickDownTime).isJsonNull() && sensorIndex_TotalAccKickDownTime > 0) {
                        String TotalAccKickDownTime = jsonArray.get(sensorIndex_TotalAccKickDownTime).getAsString();
                        sensorValuesList.add(TotalAccKickDownTime);
                    }
                    if (!jsonArray.get(sensorIndex_TotalBrake).isJsonNull() && sensorIndex_TotalBrake > 0) {
                        String TotalBrake = jsonArray.get(sensorIndex_TotalBrake).getAsString();
                        sensorValuesList.add(TotalBrake);
                    }
                    // RegistrationNumber is copied as text exactly as it arrives in the cell.
                    if (!jsonArray.get(sensorIndex_RegistrationNumber).isJsonNull() && sensorIndex_RegistrationNumber > 0) {
                        String RegistrationNumber = jsonArray.get(sensorIndex_RegistrationNumber).getAsString();
                        sensorValuesList.add(RegistrationNumber);
                    }
                    if (!jsonArray.get(sensorIndex_Webasto).isJsonNull() && sensorIndex_Webasto > 0) {
                        String Webasto = jsonArray.get(sensorIndex_Webasto).getAsString();
                        sensorValuesList.add(Webasto);
                    }
                    if (!jsonArray.get(sensorIndex_BrakeFluidLow).isJsonNull() && sensorIndex_BrakeFluidLow > 0) {
                        String BrakeFluidLow = jsonArray.get(sensorIndex_BrakeFluidLow).getAsString();
                        sensorValuesList.add(BrakeFluidLow);
                    }
                    if (!jsonArray.get(sensorIndex_CoolantLevelLow).isJsonNull() && sensorIndex_CoolantLevelLow > 0) {
                        String CoolantLevelLow = jsonArray.get(sensorIndex_CoolantLevelLow).getAsString();
                        sensorValuesList.add(CoolantLevelLow);
                    }
                    if (!jsonArray.get(sensorIndex_Battery).isJsonNull() && sensorIndex_Battery > 0) {
                        String Battery = jsonArray.get(sensorIndex_Battery).getAsString();
                        sensorValuesList.add(Battery);
                    }
                    if (!jsonArray.get(sensorIndex_BrakeSystemFail).isJsonNull() && sensorIndex_BrakeSystemFail > 0) {
                        String BrakeSystemFail = jsonArray.get(sensorIndex_BrakeSystemFail).getAsString();
                        sensorValuesList.add(BrakeSystemFail);
                    }
                    if (!jsonArray.get(sensorIndex_OilPressureHigh).isJsonNull() && sensorIndex_OilPressureHigh > 0) {
                        String OilPressureHigh = jsonArray.get(sensorIndex_OilPressureHigh).getAsString();
                        sensorValuesList.add(OilPressureHigh);
                    }
                    if (!jsonArray.get(sensorIndex_EngineHot).isJsonNull() && sensorIndex_EngineHot > 0) {
                        String EngineHot = jsonArray.get(sensorIndex_EngineHot).getAsString();
                        sensorValuesList.add(EngineHot);
                    }
                    if (!jsonArray.get(sensorIndex_ABSFail).isJsonNull() && sensorIndex_ABSFail > 0) {
                        String ABSFail = jsonArray.get(sensorIndex_ABSFail).getAsString();
                        sensorValuesList.add(ABSFail);
                    }
                    if (!jsonArray.get(sensorIndex_CheckEngine).isJsonNull() && sensorIndex_CheckEngine > 0) {
                        String CheckEngine = jsonArray.get(sensorIndex_CheckEngine).getAsString();
                        sensorValuesList.add(CheckEngine);
                    }
                    if (!jsonArray.get(sensorIndex_Airbags).isJsonNull() && sensorIndex_Airbags > 0) {
                        String Airbags = jsonArray.get(sensorIndex_Airbags).getAsString();
                        sensorValuesList.add(Airbags);
                    }
                    if (!jsonArray.get(sensorIndex_ServiceCall).isJsonNull() && sensorIndex_ServiceCall > 0) {
                        String ServiceCall = jsonArray.get(sensorIndex_ServiceCall).getAsString();
                        sensorValuesList.add(ServiceCall);
                    }
                    if (!jsonArray.get(sensorIndex_OilLevelLow).isJsonNull() && sensorIndex_OilLevelLow > 0) {
                        String OilLevelLow = jsonArray.get(sensorIndex_OilLevelLow).getAsString();
                        sensorValuesList.add(OilLevelLow);
                    }
                    if (!jsonArray.get(sensorIndex_RapidBrakings).isJsonNull() && sensorIndex_RapidBrakings > 0) {
                        String RapidBrakings = jsonArray.get(sensorIndex_RapidBrakings).getAsString();
                        sensorValuesList.add(RapidBrakings);
                    }
                    if (!jsonArray.get(sensorIndex_RapidAccelerations).isJsonNull() && sensorIndex_RapidAccelerations > 0) {
                        String RapidAccelerations = jsonArray.get(sensorIndex_RapidAccelerations).getAsString();
                        sensorValuesList.add(RapidAccelerations);
                    }
                    if (!jsonArray.get(sensorIndex_ObdConnection).isJsonNull() && sensorIndex_ObdConnection > 0) {
                        String ObdConnection = jsonArray.get(sensorIndex_ObdConnection).getAsString();
                        sensorValuesList.add(ObdConnection);
                    }
                    // As the last check, a Tpms value, when added, is always the final element of
                    // the row's values list.
                    if (!jsonArray.get(sensorIndex_Tpms).isJsonNull() && sensorIndex_Tpms > 0) {
                        String Tpms = jsonArray.get(sensorIndex_Tpms).getAsString();
                        sensorValuesList.add(Tpms);
                    }

                    // Every item receives the same names list and its own row's values list.
                    ReportCruiseComputerDetailItem reportCruiseComputerDetailItem = createReportCruiseComputerDetailItem(dateStr, timeStr, fleetStr, groupStr, plateStr, driverNameStr, latitudeStr, longitudeStr, sensorNamesList, sensorValuesList);

                    // Items follow the order of the array rows in data; skipped non-array elements
                    // leave no gap in the list.
                    repCrsCmpItemList.add(reportCruiseComputerDetailItem);
                }
            }

            // get start date end date data
            jsonObject = reportDataResult.getAsJsonObject("additionalData");
            // As in the no-data branch, a JSON null date becomes an empty string and a present one
            // is converted by DateUtils.getDateStrInLocalTimeZone.
            String startDate = (!jsonObject.get("startDate").isJsonNull()) ? DateUtils.getDateStrInLocalTimeZone(jsonObject.get("startDate").getAsString()) : "";
            String endDate = (!jsonObject.get("endDate").isJsonNull()) ? DateUtils.getDateStrInLocalTimeZone(jsonObject.get("endDate").getAsString()) : "";
            // The distance and fuel figures go into the summary as they arrive.
            String distanceValue = (!jsonObject.get("distance").isJsonNull()) ? jsonObject.get("distance").getAsString() : "";
            // Each of these five members must be present in additionalData: a missing one makes
            // get return null and throws, while a JSON null gives an empty string. Example:
            // gpsDistance set to null gives "" in this summary, whereas the no-data branch puts
            // "-" in the same slot.
            String gpsDistanceValue = (!jsonObject.get("gpsDistance").isJsonNull()) ? jsonObject.get("gpsDistance").getAsString() : "";
            String fuelValue = (!jsonObject.get("fuel").isJsonNull()) ? jsonObject.get("fuel").getAsString() : "";
            String avgFuelUsedValue = (!jsonObject.get("avgFuelUsed").isJsonNull()) ? jsonObject.get("avgFuelUsed").getAsString() : "";
            String avgGpsFuelUsedValue = (!jsonObject.get("avgGpsFuelUsed").isJsonNull()) ? jsonObject.get("avgGpsFuelUsed").getAsString() : "";

            // The arguments go in the order startDate, endDate, distance, gpsDistance, fuel,
            // avgFuelUsed, avgGpsFuelUsed, matching the order used for the dashed summary in the
            // no-data branch.
            ReportCruiseComputerDetailSummary reportVehicleCruiseComputerDetailSummary =
                    createReportCruiseComputerDetailSummary(startDate, endDate, distanceValue, gpsDistanceValue, fuelValue, avgFuelUsedValue, avgGpsFuelUsedValue);

            // Called once, after every row has been read, so the view receives all items and the
            // summary together.
            mView.onLoadedNewReportData(repCrsCmpItemList, reportVehicleCruiseComputerDetailSummary);

        } catch (Exception ex) {
            // Any exception from the header pass, the row pass or the summary lands here; the
            // items built so far are dropped. The exception is not rethrown, so the caller sees a
            // normal return.
            Log.d(TAG, "inside " + "catch createReportVehicleTemperatureSensorItemList");
            Log.e(TAG, "ex : " + ex.toString());
            // Sends the exception to Firebase Crashlytics as a non-fatal report before the user is
            // told.
            FirebaseCrashlytics.getInstance().recordException(ex);
            // The same toast_an_error_occurred string is used in onSocketConnectError, so both
            // failures show the user the same text.
            mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
        }
    }

    /**
     * Passes its ten arguments straight to the ReportCruiseComputerDetailItem constructor in the
     * same order; the two lists are handed over as references, with nothing copied in this method.
     */
    private ReportCruiseComputerDetailItem createReportCruiseComputerDetailItem(String date, String time, String fleet, String group, String plate, String driverName, String latitude, String longitude, ArrayList<String> sensorNamesList, ArrayList<Object> sensorValuesList) {
        return new ReportCruiseComputerDetailItem(date, time, fleet, group, plate, driverName, latitude, longitude, sensorNamesList, sensorValuesList);
    }

    /**
     * Both summary paths in createReportViewData build their ReportCruiseComputerDetailSummary
     * through this method, which passes its seven strings to the constructor unchanged.
     */
    private ReportCruiseComputerDetailSummary createReportCruiseComputerDetailSummary(String startDate, String endDate, String distance, String gpsDistance, String fuel, String avgFuelUsed, String avgGpsFuelUsed) {
        return new ReportCruiseComputerDetailSummary(startDate, endDate, distance, gpsDistance, fuel, avgFuelUsed, avgGpsFuelUsed);
    }

}
