/*
 * Holds one row of a vehicle movement report, with every value kept as a string, and lets Android
 * pass it between components as a Parcelable. A row is built either from its twenty-two values
 * through the first constructor or rebuilt from a Parcel through CREATOR. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because a Parcel carries the
 * strings one after another with no names.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportVehicleMovementDetailItem implements Parcelable {
    public String fleetName;
    public String groupName;
    public String plate;
    public String startDate;
    public String startTime;
    public String endDate;
    public String endTime;
    public String startDateTime;
    public String endDateTime;
    public String workTime;
    public String runTime;
    public String movementDistance;
    public String idleTime;
    public String stopTime;
    public String avgSpeed;
    public String note;
    public String startLatitude;
    public String endLatitude;
    public String startLongitude;
    public String endLongitude;
    public String workTimeState;

    public String eventLogId;

    /**
     * Arguments are positional and their order differs from the field order: the coordinates
     * arrive as start latitude, start longitude, end latitude, end longitude. Each argument is
     * assigned to the field of the same name, so swapping two string arguments at a call site
     * still compiles and stores them in the wrong fields.
     */
    public ReportVehicleMovementDetailItem(String fleetName, String groupName, String plate, String startDate, String startTime, String endDate, String endTime, String startDateTime, String endDateTime, String workTime, String runTime, String movementDistance, String idleTime, String stopTime, String avgSpeed, String note, String startLatitude, String startLongitude, String endLatitude, String endLongitude, String workTimeState, String eventLogId) {
        this.fleetName = fleetName;
        this.groupName = groupName;
        this.plate = plate;
        this.startDate = startDate;
        this.startTime = startTime;
        this.endDate = endDate;
        this.endTime = endTime;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.workTime = workTime;
        this.runTime = runTime;
        this.movementDistance = movementDistance;
        this.idleTime = idleTime;
        this.stopTime = stopTime;
        this.avgSpeed = avgSpeed;
        this.note = note;
        this.startLatitude = startLatitude;
        this.endLatitude = endLatitude;
        this.startLongitude = startLongitude;
        this.endLongitude = endLongitude;
        this.workTimeState = workTimeState;
        this.eventLogId = eventLogId;
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them, here with end latitude
     * before start longitude. A value read out of step lands in the neighbouring field with no
     * error, since every entry is a string; a null written by writeString comes back as null.
     */
    public ReportVehicleMovementDetailItem(Parcel in) {
        fleetName = in.readString();
        groupName = in.readString();
        plate = in.readString();
        startDate = in.readString();
        startTime = in.readString();
        endDate = in.readString();
        endTime = in.readString();
        startDateTime = in.readString();
        endDateTime = in.readString();
        workTime = in.readString();
        runTime = in.readString();
        movementDistance = in.readString();
        idleTime = in.readString();
        stopTime = in.readString();
        avgSpeed = in.readString();
        note = in.readString();
        startLatitude = in.readString();
        endLatitude = in.readString();
        startLongitude = in.readString();
        endLongitude = in.readString();
        workTimeState = in.readString();
        eventLogId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field needs a write here and a read at the same position in the Parcel
        // constructor.
        dest.writeString(fleetName);
        dest.writeString(groupName);
        dest.writeString(plate);
        dest.writeString(startDate);
        dest.writeString(startTime);
        dest.writeString(endDate);
        dest.writeString(endTime);
        dest.writeString(startDateTime);
        dest.writeString(endDateTime);
        dest.writeString(workTime);
        dest.writeString(runTime);
        dest.writeString(movementDistance);
        dest.writeString(idleTime);
        dest.writeString(stopTime);
        dest.writeString(avgSpeed);
        dest.writeString(note);
        dest.writeString(startLatitude);
        dest.writeString(endLatitude);
        dest.writeString(startLongitude);
        dest.writeString(endLongitude);
        dest.writeString(workTimeState);
        dest.writeString(eventLogId);
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when it rebuilds the
     * object, for example from an Intent extra or a Bundle; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<ReportVehicleMovementDetailItem> CREATOR = new Creator<ReportVehicleMovementDetailItem>() {
        @Override
        public ReportVehicleMovementDetailItem createFromParcel(Parcel in) {
            return new ReportVehicleMovementDetailItem(in);
        }

        @Override
        public ReportVehicleMovementDetailItem[] newArray(int size) {
            return new ReportVehicleMovementDetailItem[size];
        }
    };
}
