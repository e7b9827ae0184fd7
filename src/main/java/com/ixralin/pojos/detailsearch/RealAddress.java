/*
 * Holds an address record that Gson fills from the JSON keys gid, name, type and geometry. Unlike
 * Driver, this class returns the geometry only as raw text and never converts it to coordinates.
 */
package com.ixralin.pojos.detailsearch;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class RealAddress {
    /**
     * The JSON key gid fills the address id.
     */
    @SerializedName("gid")
    private Integer mAddressId;
    @SerializedName("name")
    private String mAddressName;
    @SerializedName("type")
    private String mAddressType;
    @SerializedName("geometry")
    private String mGeometry;

    public Integer getAddressId() {
        return mAddressId;
    }

    public String getAddressName() {
        return mAddressName;
    }

    public String getAddressType() {
        return mAddressType;
    }

    public String getGeometry() {
        return mGeometry;
    }
}
