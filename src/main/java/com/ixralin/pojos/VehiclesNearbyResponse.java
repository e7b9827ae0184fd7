/*
 * Reads the back-end's list of nearby vehicles and turns each entry into the app's VehicleModel.
 * Because the response class is itself an ArrayList of VehicleNearby, Gson can read a top-level
 * JSON array straight into it, building one VehicleNearby per element and filling fields by their
 * SerializedName keys. A caller then calls generateVehicleModel on each element to get a
 * VehicleModel built from that element's current field values.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;
import com.ixralin.data.VehicleModel;

import java.util.ArrayList;

import lombok.Data;

/**
 * Class for Vehicles Nearby response returned by back-end
 */

public class VehiclesNearbyResponse extends ArrayList<VehiclesNearbyResponse.VehicleNearby> {

    /**
     * One element of the response array; Lombok's Data makes the getters that generateVehicleModel
     * reads, and fields missing from the JSON keep Java defaults (0, false or null).
     */
    @Data
    public static class VehicleNearby {

        @SerializedName("muId")
        private int mMuId;

        @SerializedName("canbus")
        private boolean mCanbus;

        @SerializedName("vendorCode")
        private String mVendorCode;

        @SerializedName("fleetId")
        private int mFleetId;

        @SerializedName("fleetName")
        private String mFleetName;

        @SerializedName("groupId")
        private int mGroupId;

        @SerializedName("groupName")
        private String mGroupName;

        @SerializedName("state")
        private int mState;

        @SerializedName("direction")
        private double mDirection;

        @SerializedName("stateColor")
        private String mStateColor;

        @SerializedName("stateInfo")
        private String mStateInfo;

        @SerializedName("plate")
        private String mPlate;

        @SerializedName("address")
        private String mAddress;

        @SerializedName("addressString")
        private String mAddressString;

        @SerializedName("driverName")
        private String mDriverName;

        @SerializedName("lastSignalTime")
        private String mLastSignalTime;

        @SerializedName("lastGpsTime")
        private String mLastGpsTime;

        @SerializedName("lastSpeed")
        private float mLastSpeed;

        @SerializedName("dailyTotalDistance")
        private String mDailyTotalDistance;

        @SerializedName("violationCount")
        private int mViolationCount;

        @SerializedName("gpsDisconnected")
        private boolean mGpsDisconnected;

        @SerializedName("gsmDisconnected")
        private boolean mGsmDisconnected;

        @SerializedName("hasTextMessage")
        private boolean mHasTextMessage;

        @SerializedName("emergencyModeOn")
        private boolean mEmergencyModeOn;

        @SerializedName("latitude")
        private float mLatitude;

        @SerializedName("longitude")
        private float mLongitude;

        @SerializedName("eventId")
        private long mEventId;

        @SerializedName("vehicleLabel")
        private String mVehicleLabel;

        /**
         * Builds a new VehicleModel on each call by copying every field through its getter;
         * nothing is shared back, so later changes to this object do not reach a model already
         * built.
         */
        public VehicleModel generateVehicleModel() {
            final VehicleModel output = new VehicleModel();

            output.muId = getMuId();
            output.canbus = isCanbus();
            output.vendoreCode = getVendorCode();
            output.fleetId = getFleetId();
            output.fleetName = getFleetName();
            output.groupId = getGroupId();
            output.groupName = getGroupName();
            output.state = getState();
            output.stateColor = getStateColor();
            output.stateInfo = getStateInfo();
            output.plate = getPlate();
            output.address = getAddress();
            output.addressString = getAddressString();
            output.driverName = getDriverName();
            // String.valueOf on a String gives the same text, but a null value becomes the
            // four-letter text "null", so an absent lastSignalTime never reaches the model as
            // null.
            output.lastSignalTime = String.valueOf(getLastSignalTime());
            output.lastGpsTime = String.valueOf(getLastGpsTime());
            output.lastSpeed = getLastSpeed();
            // Same conversion as the two time fields above: a missing dailyTotalDistance arrives
            // in the model as "null", not as null.
            output.dailyTotalDistance = String.valueOf(getDailyTotalDistance());
            output.violationCount = getViolationCount();
            output.gpsDisconnected = isGpsDisconnected();
            output.gsmDisconnected = isGsmDisconnected();
            output.hasTextMessage = isHasTextMessage();
            output.emergencyModeOn = isEmergencyModeOn();
            // Coordinates are copied as the floats Gson parsed, with no check of their range.
            output.latitude = getLatitude();
            output.longitude = getLongitude();
            output.eventId = getEventId();
            output.vehicleLabel = getVehicleLabel();

            return output;
        }
    }
}
