/*
 * Carries the header of a fuel-load summary report: the period and the vehicle filters, all as
 * strings. Unlike ReportFuelLoadDetailSummary, it has no vehicle label field.
 */
package com.ixralin.pojos;

public class ReportFuelLoadSummary {
    public String startDateTime;
    public String endDateTime;
    public String fleet;
    public String group;
    public String plate;
    public String brand;
    public String model;

    public ReportFuelLoadSummary(String startDateTime, String endDateTime, String fleet, String group, String plate,
                                 String brand, String model) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.fleet = fleet;
        this.group = group;
        this.plate = plate;
        this.brand = brand;
        this.model = model;
    }

    /**
     * Sets only the period. Fleet, group, plate, brand and model remain null.
     */
    public ReportFuelLoadSummary(String startDateTime, String endDateTime) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }

    /**
     * Prints every field, so the five vehicle fields show as 'null' after the two-argument
     * constructor.
     */
    @Override
    public String toString() {
        return "ReportFuelLoadSummary{" +
                "startDateTime='" + startDateTime + '\'' +
                ", endDateTime='" + endDateTime + '\'' +
                ", fleet='" + fleet + '\'' +
                ", group='" + group + '\'' +
                ", plate='" + plate + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
