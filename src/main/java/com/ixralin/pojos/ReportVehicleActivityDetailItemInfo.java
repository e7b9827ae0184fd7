/*
 * Carries every detail of one vehicle activity row as strings and makes it Parcelable so it can be
 * passed between Android components. writeToParcel writes the twelve fields in a fixed order that
 * starts with address, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportVehicleActivityDetailItemInfo implements Parcelable {

    public String plate;
    public String driver;
    public String time;
    public String messageType;
    public String address;
    public String fleet;
    public String group;
    public String distance;
    public String area;
    public String speed;
    public String latitude;
    public String longitude;

    /**
     * Android locates this public static CREATOR to rebuild instances from a parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<ReportVehicleActivityDetailItemInfo> CREATOR = new Parcelable.Creator<ReportVehicleActivityDetailItemInfo>() {

        @Override
        public ReportVehicleActivityDetailItemInfo createFromParcel(Parcel source) {
            return new ReportVehicleActivityDetailItemInfo(source);
        }

        @Override
        public ReportVehicleActivityDetailItemInfo[] newArray(int size) {
            return new ReportVehicleActivityDetailItemInfo[size];
        }
    };


    /**
     * Parameters run address, plate, time rather than following the field declarations, so callers
     * must pass values positionally in this order.
     */
    public ReportVehicleActivityDetailItemInfo(String address, String plate,
                                               String time, String driver,
                                               String fleet, String group,
                                               String messageType, String distance,
                                               String area, String speed,
                                               String latitude, String longitude) {

        this.address= address;
        this.plate= plate;
        this.time = time;
        this.driver = driver;
        this.fleet = fleet;
        this.group = group;
        this.messageType = messageType;
        this.distance = distance;
        this.area = area;
        this.speed = speed;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads fields by position; the order must stay identical to writeToParcel, or values land in
     * the wrong fields without any error.
     */
    public ReportVehicleActivityDetailItemInfo(Parcel parcel) {
        this.address= parcel.readString();
        this.plate= parcel.readString();
        this.time = parcel.readString();
        this.driver = parcel.readString();
        this.fleet = parcel.readString();
        this.group = parcel.readString();
        this.messageType = parcel.readString();
        this.distance = parcel.readString();
        this.area = parcel.readString();
        this.speed = parcel.readString();
        this.latitude = parcel.readString();
        this.longitude = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(address);
        parcel.writeString(plate);
        parcel.writeString(time);
        parcel.writeString(driver);
        parcel.writeString(fleet);
        parcel.writeString(group);
        parcel.writeString(messageType);
        parcel.writeString(distance);
        parcel.writeString(area);
        parcel.writeString(speed);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
