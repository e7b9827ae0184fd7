/*
 * Carries the header of a fuel-load detail report: the period and the vehicle it covers (fleet,
 * group, plate, label, brand, model), all as preformatted strings. There is one constructor for a
 * full summary and one that sets only the period.
 */
package com.ixralin.pojos;

public class ReportFuelLoadDetailSummary {
    public String startDateTime;
    public String endDateTime;
    public String fleet;
    public String group;
    public String plate;
    public String vehicleLabel;
    public String brand;
    public String model;

    public ReportFuelLoadDetailSummary(String startDateTime, String endDateTime, String fleet, String group,
                                       String plate, String vehicleLabel, String brand, String model) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.fleet = fleet;
        this.group = group;
        this.plate = plate;
        this.vehicleLabel = vehicleLabel;
        this.brand = brand;
        this.model = model;
    }

    /**
     * Sets only the period bounds. All six vehicle fields stay null and print as 'null' in
     * toString.
     */
    public ReportFuelLoadDetailSummary(String startDateTime, String endDateTime) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }

    /**
     * Lists every field, including unset ones, so it can show which constructor built the object.
     */
    @Override
    public String toString() {
        return "ReportFuelLoadDetailSummary{" +
                "startDateTime='" + startDateTime + '\'' +
                ", endDateTime='" + endDateTime + '\'' +
                ", fleet='" + fleet + '\'' +
                ", group='" + group + '\'' +
                ", plate='" + plate + '\'' +
                ", vehicleLabel='" + vehicleLabel + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
