/*
 * Holds one vehicle's status as read by Gson, whose @SerializedName keys map JSON properties onto
 * the m-prefixed fields, and copies it into a VehicleModel through generateVehicleModel. Vehicles
 * sort by plate text first, then by muId when plates match.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;
import com.ixralin.data.VehicleModel;

import lombok.Data;
import lombok.Getter;

@Data
public class Vehicle implements Comparable<Vehicle> {
    /**
     * Builds a new VehicleModel on every call and copies each field across. The values are
     * primitives or immutable strings, so later setter calls on this vehicle do not reach a model
     * that was already built.
     */
    public VehicleModel generateVehicleModel(){
        VehicleModel vehicleModel = new VehicleModel();
        vehicleModel.muId = getMuId();
        vehicleModel.canbus = isCanbus();
        vehicleModel.vendoreCode = getVendorCode();
        vehicleModel.fleetId=getFleetId();
        vehicleModel.fleetName = getFleetName();
        vehicleModel.groupId = getGroupId();
        vehicleModel.groupName = getGroupName();
        vehicleModel.state = getState();
        vehicleModel.stateColor = getStateColor();
        vehicleModel.stateInfo = getStateInfo();
        vehicleModel.plate = getPlate();
        vehicleModel.address = getAddress();
        vehicleModel.addressString = getAddressString();
        vehicleModel.driverName = getDriverName();
        // String.valueOf turns a null Object into the text "null", not a null reference, so a time
        // that is missing from the JSON reaches the model as "null".
        vehicleModel.lastSignalTime = String.valueOf(getLastSignalTime());
        vehicleModel.lastGpsTime = String.valueOf(getLastGpsTime());
        vehicleModel.lastSpeed = getLastSpeed();
        vehicleModel.dailyTotalDistance = String.valueOf(getDailyTotalDistance());
        vehicleModel.violationCount = getViolationCount();
        vehicleModel.gpsDisconnected = isGpsDisconnected();
        vehicleModel.gsmDisconnected = isGsmDisconnected();
        vehicleModel.hasTextMessage = isHasTextMessage();
        vehicleModel.emergencyModeOn = isEmergencyModeOn();
        vehicleModel.latitude = getLatitude();
        vehicleModel.longitude = getLongitude();
        vehicleModel.eventId = getEventId();
        vehicleModel.vehicleLabel = getVehicleLabel();
        return vehicleModel;
    }
    @Getter
    @SerializedName("muId")
    private int mMuId;
    @Getter
    @SerializedName("canbus")
    private boolean mCanbus;
    @Getter
    @SerializedName("vendorCode")
    private String mVendorCode;
    @Getter
    @SerializedName("fleetId")
    private int mFleetId;
    @Getter
    @SerializedName("fleetName")
    private String mFleetName;
    @Getter
    @SerializedName("groupId")
    private int mGroupId;
    @Getter
    @SerializedName("groupName")
    private String mGroupName;
    @Getter
    @SerializedName("state")
    private int mState;
    @Getter
    @SerializedName("stateColor")
    private String mStateColor;
    @Getter
    @SerializedName("stateInfo")
    private String mStateInfo;
    @Getter
    @SerializedName("plate")
    private String mPlate;
    @Getter
    @SerializedName("address")
    private String mAddress;
    @Getter
    @SerializedName("addressString")
    private String mAddressString;
    @Getter
    @SerializedName("driverName")
    private String mDriverName;
    /**
     * Declared as Object, so Gson keeps whatever JSON value arrives here. Under Gson's default
     * number policy a JSON number becomes a Double, so 1500 would later print as "1500.0".
     */
    @Getter
    @SerializedName("lastSignalTime")
    private Object mLastSignalTime;
    @Getter
    @SerializedName("lastGpsTime")
    private Object mLastGpsTime;
    @Getter
    @SerializedName("lastSpeed")
    private float mLastSpeed;
    @Getter
    @SerializedName("dailyTotalDistance")
    private Object mDailyTotalDistance;
    @Getter
    @SerializedName("violationCount")
    private int mViolationCount;
    @Getter
    @SerializedName("gpsDisconnected")
    private boolean mGpsDisconnected;
    @Getter
    @SerializedName("gsmDisconnected")
    private boolean mGsmDisconnected;
    @Getter
    @SerializedName("hasTextMessage")
    private boolean mHasTextMessage;
    @Getter
    @SerializedName("emergencyModeOn")
    private boolean mEmergencyModeOn;
    @Getter
    @SerializedName("latitude")
    private float mLatitude;
    @Getter
    @SerializedName("longitude")
    private float mLongitude;
    @Getter
    @SerializedName("eventId")
    private long mEventId;
    @Getter
    @SerializedName("vehicleLabel")
    private String mVehicleLabel;
    /**
     * Both vehicles need a non-null plate, because the plate's compareTo runs first and is called
     * on this object's plate.
     */
    @Override
    public int compareTo(Vehicle another) {
        // The comparison is lexicographic by character, not numeric, so the plate "B10" sorts
        // before "B9" because '1' is less than '9'.
        int result1 = mPlate.compareTo(another.mPlate);
        if(result1==0){
            // A tie on plate falls back to muId. With equal plates and muIds 5 and 9, the result
            // is negative, so muId 5 sorts first.
            return Integer.compare(mMuId,another.mMuId);
        }
        return result1;
    }
}
