/*
 * Models one node of a recursive tree decoded by Gson, where each node holds identifying strings
 * and a children list of the same type, so a whole hierarchy decodes in one pass.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class VehicleTreeResponse {

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private String mType;

    @SerializedName("id")
    private String mId;

    @SerializedName("gsmNo")
    private String mGsmNo;

    @SerializedName("networkId")
    private String mNetworkId;

    @SerializedName("vendorCode")
    private String mVendorCode;

    @SerializedName("plate")
    private String mPlate;

    @SerializedName("children")
    private ArrayList<VehicleTreeResponse> mChildren;


    @Override
    public String toString() {
        return "VehicleTreeResponse{" +
                "mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mId='" + mId + '\'' +
                ", mGsmNo='" + mGsmNo + '\'' +
                ", mNetworkId='" + mNetworkId + '\'' +
                ", mVendorCode='" + mVendorCode + '\'' +
                ", mPlate='" + mPlate + '\'' +
                ", mChildren=" + mChildren +
                '}';
    }
}
