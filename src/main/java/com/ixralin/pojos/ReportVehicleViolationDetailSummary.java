/*
 * Holds the start and end of a violation report period as strings.
 */
package com.ixralin.pojos;

public class ReportVehicleViolationDetailSummary {
    public String startDateTime;
    public String endDateTime;

    public ReportVehicleViolationDetailSummary(String startDateTime, String endDateTime) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }

    /**
     * Leaves both bounds null; the explicit assignments match the default field values.
     */
    public ReportVehicleViolationDetailSummary() {
        this.startDateTime = null;
        this.endDateTime = null;
    }
}
