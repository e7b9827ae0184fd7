/*
 * Carries the full detail of one driver activity entry. It can be written to and read back from an
 * Android Parcel, so it can move between components in a Bundle or Intent. writeToParcel and the
 * Parcel constructor handle the same fifteen strings in the same order. CREATOR is the factory the
 * platform uses to rebuild instances.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportDriverActivitySummaryItemInfo implements Parcelable {
    public String driverName;
    public String code;
    public String fleetName;
    public String groupName;
    public String plate;
    public String startDate;
    public String startTime;
    public String endTime;
    public String moveDuration;
    public String idleDuration;
    public String workDuration;  // İş süresi
    public String stopDuration;  // Stop süresi
    public String workTimeStopTime;
    public String pauseDuration;
    public String distance;

    public ReportDriverActivitySummaryItemInfo(String driverName, String code, String fleetName, String groupName, String plate, String startDate,
                                        String startTime, String endTime, String moveDuration, String idleDuration, String workDuration,
                                        String stopDuration, String workTimeStopTime, String pauseDuration, String distance) {
        this.driverName = driverName;
        this.code = code;
        this.fleetName = fleetName;
        this.groupName = groupName;
        this.plate = plate;
        this.startDate = startDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.moveDuration = moveDuration;
        this.idleDuration = idleDuration;
        this.workDuration = workDuration;
        this.stopDuration = stopDuration;
        this.workTimeStopTime = workTimeStopTime;
        this.pauseDuration = pauseDuration;
        this.distance = distance;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data has no field names,
     * so adding, removing or reordering a field here without the same change in writeToParcel
     * shifts every later value into the wrong field.
     */
    public ReportDriverActivitySummaryItemInfo(Parcel in) {
        driverName = in.readString();
        code = in.readString();
        fleetName = in.readString();
        groupName = in.readString();
        plate = in.readString();
        startDate = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        moveDuration = in.readString();
        idleDuration = in.readString();
        workDuration = in.readString();
        stopDuration = in.readString();
        workTimeStopTime = in.readString();
        pauseDuration = in.readString();
        distance = in.readString();
    }

    /**
     * The write order here fixes the wire layout. flags is not used because every field is a plain
     * string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverName);
        dest.writeString(code);
        dest.writeString(fleetName);
        dest.writeString(groupName);
        dest.writeString(plate);
        dest.writeString(startDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(moveDuration);
        dest.writeString(idleDuration);
        dest.writeString(workDuration);
        dest.writeString(stopDuration);
        dest.writeString(workTimeStopTime);
        dest.writeString(pauseDuration);
        dest.writeString(distance);
    }

    /**
     * Returning 0 tells the platform that the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR. The platform finds it by
     * reflection, so renaming it breaks unparceling.
     */
    public static final Creator<ReportDriverActivitySummaryItemInfo> CREATOR = new Creator<ReportDriverActivitySummaryItemInfo>() {
        @Override
        public ReportDriverActivitySummaryItemInfo createFromParcel(Parcel in) {
            return new ReportDriverActivitySummaryItemInfo(in);
        }

        @Override
        public ReportDriverActivitySummaryItemInfo[] newArray(int size) {
            // A negative size is clamped to 0. For example, newArray(-1) returns an empty array
            // instead of throwing NegativeArraySizeException.
            return new ReportDriverActivitySummaryItemInfo[Math.max(size, 0)];
        }
    };

    @Override
    public String toString() {
        return "ReportDriverActivitySummaryItemInfo{" +
                "driverName='" + driverName + '\'' +
                ", code='" + code + '\'' +
                ", fleetName='" + fleetName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", plate='" + plate + '\'' +
                ", startDate='" + startDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", moveDuration='" + moveDuration + '\'' +
                ", idleDuration='" + idleDuration + '\'' +
                ", workDuration='" + workDuration + '\'' +
                ", stopDuration='" + stopDuration + '\'' +
                ", workTimeStopTime='" + workTimeStopTime + '\'' +
                ", pauseDuration='" + pauseDuration + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
