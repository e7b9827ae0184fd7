/*
 * Balance reply that extends BaseResponse with two balances and a close-time string.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Generated equals and hashCode ignore inherited BaseResponse fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class DashboardBalanceResponse extends BaseResponse {

    @SerializedName("balance")
    private double mBalance;
    @SerializedName("expiredBalance")
    private double mExpiredBalance;
    @SerializedName("systemCloseTime")
    private String mSystemCloseTime;

}
