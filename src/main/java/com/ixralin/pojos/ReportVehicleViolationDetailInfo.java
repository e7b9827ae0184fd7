/*
 * Plain field holder for one violation event, with its time both as milliseconds and as text, and
 * coordinates as doubles.
 */
package com.ixralin.pojos;

public class ReportVehicleViolationDetailInfo {
    public long eventId;
    public long timeInMillisec;
    public String messageType;
    public String time;
    public String address;
    public String driverName;
    public String fleet;
    public String group;
    public String plate;
    public String period;
    public String value;
    public String maxValue;
    public double latitude;
    public double longitude;
}
