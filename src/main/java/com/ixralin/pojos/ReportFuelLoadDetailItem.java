/*
 * Holds one row of a fuel-load detail list, with the date, driver, amount, station and fuel
 * company shown on the row. The constructor passes the full record into a
 * ReportFuelLoadDetailItemInfo. That Info object can be written to a Parcel.
 */
package com.ixralin.pojos;

public class ReportFuelLoadDetailItem {
    public String date;
    public String driver;
    public String amount;
    public String station;
    public String fuelCompany;
    public ReportFuelLoadDetailItemInfo itemInfo;

    /**
     * There are two amount parameters. The row's amount field takes amount, while itemAmount
     * becomes itemInfo.amount and amount becomes itemInfo.receiptAmount. So row.amount always
     * equals itemInfo.receiptAmount.
     */
    public ReportFuelLoadDetailItem(String date, String driver, String itemAmount, String station, String fuelCompany,
                                    String fleet, String group, String plate, String vehicleLabel, String receiptNo,
                                    String unitPrice, String amount, String city, String district, String term, String recordType,
                                    String gpsKm, String hundredKmLiter, String prevInvoiceDate, String timeDiff, String totalKm,
                                    String brand, String model, String fuelLiter) {
        this.date = date;
        this.driver = driver;
        this.amount = amount;
        this.station = station;
        this.fuelCompany = fuelCompany;

        // Arguments are reordered to fit the Info constructor's parameter list. All of them are
        // Strings, so a misplaced argument compiles and fails silently.
        this.itemInfo = new ReportFuelLoadDetailItemInfo(date, fleet, group, plate, vehicleLabel, driver, station,
                receiptNo, fuelCompany, gpsKm, unitPrice, itemAmount, amount, hundredKmLiter, prevInvoiceDate, timeDiff,
                totalKm, brand, model, fuelLiter, city, district, term, recordType);
    }

    @Override
    public String toString() {
        return "ReportFuelLoadDetailItem{" +
                "date='" + date + '\'' +
                ", driver='" + driver + '\'' +
                ", amount='" + amount + '\'' +
                ", station='" + station + '\'' +
                ", fuelCompany='" + fuelCompany + '\'' +
                '}';
    }
}
