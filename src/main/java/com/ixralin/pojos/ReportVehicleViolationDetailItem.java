/*
 * Holds one violation row, keeping time, type and address at the top level and every detail value
 * in a nested Parcelable info object that can be passed on by itself.
 */
package com.ixralin.pojos;

public class ReportVehicleViolationDetailItem {
    public String time;
    public String violationType;
    public String address;
    public ReportVehicleViolationDetailItemInfo itemInfo;

    public ReportVehicleViolationDetailItem(String time, String violationType, String address, String plate, String driverName, String fleetName, String groupName, String violationProgrammedData, String violationRealizedData, String latitude, String longitude, String unit, String overSpeedData, String overSpeedMaxData, String violationData, String violationNote) {
        this.time = time;
        this.violationType = violationType;
        this.address = address;

        // The info constructor takes its arguments in a different order (address, plate, time,
        // driver, fleet, group, then violationType), so this call reorders them; plate, driver,
        // fleet, group and the measured values are stored only in itemInfo.
        this.itemInfo = new ReportVehicleViolationDetailItemInfo(address, plate, time, driverName, fleetName, groupName, violationType, violationProgrammedData, violationRealizedData, latitude, longitude, unit, overSpeedData, overSpeedMaxData, violationData, violationNote);
    }

    @Override
    public String toString() {
        return "ReportVehicleViolationDetailItem{" +
                "time='" + time + '\'' +
                ", violationType='" + violationType + '\'' +
                ", address='" + address + '\'' +
                ", itemInfo=" + itemInfo.toString() +
                '}';
    }
}
