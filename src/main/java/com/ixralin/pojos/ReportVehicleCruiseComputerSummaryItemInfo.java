/*
 * Carries the full detail of one cruise computer summary row as seventeen strings and makes it
 * Parcelable so it can be sent between Android components. The field-by-field constructor fills
 * it, writeToParcel flattens it in one fixed order, and CREATOR rebuilds it through the Parcel
 * constructor, which must read that same order. Because every field is a String, parceling needs
 * no type tags and null values pass through unchanged.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportVehicleCruiseComputerSummaryItemInfo implements Parcelable {
    /**
     * Declaration order matches the constructor parameters and the parcel layout: identity fields
     * and date, then start, end and total km, then the GPS start, end and total, followed by work
     * and engine times, fuel figures and idle time.
     */
    public String  fleet,group,plate,vehicleLabel,date,startKm,endKm,km,gpsStartKm,gpsEndKm,gpsKm,totalWorkTimeOfMu,totalEngineWorkTime,
    fuelUsed,avgFuelConsumption,avgGpsFuelConsumption,totalIdleTime;

    /**
     * Android finds this public static CREATOR to turn a parcel back into an instance or to
     * allocate a typed array.
     */
    public static final Parcelable.Creator<ReportVehicleCruiseComputerSummaryItemInfo> CREATOR = new Parcelable.Creator<ReportVehicleCruiseComputerSummaryItemInfo>() {

        @Override
        public ReportVehicleCruiseComputerSummaryItemInfo createFromParcel(Parcel source) {
            return new ReportVehicleCruiseComputerSummaryItemInfo(source);
        }

        @Override
        public ReportVehicleCruiseComputerSummaryItemInfo[] newArray(int size) {
            return new ReportVehicleCruiseComputerSummaryItemInfo[size];
        }
    };

    /**
     * Stores the seventeen arguments as given, with no parsing or validation, so empty or null
     * values stay as they are.
     */
    public ReportVehicleCruiseComputerSummaryItemInfo(String fleet, String group,
                                                      String plate, String vehicleLabel,
                                                      String date, String startKm,
                                                      String endKm, String km,
                                                      String gpsStartKm, String gpsEndKm,
                                                      String gpsKm, String totalWorkTimeOfMu,
                                                      String totalEngineWorkTime, String fuelUsed,
                                                      String avgFuelConsumption, String avgGpsFuelConsumption,
                                                      String totalIdleTime) {

        this.fleet= fleet;
        this.group = group;
        this.plate= plate;
        this.vehicleLabel = vehicleLabel;
        this.date= date;
        this.startKm = startKm;
        this.endKm= endKm;
        this.km= km;
        this.gpsStartKm= gpsStartKm;
        this.gpsEndKm = gpsEndKm;
        this.gpsKm= gpsKm;
        this.totalWorkTimeOfMu=totalWorkTimeOfMu;
        this.totalEngineWorkTime = totalEngineWorkTime;
        this.fuelUsed= fuelUsed;
        this.avgFuelConsumption = avgFuelConsumption;
        this.avgGpsFuelConsumption = avgGpsFuelConsumption;
        this.totalIdleTime = totalIdleTime;
    }

    /**
     * Reads in exactly writeToParcel's order; a new field must be added at the same position in
     * both methods, or every later field shifts. For example, dropping the vehicleLabel read would
     * put the date string into vehicleLabel and move each later value one field earlier.
     */
    public ReportVehicleCruiseComputerSummaryItemInfo(Parcel parcel) {
        this.fleet = parcel.readString();
        this.group = parcel.readString();
        this.plate = parcel.readString();
        this.vehicleLabel = parcel.readString();
        this.date = parcel.readString();
        this.startKm = parcel.readString();
        this.endKm = parcel.readString();
        this.km = parcel.readString();
        this.gpsStartKm = parcel.readString();
        this.gpsEndKm = parcel.readString();
        this.gpsKm = parcel.readString();
        this.totalWorkTimeOfMu = parcel.readString();
        this.totalEngineWorkTime = parcel.readString();
        this.fuelUsed = parcel.readString();
        this.avgFuelConsumption = parcel.readString();
        this.avgGpsFuelConsumption = parcel.readString();
        this.totalIdleTime = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fleet);
        parcel.writeString(group);
        parcel.writeString(plate);
        parcel.writeString(vehicleLabel);
        parcel.writeString(date);
        parcel.writeString(startKm);
        parcel.writeString(endKm);
        parcel.writeString(km);
        parcel.writeString(gpsStartKm);
        parcel.writeString(gpsEndKm);
        parcel.writeString(gpsKm);
        parcel.writeString(totalWorkTimeOfMu);
        parcel.writeString(totalEngineWorkTime);
        parcel.writeString(fuelUsed);
        parcel.writeString(avgFuelConsumption);
        parcel.writeString(avgGpsFuelConsumption);
        parcel.writeString(totalIdleTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ReportVehicleCruiseComputerSummaryItemInfo{" +
                "fleet='" + fleet + '\'' +
                ", group='" + group + '\'' +
                ", plate='" + plate + '\'' +
                ", vehicleLabel='" + vehicleLabel + '\'' +
                ", date='" + date + '\'' +
                ", startKm='" + startKm + '\'' +
                ", endKm='" + endKm + '\'' +
                ", km='" + km + '\'' +
                ", gpsStartKm='" + gpsStartKm + '\'' +
                ", gpsEndKm='" + gpsEndKm + '\'' +
                ", gpsKm='" + gpsKm + '\'' +
                ", totalWorkTimeOfMu='" + totalWorkTimeOfMu + '\'' +
                ", totalEngineWorkTime='" + totalEngineWorkTime + '\'' +
                ", fuelUsed='" + fuelUsed + '\'' +
                ", avgFuelConsumption='" + avgFuelConsumption + '\'' +
                ", avgGpsFuelConsumption='" + avgGpsFuelConsumption + '\'' +
                ", totalIdleTime='" + totalIdleTime + '\'' +
                '}';
    }
}
