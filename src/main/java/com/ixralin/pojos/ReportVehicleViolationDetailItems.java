/*
 * Plain holder for one event in a vehicle violation report's detail list.
 */
package com.ixralin.pojos;

public class ReportVehicleViolationDetailItems {
    public long eventId;
    public long timeInMillisec;
    public String messageType;
    public String time;
    public String address;
    public String plate;
}
