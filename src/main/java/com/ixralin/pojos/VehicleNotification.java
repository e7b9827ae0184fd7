/*
 * Carries one violation notification as read by Gson. Every field is kept as a String, including
 * the time and the limit, so no parsing or conversion happens during deserialization.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;

@Data
public class VehicleNotification {

    @SerializedName("violationTime")
    @Getter
    protected String mViolationTime;
    @SerializedName("violationType")
    @Getter
    protected String mViolationType;
    @SerializedName("data")
    @Getter
    protected String mData;
    @SerializedName("driverName")
    @Getter
    protected String mDriverName;
    @SerializedName("limit")
    @Getter
    protected String mLimit;
}
