package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <h1>Holds mapOption data</h1>
 * data:
 * <p>
 * <ul>
 * <li> ixralinMapsBaseUrl
 * <li> countryBbox
 * <li> trafficLayerUrl
 * <li> companyMapRefreshTime
 * <li> mapLayersList
 * <li> serverName
 * <li> addressLayerMapName
 * </ul>
 * </p>
 */

@SuppressWarnings("WeakerAccess")
@Data
@Accessors(prefix = "m")
public class MapOptions {
    /**
     * With prefix m, Lombok drops the leading m from accessor names, giving getIxralinMapsBaseUrl;
     * SerializedName keeps the JSON key independent of the field name.
     */
    @SerializedName("ixralinMapsBaseUrl")
    private String mIxralinMapsBaseUrl;
    @SerializedName("countryBbox")
    private String mCountryBbox;
    @SerializedName("trafficLayerUrl")
    private String mTrafficLayerUrl;
    /**
     * The refresh time is kept as a string, so callers must parse it before using it as a number.
     */
    @SerializedName("companyMapRefreshTime")
    private String mCompanyMapRefreshTime;
    /**
     * This stays null when the key is absent from the JSON.
     */
    @SerializedName("mapLayersList")
    private MapLayersList[] mMapLayersList;
    @SerializedName("serverName")
    private String mServerName;
    @SerializedName("addressLayerMapName")
    private String mAddressLayerMapName;
}
