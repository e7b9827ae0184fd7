/*
 * Plain record of one vehicle row: each public field corresponds to one column of the VehicleModel
 * table, and the adapter reads and writes the fields directly by name. Field types set the column
 * types, so booleans become INTEGER through a converter, floats become REAL and Strings become
 * TEXT.
 */
package com.ixralin.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description: This model stores vehicle information
 */
public class VehicleModel extends BaseModel {

    /**
     * Row key from SQLite; it stays 0 until an insert stores the assigned id, and the adapter's
     * exists treats 0 as not stored.
     */
    public long _id;

    public int muId;

    public int organizationId;

    public boolean canbus;

    public String vendoreCode;

    public int fleetId;

    public String fleetName;

    public int groupId;

    public String groupName;

    public int state;

    public String stateColor;

    public String stateInfo;

    public String plate;

    public String address;

    public String addressString;

    public String driverName;

    public String lastSignalTime;

    public String lastGpsTime;

    public float lastSpeed;

    public String dailyTotalDistance;

    public int violationCount;

    public boolean gpsDisconnected;

    public boolean gsmDisconnected;

    public boolean hasTextMessage;

    public boolean emergencyModeOn;

    /**
     * Coordinates as float keep only about seven significant digits, and loading from the REAL
     * column rounds them to float again.
     */
    public float latitude;

    public float longitude;

    public long eventId;

    public String vehicleLabel;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and a null one prints as the text null. So a null
        // plate gives plate='null', the same output as a plate that holds the word null.
        return "VehicleModel{" +
                "_id=" + _id +
                ", muId=" + muId +
                ", organizationId=" + organizationId +
                ", canbus=" + canbus +
                ", vendoreCode='" + vendoreCode + '\'' +
                ", fleetId=" + fleetId +
                ", fleetName='" + fleetName + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", state=" + state +
                ", stateColor='" + stateColor + '\'' +
                ", stateInfo='" + stateInfo + '\'' +
                ", plate='" + plate + '\'' +
                ", address='" + address + '\'' +
                ", addressString='" + addressString + '\'' +
                ", driverName='" + driverName + '\'' +
                ", lastSignalTime='" + lastSignalTime + '\'' +
                ", lastGpsTime='" + lastGpsTime + '\'' +
                ", lastSpeed=" + lastSpeed +
                ", dailyTotalDistance='" + dailyTotalDistance + '\'' +
                ", violationCount=" + violationCount +
                ", gpsDisconnected=" + gpsDisconnected +
                ", gsmDisconnected=" + gsmDisconnected +
                ", hasTextMessage=" + hasTextMessage +
                ", emergencyModeOn=" + emergencyModeOn +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", eventId=" + eventId +
                ", vehicleLabel='" + vehicleLabel + '\'' +
                '}';
    }
}
