/*
 * Holds the summary of one vehicle as Gson reads it from JSON, each field bound to the key in its
 * SerializedName; Lombok's Data supplies the accessors, equals, hashCode and toString.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Summary for vehicle.
 */

@Data
public class VehicleTreeSummary {

    /**
     * Kept as text rather than a number, so the value is passed on exactly as the JSON spells it.
     */
    @SerializedName("totalKm")
    private String mTotalKm;

    @SerializedName("workTimePercent")
    private float mWorkTimePercent;

    @SerializedName("idleTimePercent")
    private float mIdleTimePercent;

    @SerializedName("stopTimePercent")
    private float mStopTimePercent;

    @SerializedName("moduleMessage")
    private String mModuleMessage;

    @SerializedName("state")
    private int mState;

    @SerializedName("stateColor")
    private String mStateColor;

    @SerializedName("stateInfo")
    private String mStateInfo;

    @SerializedName("stateEnum")
    private String mStateEnum;
}
