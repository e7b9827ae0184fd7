/*
 * Holds the header of a cruise computer summary report: the date-time range and, when the longer
 * constructor is used, fleet, group, plate and vehicleLabel.
 */
package com.ixralin.pojos;

public class ReportVehicleCruiseComputerSummarySummary {

    public String fleet;
    public String group;
    public String plate;
    public String vehicleLabel;
    public String startDateTime;
    public String endDateTime;

    /**
     * Parameter order starts with the date-time range, unlike the field declarations.
     */
    public ReportVehicleCruiseComputerSummarySummary(String startDateTime, String endDateTime, String fleet, String group, String plate, String vehicleLabel) {
        this.startDateTime= startDateTime;
        this.endDateTime = endDateTime;
        this.fleet = fleet;
        this.group = group;
        this.plate = plate;
        this.vehicleLabel = vehicleLabel;
    }

    /**
     * Sets only the date-time range, leaving fleet, group, plate and vehicleLabel null, which
     * toString then prints as 'null'.
     */
    public ReportVehicleCruiseComputerSummarySummary(String startDateTime, String endDateTime) {
        this.startDateTime= startDateTime;
        this.endDateTime = endDateTime;
    }

    @Override
    public String toString() {
        return "ReportFuelLoadDetailSummary{" +
                "startDateTime='" + startDateTime + '\'' +
                ", endDateTime='" + endDateTime + '\'' +
                ", fleet='" + fleet + '\'' +
                ", group='" + group + '\'' +
                ", plate='" + plate + '\'' +
                ", vehicleLabel='" + vehicleLabel + '\'' +
                '}';
    }
}
