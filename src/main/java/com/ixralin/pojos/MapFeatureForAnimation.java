/*
 * Same JSON shape as MapFeature, but the properties object is read into MapPropertiesForAnimation,
 * while the coordinates still use the plain MapGeometry.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

@Getter

@Data
@ToString
public class MapFeatureForAnimation {

    @SerializedName("type")
    private String mType;
    @SerializedName("id")
    private int mId;
    @SerializedName("properties")
    private MapPropertiesForAnimation mProperties;
    @SerializedName("geometry")
    private MapGeometry mGeometry;

}
