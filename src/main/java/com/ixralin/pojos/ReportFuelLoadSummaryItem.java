/*
 * Holds one row of a fuel load summary report: four display strings kept directly, plus a
 * Parcelable ReportFuelLoadSummaryItemInfo built from these and the extra constructor values so
 * the full record can be passed on its own.
 */
package com.ixralin.pojos;

public class ReportFuelLoadSummaryItem {

    public String  driver;
    public String  amount;
    public String  totalKm;
    public String  fuelCompany;
    public ReportFuelLoadSummaryItemInfo itemInfo;

    // amount is passed on as the info's total price, totalAmount as its total amount
    public ReportFuelLoadSummaryItem(String driver, String amount, String totalKm, String fuelCompany, String fleet, String group, String plate, String totalAmount, String hundredKmLiter, String brand, String model, String year) {
        this.driver = driver;
        this.amount = amount;
        this.totalKm = totalKm;
        this.fuelCompany = fuelCompany;

        // driver, fuelCompany and totalKm are shared with itemInfo as the same references;
        // reassigning one of these fields here later does not change the value held in itemInfo.
        itemInfo = new ReportFuelLoadSummaryItemInfo(fleet,group,plate,driver,fuelCompany,totalKm,totalAmount,amount,hundredKmLiter,brand,model,year);
    }

    @Override
    public String toString() {
        return "ReportFuelLoadSummaryItem{" +
                "driver='" + driver + '\'' +
                ", amount='" + amount + '\'' +
                ", totalKm='" + totalKm + '\'' +
                ", fuelCompany='" + fuelCompany + '\'' +
                ", itemInfo=" + itemInfo +
                '}';
    }
}
