/*
 * Gson-mapped dashboard summary: total distance as a string, three integer time-share percentages
 * and a module message, with Lombok accessors.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DashboardResponse {

    @SerializedName("totalKm")
    private String mTotalKm;
    @SerializedName("workTimePercent")
    private int mWorkTimePercent;
    @SerializedName("idleTimePercent")
    private int mIdleTimePercent;
    @SerializedName("stopTimePercent")
    private int mStopTimePercent;
    @SerializedName("moduleMessage")
    private String mModuleMessage;

}
