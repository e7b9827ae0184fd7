/*
 * Carries the totals of a vehicle movement report, each as a string as given, with no parsing or
 * checks.
 */
package com.ixralin.pojos;

public class ReportVehicleMovementDetailSummary {
    public String endDate;
    public String totalWorkTime;
    public String totalIdleTime;
    public String maxAvgSpeed;
    public String totalStopTime;
    public String totalMovementTime;
    public String maxSpeed;
    public String totalDistance;
    public String startDate;

    /**
     * The argument order starts with endDate and ends with startDate, so callers must pass the two
     * dates in this order or they are stored swapped.
     */
    public ReportVehicleMovementDetailSummary(String endDate, String totalWorkTime, String totalIdleTime, String maxAvgSpeed, String totalStopTime, String totalMovementTime, String maxSpeed, String totalDistance, String startDate) {
        this.endDate = endDate;
        this.totalWorkTime = totalWorkTime;
        this.totalIdleTime = totalIdleTime;
        this.maxAvgSpeed = maxAvgSpeed;
        this.totalStopTime = totalStopTime;
        this.totalMovementTime = totalMovementTime;
        this.maxSpeed = maxSpeed;
        this.totalDistance = totalDistance;
        this.startDate = startDate;
    }
}
