/*
 * Holds a collection of map features with a type string, read by Gson from the type and features
 * JSON keys.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class MapDisplayResponse {

    @SerializedName("type")
    private String mType;
    @SerializedName("features")
    private ArrayList<MapFeature> mFeatures;

    /**
     * Gson calls this no-arg constructor, so features is an empty list, not null, when the JSON
     * omits it.
     */
    public MapDisplayResponse() {
        mFeatures = new ArrayList<>();
    }

}
