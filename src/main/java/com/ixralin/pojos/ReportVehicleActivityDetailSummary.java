/*
 * Holds the header of a vehicle activity detail report: date-time range, maximum speed, daily
 * distance and plate as strings, plus dataLength and reportName, which neither constructor sets.
 */
package com.ixralin.pojos;

public class ReportVehicleActivityDetailSummary {

    public int dataLength;
    public String   maxSpeed;
    public String   dailyDistance;
    public String   plate;
    public String   startDateTime;
    public String   endDateTime;
    public  String reportName;

    public ReportVehicleActivityDetailSummary(String startDateTime, String endDateTime, String maxSpeed, String dailyDistance, String plate) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.maxSpeed = maxSpeed;
        this.dailyDistance = dailyDistance;
        this.plate = plate;
    }

    /**
     * Leaves every field at its default, null for strings and 0 for dataLength, for callers that
     * fill fields later.
     */
    public ReportVehicleActivityDetailSummary() {
        this.startDateTime = null;
        this.endDateTime =  null;
        this.maxSpeed =  null;
        this.dailyDistance = null;
        this.plate = null;
    }
}
