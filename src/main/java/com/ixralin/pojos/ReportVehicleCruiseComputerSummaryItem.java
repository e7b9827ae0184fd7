/*
 * Holds one row of a cruise computer summary report: date, km, gpsKm, total work time and fuel
 * used for display, plus a Parcelable ReportVehicleCruiseComputerSummaryItemInfo built from those
 * and twelve further constructor values.
 */
package com.ixralin.pojos;

public class ReportVehicleCruiseComputerSummaryItem {
    public String  date,km,gpsKm,totalWorkTimeOfMu,fuelUsed;

    public ReportVehicleCruiseComputerSummaryItemInfo itemInfo;

    public ReportVehicleCruiseComputerSummaryItem(String date, String km,
                                                  String gpsKm, String totalWorkTimeOfMu,
                                                  String fuelUsed, String fleet,
                                                  String group, String plate,
                                                  String vehicleLabel, String startKm,
                                                  String endKm, String gpsStartKm,
                                                  String gpsEndKm, String totalEngineWorkTime,
                                                  String   fuelConsumption,  String gpsFuelConsumption,
                                                  String total_idle_time) {
        this.date = date;
        this.km = km;
        this.gpsKm = gpsKm;
        this.totalWorkTimeOfMu = totalWorkTimeOfMu;
        this.fuelUsed = fuelUsed;
        // Arguments are reordered to the info's layout, which places km between endKm and
        // gpsStartKm; fuelConsumption and gpsFuelConsumption become avgFuelConsumption and
        // avgGpsFuelConsumption there, and total_idle_time becomes totalIdleTime.
        itemInfo = new ReportVehicleCruiseComputerSummaryItemInfo(fleet,group,plate,vehicleLabel,date,startKm,endKm,km,gpsStartKm,gpsEndKm,gpsKm,totalWorkTimeOfMu,
                totalEngineWorkTime,fuelUsed,fuelConsumption,gpsFuelConsumption,total_idle_time);
    }

    @Override
    public String toString() {
        // itemInfo is printed through its own toString, so the output nests the full detail
        // record.
        return "ReportVehicleCruiseComputerSummaryItem{" +
                "date='" + date + '\'' +
                ", km='" + km + '\'' +
                ", gpsKm='" + gpsKm + '\'' +
                ", totalWorkTimeOfMu='" + totalWorkTimeOfMu + '\'' +
                ", fuelUsed='" + fuelUsed + '\'' +
                ", itemInfo=" + itemInfo +
                '}';
    }
}
