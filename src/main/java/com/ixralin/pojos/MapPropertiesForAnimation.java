/*
 * Holds the properties of one map point used for animation: the MapProperties set plus date,
 * violationName and eventState, each bound to its JSON key by SerializedName, with Lombok
 * generating the data methods and prefix-free accessors.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <h1>MapPropertiesForAnimation</h1>
 * <p>It's required for creating animation in map</p>
 */

@SuppressWarnings("WeakerAccess")
@Data
@Accessors(prefix = "m")
public class MapPropertiesForAnimation {

    @SerializedName("plate")
    private String mPlate;
    @SerializedName("muId")
    private int mMuId;
    @SerializedName("vendorCode")
    private String mVendorCode;
    /**
     * time is a String here, paired with a separate date string, unlike the long time in
     * MapProperties, so values cannot move between the two classes without conversion.
     */
    @SerializedName("time")
    private String mTime;
    @SerializedName("date")
    private String mDate;
    @SerializedName("eventId")
    private long mEventId;
    @SerializedName("address")
    private String mAddress;
    @SerializedName("color")
    private String mColor;
    @SerializedName("state")
    private String mState;
    @SerializedName("direction")
    private double mDirection;
    @SerializedName("speed")
    private double mSpeed;
    @SerializedName("stopDuration")
    private String mStopDuration;
    @SerializedName("batteryLevel")
    private String mBatteryLevel;
    @SerializedName("violationName")
    private String mViolationName;
    /**
     * A primitive int, so an unset eventState reads as 0.
     */
    @SerializedName("eventState")
    private int mEventState;
}
