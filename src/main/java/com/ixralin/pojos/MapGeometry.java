/*
 * Geometry whose coordinates Gson reads into a flat double array, so the JSON must be a single
 * level of numbers.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

@Getter

@ToString
@Data
public class MapGeometry {

    @SerializedName("type")
    private String mType;
    @SerializedName("coordinates")
    private double[] mCoordinates;

}
