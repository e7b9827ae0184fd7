/*
 * Carries one tracked location record with position, speed, state and timing fields, and
 * implements Parcelable by hand so it can be passed between Android components. writeToParcel and
 * the private Parcel constructor must list the fields in the same order, because a Parcel carries
 * no field names. CREATOR is how Android rebuilds instances.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class MapLocation implements Parcelable {
    public Integer id;
    public String plate;
    public String vehicleLabel;
    public String driverName;
    public Integer state;
    public Double latitude;
    public Double longitude;
    public Double speed;
    public Integer muId;
    public String groupName;
    public String batteryLevel;
    public Double direction;
    public Double idleEventDuration;
    public Integer canbus;
    public Boolean cache;
    public Double stopDuration;
    public String lastEventTime;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every boxed number and the Boolean cache are unboxed here, so each must be non-null before
     * writing. The strings may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(muId);
        dest.writeString(plate);
        dest.writeString(vehicleLabel);
        dest.writeString(driverName);
        dest.writeInt(state);
        dest.writeDouble(direction);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(groupName);
        dest.writeDouble(speed);
        dest.writeString(batteryLevel);
        dest.writeDouble(idleEventDuration);
        dest.writeInt(canbus);
        // cache travels as 1 for true and 0 for false, and the constructor reads any non-zero
        // value back as true.
        dest.writeInt(cache ? 1 : 0);
        dest.writeDouble(stopDuration);
        dest.writeString(lastEventTime);
    }

    /**
     * Reads the fields back in write order: for example id, then muId, then the three strings.
     * Swapping any two reads would shift every later value.
     */
    private MapLocation(Parcel in) {
        id = in.readInt();
        muId = in.readInt();
        plate = in.readString();
        vehicleLabel = in.readString();
        driverName = in.readString();
        state = in.readInt();
        direction = in.readDouble();
        latitude = in.readDouble();
        longitude = in.readDouble();
        groupName = in.readString();
        speed = in.readDouble();
        batteryLevel = in.readString();
        idleEventDuration = in.readDouble();
        canbus = in.readInt();
        cache = in.readInt() != 0;
        stopDuration = in.readDouble();
        lastEventTime = in.readString();
    }

    public static final Creator<MapLocation> CREATOR = new Creator<MapLocation>() {
        public MapLocation createFromParcel(Parcel in) {
            return new MapLocation(in);
        }

        public MapLocation[] newArray(int size) {
            return new MapLocation[size];
        }
    };
}
