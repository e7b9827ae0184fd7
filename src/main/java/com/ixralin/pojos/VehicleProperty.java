/*
 * Gson binds the three JSON keys to the fields, and Lombok @Data generates the getters, setters,
 * equals, hashCode and toString.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Brand and model of one vehicle (GET /vehicles/properties), keyed by the vehicle's mobile-unit
 * id, which equals the vehicle id in the vehicle tree.
 */
@Data
public class VehicleProperty {

    /**
     * Primitive, so a reply without the muId key reads as 0.
     */
    @SerializedName("muId")
    private long mMuId;

    @SerializedName("brandName")
    private String mBrandName;

    @SerializedName("modelName")
    private String mModelName;
}
