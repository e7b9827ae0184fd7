/*
 * Carries the header totals of a driver activity report for one period: distance and the idle,
 * movement, pause, stop and work times. The values are preformatted strings. Either every total is
 * supplied, or only the period bounds are set.
 */
package com.ixralin.pojos;

public class ReportDriverActivitySummary {
    public String startDateTime;
    public String endDateTime;
    public String totalDistance;
    public String totalIdleTime;
    public String totalMovementTime;
    public String totalPauseTime;
    public String totalStopTime;
    public String totalWorkTime;

    public ReportDriverActivitySummary(String startDateTime, String endDateTime, String totalDistance, String totalIdleTime,
                                String totalMovementTime, String totalPauseTime, String totalStopTime, String totalWorkTime) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.totalDistance = totalDistance;
        this.totalIdleTime = totalIdleTime;
        this.totalMovementTime = totalMovementTime;
        this.totalPauseTime = totalPauseTime;
        this.totalStopTime = totalStopTime;
        this.totalWorkTime = totalWorkTime;
    }

    /**
     * Sets only the period bounds. The six totals stay null, and toString then prints them as
     * 'null' inside the quotes.
     */
    public ReportDriverActivitySummary(String startDateTime, String endDateTime) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }

    /**
     * Lists every field in declaration order, so a partly filled summary is easy to spot in logs.
     */
    @Override
    public String toString() {
        return "ReportDriverActivitySummary{" +
                "startDateTime='" + startDateTime + '\'' +
                ", endDateTime='" + endDateTime + '\'' +
                ", totalDistance='" + totalDistance + '\'' +
                ", totalIdleTime='" + totalIdleTime + '\'' +
                ", totalMovementTime='" + totalMovementTime + '\'' +
                ", totalPauseTime='" + totalPauseTime + '\'' +
                ", totalStopTime='" + totalStopTime + '\'' +
                ", totalWorkTime='" + totalWorkTime + '\'' +
                '}';
    }
}
