/*
 * Plain holder for one vehicle's violation report: header values plus the list of events in
 * detail.
 */
package com.ixralin.pojos;

import java.util.List;

public class ReportVehicleViolationDetail {
    public String reportName;
    public String plate;
    public String startDateTime;
    public String endDateTime;
    public int dataLength;
    public float maxSpeed;
    public float dailyDistance;
    public List<ReportVehicleViolationDetailItems> detail;
}
