/*
 * Holds a person record with an id, first and last name and a geometry string, all filled by Gson.
 * getCoordinates turns the geometry text into a map LatLng.
 */
package com.ixralin.pojos.detailsearch;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.ixralin.utils.CommonUtils;

import lombok.Data;

@Data
public class Driver {
    /**
     * The JSON key is muId. As a primitive int, this field is 0 when the key is missing.
     */
    @SerializedName("muId")
    int mId;
    @SerializedName("firstName")
    String mFirstName;
    @SerializedName("lastName")
    String mLastName;
    @SerializedName("geometry")
    String mGeometry;

    public int getId() {
        return mId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getGeometry() {
        return mGeometry;
    }

    /**
     * Converts again on every call without caching, so the result always follows the current
     * mGeometry.
     */
    public LatLng getCoordinates() {
        return CommonUtils.convertCoords(mGeometry);
    }
}
