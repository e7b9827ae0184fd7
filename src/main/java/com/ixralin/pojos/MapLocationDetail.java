/*
 * Holds one vehicle movement record as public fields with no accessors, and prints them all in
 * toString. Every field is a boxed or reference type, so a value that is never set stays null
 * rather than defaulting to zero. The field names match the keys listed in the class comment.
 */
package com.ixralin.pojos;

/**
 * it's Used to store Movements data get from map
 *
 * <p> Data Map includes following properties => </p>
 * <h1>
 * "plate","vendorCode","time","eventId","stateColor","state",
 * "direction","speed","stopDuration","batteryLevel",
 * "address","dateStr","timeStr","color","groupName","canbus",
 * "idleEventDuration","stateInfo","driverGsm","firstIgnition",
 * "timeZone","muId","driverName","vehicleLabel"
 * </h1>
 */

@SuppressWarnings("WeakerAccess")
public class MapLocationDetail {
    /**
     * These fields carry no SerializedName, unlike the sibling classes, so any mapping by name
     * ties each field to the key spelled the same way; renaming a field breaks that link.
     */
    public String plate;
    public Integer muId;
    public String vendorCode;
    /**
     * time is a Long here, while dateStr and timeStr hold text forms of the moment;
     * MapPropertiesForAnimation keeps time as a String instead.
     */
    public Long time;
    public Long eventId;
    public String stateColor;
    public Integer state;
    public Double direction;
    public Double speed;
    public String stopDuration;
    public String batteryLevel;
    public String address;
    public String dateStr;
    public String timeStr;
    public String color;
    public String groupName;
    public Integer canbus;
    public String idleEventDuration;
    public String stateInfo;
    public String driverGsm;
    public String firstIgnition;
    public String timeZone;
    public String driverName;
    public String vehicleLabel;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric ones are not, and concatenation
        // prints null as the word null, so plate=null gives plate='null' while speed=null gives
        // speed=null.
        return "MapLocationDetail{" +
                "plate='" + plate + '\'' +
                ", muId=" + muId +
                ", vendorCode='" + vendorCode + '\'' +
                ", time=" + time +
                ", eventId=" + eventId +
                ", stateColor='" + stateColor + '\'' +
                ", state=" + state +
                ", direction=" + direction +
                ", speed=" + speed +
                ", stopDuration='" + stopDuration + '\'' +
                ", batteryLevel='" + batteryLevel + '\'' +
                ", address='" + address + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", timeStr='" + timeStr + '\'' +
                ", color='" + color + '\'' +
                ", groupName='" + groupName + '\'' +
                ", canbus=" + canbus +
                ", idleEventDuration='" + idleEventDuration + '\'' +
                ", stateInfo='" + stateInfo + '\'' +
                ", driverGsm='" + driverGsm + '\'' +
                ", firstIgnition='" + firstIgnition + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", driverName='" + driverName + '\'' +
                ", vehicleLabel='" + vehicleLabel + '\'' +
                '}';
    }
}
