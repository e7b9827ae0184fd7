/*
 * Holds what Gson reads from a login reply: the token, user and role ids, company details,
 * balances, language, server names, two boolean flags and a list of module names.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class LoginResponse {

    @SerializedName("token")
    private String mToken;
    @SerializedName("userName")
    private String mUsername;
    @SerializedName("roleId")
    private int mRoleId;
    @SerializedName("roleDesc")
    private String mRoleDesc;
    @SerializedName("companyId")
    private int mCompanyId;
    @SerializedName("balance")
    private double mBalance;
    @SerializedName("expiredBalance")
    private double mExpiredBalance;
    @SerializedName("systemCloseTime")
    private String mSystemCloseTime;
    @SerializedName("companyName")
    private String mCompanyName;
    @SerializedName("language")
    private String mLanguage;
    @SerializedName("userImage")
    private String mUserImage;
    @SerializedName("userId")
    private int mUserId;
    @SerializedName("systemName")
    private String mSystemName;
    @SerializedName("serverName")
    private String mServerName;
    /**
     * Starts as false, so a reply without this key leaves it false; the boxed Boolean can still
     * become null if the JSON sends null.
     */
    @SerializedName("outputControlRestricted")
    private Boolean mOutputControlRestricted = false;
    /**
     * Same default rule as the flag above.
     */
    @SerializedName("forcePasswordChange")
    private Boolean mForcePasswordChange = false;
    /**
     * This list has no initializer, so it stays null when the reply has no modules key.
     */
    @SerializedName("modules")
    private ArrayList<String> mModules;

}
