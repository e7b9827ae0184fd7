/*
 * Gson target for one map feature: a type string, a numeric id, and nested properties and geometry
 * objects mapped by their JSON keys.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

@Getter

@Data
@ToString
public class MapFeature {

    @SerializedName("type")
    private String mType;
    @SerializedName("id")
    private int mId;
    @SerializedName("properties")
    private MapProperties mProperties;
    @SerializedName("geometry")
    private MapGeometry mGeometry;

}
