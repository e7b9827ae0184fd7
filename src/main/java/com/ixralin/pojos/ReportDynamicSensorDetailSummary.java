/*
 * Carries only the start and end of the reporting period for a dynamic-sensor detail report, as
 * preformatted strings.
 */
package com.ixralin.pojos;

public class ReportDynamicSensorDetailSummary {
    public String startDateTime;
    public String endDateTime;

    public ReportDynamicSensorDetailSummary(String startDateTime, String endDateTime) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }
}
