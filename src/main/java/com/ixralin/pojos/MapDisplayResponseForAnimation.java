/*
 * Same shape as the plain map response, but each feature is parsed as a MapFeatureForAnimation.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class MapDisplayResponseForAnimation {

    @SerializedName("type")
    private String mType;
    @SerializedName("features")
    private ArrayList<MapFeatureForAnimation> mFeatures;

    /**
     * Because Gson uses this constructor, features is an empty list when the reply has no features
     * key.
     */
    public MapDisplayResponseForAnimation() {
        mFeatures = new ArrayList<>();
    }

}
