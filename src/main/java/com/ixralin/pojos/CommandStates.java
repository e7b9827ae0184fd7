/*
 * Gson-mapped holder of five command states, each kept as the raw JSON string; Lombok's @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CommandStates {

    @SerializedName("immobilizer")
    private String mImmobilizer;
    @SerializedName("siren")
    private String mSiren;
    @SerializedName("emergency")
    private String mEmergency;
    @SerializedName("externalLights")
    private String mExternalLights;
    @SerializedName("gradualStop")
    private String mGradualStop;

}
