/*
 * Gson binds the value and selected keys to the fields, and Lombok @Data generates the accessors;
 * a reply without the selected key reads as false.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One accessory a vehicle can have (GET /vehicle/{vehicleMuId}/accessories): its name, and whether
 * the vehicle has it.
 */
@Data
public class VehicleAccessory {

    @SerializedName("value")
    private String mValue;

    @SerializedName("selected")
    private boolean mSelected;
}
