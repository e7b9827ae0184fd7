/*
 * Feature variant whose properties and geometry both use the vector-geo classes, so the geometry's
 * coordinates may be nested arrays rather than a flat list of numbers.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

@Getter

@Data
@ToString
public class MapFeatureForVectorGeo {

    @SerializedName("type")
    private String mType;
    @SerializedName("id")
    private int mId;
    @SerializedName("properties")
    private MapPropertiesForVectorGeo mProperties;
    @SerializedName("geometry")
    private MapGeometryForVectorGeo mGeometry;

}
