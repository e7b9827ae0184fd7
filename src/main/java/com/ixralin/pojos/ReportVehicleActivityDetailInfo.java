/*
 * Holds one vehicle activity event with numeric speed, coordinates and distance and a nullable
 * boxed timestamp; with no constructor, callers fill the public fields directly.
 */
package com.ixralin.pojos;

public class ReportVehicleActivityDetailInfo {
    public long eventId;
    public Long timeInMillisec;
    public String messageType;
    public String address;
    public String plate;
    public String driverName;
    public String time;
    public double speed;
    public double latitude;
    public double longitude;
    public String region;
    public String group;
    public String fleet;
    public double totalDistance;

}
