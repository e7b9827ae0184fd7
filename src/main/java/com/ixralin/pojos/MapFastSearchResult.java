/*
 * Holds one map search hit that Gson reads from JSON, and turns the raw geometry string into a
 * LatLng on demand through CommonUtils. The fields are package-private so the parcel wrapper in
 * this package can set them directly.
 */
package com.ixralin.pojos;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.ixralin.utils.CommonUtils;

import org.parceler.Parcel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Parcel
public class MapFastSearchResult {
    @SerializedName("id")
    int mId;
    @SerializedName("type")
    String mType;
    @SerializedName("name")
    String mName;
    @SerializedName("geometry")
    String mGeometry;

    /**
     * Parses mGeometry again on every call, because nothing is cached.
     */
    public LatLng getCoordinates() {
        return CommonUtils.convertCoords(mGeometry);
    }

    public int getmId() {
        return mId;
    }

    public String getmType() {
        return mType;
    }

    public String getmName() {
        return mName;
    }

    public String getmGeometry() {
        return mGeometry;
    }

    @Override
    public String toString() {
        return "MapFastSearchResult{mId=" + mId + ", mType='" + mType + "', mName='" + mName + "', mGeometry='"
                + mGeometry + "'}";
    }
}
