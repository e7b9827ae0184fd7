/*
 * Carries a smaller set of vehicle position properties, each bound to its JSON key by
 * SerializedName, with Lombok generating equals, hashCode, toString and accessors named without
 * the m prefix.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <h1>MapProperties</h1>
 * <p>Holds properties data</p>
 */

@SuppressWarnings("WeakerAccess")
@Data
@Accessors(prefix = "m")
public class MapProperties {
    @SerializedName("plate")
    private String mPlate;
    /**
     * muId, time, eventId, direction and speed are primitives, so an unset value reads 0 rather
     * than null; state is a String here but an Integer in MapLocationDetail.
     */
    @SerializedName("muId")
    private int mMuId;
    @SerializedName("vendorCode")
    private String mVendorCode;
    @SerializedName("time")
    private long mTime;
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
}
