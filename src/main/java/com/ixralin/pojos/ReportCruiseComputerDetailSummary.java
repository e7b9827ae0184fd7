/*
 * Carries the header of a cruise-computer detail report: the period start and end, distance, GPS
 * distance, fuel, and two average-fuel figures. All values are kept as preformatted strings, with
 * no parsing or checking.
 */
package com.ixralin.pojos;

public class ReportCruiseComputerDetailSummary {
    public String startDate;
    public String endDate;
    public String distance;
    public String gpsDistance;
    public String fuel;
    public String avgFuelUsed;
    public String avgGpsFuelUsed;

    public ReportCruiseComputerDetailSummary(String startDate, String endDate, String distance, String gpsDistance,
                                      String fuel, String avgFuelUsed, String avgGpsFuelUsed) {
        this.startDate = startDate;
        this.endDate = endDate;

        this.distance = distance;
        this.gpsDistance = gpsDistance;

        this.fuel = fuel;
        this.avgFuelUsed = avgFuelUsed;
        this.avgGpsFuelUsed = avgGpsFuelUsed;
    }
}
