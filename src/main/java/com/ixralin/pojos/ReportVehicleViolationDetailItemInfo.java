/*
 * Holds every detail of one violation as strings, including coordinates, measured values and unit,
 * and makes it a Parcelable so it can be handed between Android components. Instances come from
 * the field-by-field constructor or from a Parcel through CREATOR. The Parcel constructor and
 * writeToParcel move all sixteen fields in one fixed order, which both must keep because Parcel
 * entries carry no names.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportVehicleViolationDetailItemInfo implements Parcelable {
    public String address;
    public String plate;
    public String time;
    public String driver;
    public String fleet;
    public String group;
    public String violationType;
    public String programmedValue;
    public String realizedValue;
    public String latitude;
    public String longitude;
    public String unit;
    public String overSpeedData;
    public String overSpeedMaxData;
    public String violationData;
    public String violationNote;

    /**
     * Stores each argument unchanged, nulls included; numeric-looking values such as
     * programmedValue, realizedValue, latitude and longitude are not parsed, so their format is
     * whatever the caller supplies.
     */
    public ReportVehicleViolationDetailItemInfo(String address, String plate, String time, String driver, String fleet, String group, String violationType, String programmedValue, String realizedValue, String latitude, String longitude, String unit, String overSpeedData, String overSpeedMaxData, String violationData, String violationNote) {
        this.address = address;
        this.plate = plate;
        this.time = time;
        this.driver = driver;
        this.fleet = fleet;
        this.group = group;
        this.violationType = violationType;
        this.programmedValue = programmedValue;
        this.realizedValue = realizedValue;
        this.latitude = latitude;
        this.longitude = longitude;
        this.unit = unit;
        this.overSpeedData = overSpeedData;
        this.overSpeedMaxData = overSpeedMaxData;
        this.violationData = violationData;
        this.violationNote = violationNote;
    }

    /**
     * Reads in the same order writeToParcel writes, address first and violationNote last.
     * Inserting or removing a field on only one side shifts every later value into the wrong field
     * without an exception.
     */
    public ReportVehicleViolationDetailItemInfo(Parcel in) {
        address = in.readString();
        plate = in.readString();
        time = in.readString();
        driver = in.readString();
        fleet = in.readString();
        group = in.readString();
        violationType = in.readString();
        programmedValue = in.readString();
        realizedValue = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        unit = in.readString();
        overSpeedData = in.readString();
        overSpeedMaxData = in.readString();
        violationData = in.readString();
        violationNote = in.readString();
    }

    /**
     * Android finds this factory through the exact name CREATOR; createFromParcel delegates to the
     * Parcel constructor and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<ReportVehicleViolationDetailItemInfo> CREATOR = new Creator<ReportVehicleViolationDetailItemInfo>() {
        @Override
        public ReportVehicleViolationDetailItemInfo createFromParcel(Parcel in) {
            return new ReportVehicleViolationDetailItemInfo(in);
        }

        @Override
        public ReportVehicleViolationDetailItemInfo[] newArray(int size) {
            return new ReportVehicleViolationDetailItemInfo[size];
        }
    };

    /**
     * Zero signals that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(plate);
        dest.writeString(time);
        dest.writeString(driver);
        dest.writeString(fleet);
        dest.writeString(group);
        dest.writeString(violationType);
        dest.writeString(programmedValue);
        dest.writeString(realizedValue);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(unit);
        dest.writeString(overSpeedData);
        dest.writeString(overSpeedMaxData);
        dest.writeString(violationData);
        dest.writeString(violationNote);
    }

    /**
     * Null fields print as the text null inside the quotes, e.g. unit='null', so the output cannot
     * tell a missing value from the string "null".
     */
    @Override
    public String toString() {
        return "ReportVehicleViolationDetailItemInfo{" +
                "address='" + address + '\'' +
                ", plate='" + plate + '\'' +
                ", time='" + time + '\'' +
                ", driver='" + driver + '\'' +
                ", fleet='" + fleet + '\'' +
                ", group='" + group + '\'' +
                ", violationType='" + violationType + '\'' +
                ", programmedValue='" + programmedValue + '\'' +
                ", realizedValue='" + realizedValue + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", unit='" + unit + '\'' +
                ", overSpeedData='" + overSpeedData + '\'' +
                ", overSpeedMaxData='" + overSpeedMaxData + '\'' +
                ", violationData='" + violationData + '\'' +
                ", violationNote='" + violationNote + '\'' +
                '}';
    }
}
