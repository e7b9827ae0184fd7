/*
 * Geometry with its coordinates kept as an untyped list, so Gson can hold nested arrays as lists
 * of lists, with numbers as Double.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

@Getter

@Data
@ToString
public class MapGeometryForVectorGeo {

    @SerializedName("type")
    private String mType;
    @SerializedName("coordinates")
    private List<Object> mCoordinates;

}
