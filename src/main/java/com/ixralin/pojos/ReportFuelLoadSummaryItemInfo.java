/*
 * Carries every detail of one fuel load summary row as strings and makes it Parcelable so it can
 * travel between Android components. writeToParcel writes the twelve fields in one fixed order,
 * and the Parcel constructor, reached through CREATOR when the system rebuilds the object, reads
 * them back in that same order.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportFuelLoadSummaryItemInfo implements Parcelable {
    public String fleet;
    public String group;
    public String plate;
    public String driver;
    public String fuelCompany;
    public String totalKm;
    public String totalAmount;
    public String totalPrice;
    public String hundredKmLiter;
    /**
     * brand, model and year form the tail of the parcel layout, after hundredKmLiter.
     */
    public  String  brand,model,year;

    /**
     * CREATOR must be public, static and named exactly this, because Android's Parcelable
     * machinery looks it up to unparcel instances and to allocate typed arrays.
     */
    public static final Parcelable.Creator<ReportFuelLoadSummaryItemInfo> CREATOR = new Parcelable.Creator<ReportFuelLoadSummaryItemInfo>() {

        @Override
        public ReportFuelLoadSummaryItemInfo createFromParcel(Parcel source) {
            return new ReportFuelLoadSummaryItemInfo(source);
        }

        @Override
        public ReportFuelLoadSummaryItemInfo[] newArray(int size) {
            return new ReportFuelLoadSummaryItemInfo[size];
        }
    };

    public ReportFuelLoadSummaryItemInfo(String fleet, String group, String plate,
                                         String driver, String fuelCompany, String totalKm,
                                         String totalAmount, String totalPrice,
                                         String hundredKmLiter, String brand, String model,
                                         String year) {



        this.fleet = fleet;
        this.group = group;
        this.plate = plate;
        this.driver = driver;
        this.fuelCompany = fuelCompany;
        this.totalKm = totalKm;
        this.totalAmount = totalAmount;
        this.totalPrice = totalPrice;
        this.hundredKmLiter = hundredKmLiter;
        this.brand = brand;
        this.model = model;
        this.year = year;
    }

    /**
     * Fields are read by position, so the read order must match writeToParcel exactly; swapping
     * two lines would silently put, for example, the plate value into group.
     */
    public ReportFuelLoadSummaryItemInfo(Parcel parcel) {
        this.fleet= parcel.readString();
        this.group = parcel.readString();
        this.plate= parcel.readString();
        this.driver= parcel.readString();
        this.fuelCompany= parcel.readString();
        this.totalKm= parcel.readString();
        this.totalAmount= parcel.readString();
        this.totalPrice= parcel.readString();
        this.hundredKmLiter= parcel.readString();
        this.brand= parcel.readString();
        this.model= parcel.readString();
        this.year= parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fleet);
        parcel.writeString(group);
        parcel.writeString(plate);
        parcel.writeString(driver);
        parcel.writeString(fuelCompany);
        parcel.writeString(totalKm);
        parcel.writeString(totalAmount);
        parcel.writeString(totalPrice);
        parcel.writeString(hundredKmLiter);
        parcel.writeString(brand);
        parcel.writeString(model);
        parcel.writeString(year);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ReportFuelLoadSummaryItemInfo{" +
                "fleet='" + fleet + '\'' +
                ", group='" + group + '\'' +
                ", plate='" + plate + '\'' +
                ", driver='" + driver + '\'' +
                ", fuelCompany='" + fuelCompany + '\'' +
                ", totalKm='" + totalKm + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", hundredKmLiter='" + hundredKmLiter + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", year='" + year + '\'' +
                '}';
    }
}
