/*
 * Plain holder of thirteen public, mutable fields, all boxed numbers, Booleans or Strings, so any
 * of them may be null; there is no validation or logic beyond toString.
 */
package com.ixralin.socket;

public class SocketVehicleData {

    public Integer muId;
    public Integer networkId;
    public String vendorCode;
    public String time;
    public Integer rawOffset;
    public Double longtitude;
    public Double latitude;
    public Double speed;
    public Boolean canbus;
    public Integer state;
    public String StateColor;
    public Double direction;
    public Long eventId;

    @Override
    public String toString() {
        // Lists all thirteen fields, wraps String fields in single quotes and prints null fields
        // as null. For example, muId 5 with no vendorCode gives muId=5 and vendorCode='null'.
        return "SocketVehicleData{" +
                "muId=" + muId +
                ", networkId=" + networkId +
                ", vendorCode='" + vendorCode + '\'' +
                ", time='" + time + '\'' +
                ", rawOffset=" + rawOffset +
                ", longtitude=" + longtitude +
                ", latitude=" + latitude +
                ", speed=" + speed +
                ", canbus=" + canbus +
                ", state=" + state +
                ", StateColor='" + StateColor + '\'' +
                ", direction=" + direction +
                ", eventId=" + eventId +
                '}';
    }
}
