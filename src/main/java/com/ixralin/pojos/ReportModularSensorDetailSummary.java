/*
 * Holds the start and end date-time strings that head a modular sensor detail report.
 */
package com.ixralin.pojos;

public class ReportModularSensorDetailSummary {

    public String startDateTime;
    public String endDateTime;


    public ReportModularSensorDetailSummary(String startDateTime, String endDateTime) {
        this.startDateTime= startDateTime;
        this.endDateTime = endDateTime;
    }
}
