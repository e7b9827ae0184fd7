/*
 * Same shape as the plain map response, but each feature is parsed as a MapFeatureForVectorGeo.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class MapDisplayResponseForVectorGeo {

    @SerializedName("type")
    private String mType;
    @SerializedName("features")

    private ArrayList<MapFeatureForVectorGeo> mFeatures;

    /**
     * Because Gson calls this constructor, features stays an empty list, never null, if the JSON
     * has no features key.
     */
    public MapDisplayResponseForVectorGeo() {
        mFeatures = new ArrayList<MapFeatureForVectorGeo>();
    }

}
