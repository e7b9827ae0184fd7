/*
 * Carries the full detail of one fuel-load record. It can be passed between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel must handle the same twenty-four strings
 * in the same order. CREATOR lets the platform rebuild instances and arrays.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportFuelLoadDetailItemInfo implements Parcelable {
    public String date;
    public String fleet;
    public String group;
    public String plate;
    public String vehicleLabel;
    public String driver;
    public String station;
    public String receiptNo;
    public String fuelCompany;
    public String gpsKm;
    public String unitPrice;
    /**
     * Filled from the itemAmount argument of ReportFuelLoadDetailItem, which is a different source
     * from receiptAmount below.
     */
    public String amount;
    /**
     * Filled from the row's own amount argument, so it matches the amount shown on the list row.
     */
    public String receiptAmount;
    public String hundredKmLiter;
    public String prevInvoiceDate;
    public String timeDiff;
    public String totalKm;
    public String brand;
    public String model;
    public String fuelLiter;
    public String city;
    public String district;
    public String term;
    public String recordType;

    public ReportFuelLoadDetailItemInfo(String date, String fleet, String group, String plate, String vehicleLabel, String driver,
                                        String station, String receiptNo, String fuelCompany, String gpsKm, String unitPrice,
                                        String amount, String receiptAmount, String hundredKmLiter, String prevInvoiceDate,
                                        String timeDiff, String totalKm, String brand, String model, String fuelLiter,
                                        String city, String district, String term, String recordType) {
        this.date = date;
        this.fleet = fleet;
        this.group = group;
        this.plate = plate;
        this.vehicleLabel = vehicleLabel;
        this.driver = driver;
        this.station = station;
        this.receiptNo = receiptNo;
        this.fuelCompany = fuelCompany;
        this.gpsKm = gpsKm;
        this.unitPrice = unitPrice;
        this.amount = amount;
        this.receiptAmount = receiptAmount;
        this.hundredKmLiter = hundredKmLiter;
        this.prevInvoiceDate = prevInvoiceDate;
        this.timeDiff = timeDiff;
        this.totalKm = totalKm;
        this.brand = brand;
        this.model = model;
        this.fuelLiter = fuelLiter;
        this.city = city;
        this.district = district;
        this.term = term;
        this.recordType = recordType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data is positional, so
     * any mismatch shifts every later field and silently corrupts the object.
     */
    public ReportFuelLoadDetailItemInfo(Parcel in) {
        date = in.readString();
        fleet = in.readString();
        group = in.readString();
        plate = in.readString();
        vehicleLabel = in.readString();
        driver = in.readString();
        station = in.readString();
        receiptNo = in.readString();
        fuelCompany = in.readString();
        gpsKm = in.readString();
        unitPrice = in.readString();
        amount = in.readString();
        receiptAmount = in.readString();
        hundredKmLiter = in.readString();
        prevInvoiceDate = in.readString();
        timeDiff = in.readString();
        totalKm = in.readString();
        brand = in.readString();
        model = in.readString();
        fuelLiter = in.readString();
        city = in.readString();
        district = in.readString();
        term = in.readString();
        recordType = in.readString();
    }

    /**
     * Defines the Parcel layout. Any new field must be written here and read in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(fleet);
        dest.writeString(group);
        dest.writeString(plate);
        dest.writeString(vehicleLabel);
        dest.writeString(driver);
        dest.writeString(station);
        dest.writeString(receiptNo);
        dest.writeString(fuelCompany);
        dest.writeString(gpsKm);
        dest.writeString(unitPrice);
        dest.writeString(amount);
        dest.writeString(receiptAmount);
        dest.writeString(hundredKmLiter);
        dest.writeString(prevInvoiceDate);
        dest.writeString(timeDiff);
        dest.writeString(totalKm);
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(fuelLiter);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(term);
        dest.writeString(recordType);
    }

    /**
     * 0 means the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR field, which the platform looks up by name.
     */
    public static final Creator<ReportFuelLoadDetailItemInfo> CREATOR = new Creator<ReportFuelLoadDetailItemInfo>() {
        @Override
        public ReportFuelLoadDetailItemInfo createFromParcel(Parcel in) {
            return new ReportFuelLoadDetailItemInfo(in);
        }

        @Override
        public ReportFuelLoadDetailItemInfo[] newArray(int size) {
            // A negative size is clamped to 0, so newArray(-3) returns an empty array rather than
            // throwing.
            return new ReportFuelLoadDetailItemInfo[Math.max(size, 0)];
        }
    };

    /**
     * Prints all twenty-four fields in the same order as the Parcel layout. A log line can then be
     * checked against the parceled data.
     */
    @Override
    public String toString() {
        return "ReportFuelLoadDetailItemInfo{" +
                "date='" + date + '\'' +
                ", fleet='" + fleet + '\'' +
                ", group='" + group + '\'' +
                ", plate='" + plate + '\'' +
                ", vehicleLabel='" + vehicleLabel + '\'' +
                ", driver='" + driver + '\'' +
                ", station='" + station + '\'' +
                ", receiptNo='" + receiptNo + '\'' +
                ", fuelCompany='" + fuelCompany + '\'' +
                ", gpsKm='" + gpsKm + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", amount='" + amount + '\'' +
                ", receiptAmount='" + receiptAmount + '\'' +
                ", hundredKmLiter='" + hundredKmLiter + '\'' +
                ", prevInvoiceDate='" + prevInvoiceDate + '\'' +
                ", timeDiff='" + timeDiff + '\'' +
                ", totalKm='" + totalKm + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", fuelLiter='" + fuelLiter + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", term='" + term + '\'' +
                ", recordType='" + recordType + '\'' +
                '}';
    }
}
