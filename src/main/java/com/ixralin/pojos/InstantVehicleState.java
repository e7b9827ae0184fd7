/*
 * Holds a snapshot of idle, moving and stopped vehicle counts plus a module message, filled by
 * Gson from the annotated JSON keys.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class InstantVehicleState {

    @SerializedName("idleVehicleCount")
    private int mIdleVehicleCount;
    @SerializedName("movingVehicleCount")
    private int mMovingVehicleCount;
    @SerializedName("stoppedVehicleCount")
    private int mStoppedVehicleCount;
    @SerializedName("moduleMessage")
    private String mModuleMessage;

}
