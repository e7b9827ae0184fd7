/*
 * Gson target describing one map layer: its display name, describer, layer name and URL.
 * isBaseLayer is typed Object, so a JSON value of any type deserializes into it without error.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MapLayersList {

    @SerializedName("isBaseLayer")
    private Object mIsBaseLayer;
    @SerializedName("layerDisplayName")
    private String mLayerDisplayName;
    @SerializedName("layerDescriber")
    private String mLayerDescriber;
    @SerializedName("layerName")
    private String mLayerName;
    @SerializedName("layerUrl")
    private String mLayerUrl;
}
