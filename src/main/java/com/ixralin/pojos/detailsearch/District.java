/*
 * Pairs a district id with its name, read by Gson from the districtId and districtName keys. A
 * missing key leaves its field null.
 */
package com.ixralin.pojos.detailsearch;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class District {
    @SerializedName("districtId")
    private Integer mDistrictId;
    @SerializedName("districtName")
    private String mDistrictName;

    public Integer getDistrictId() {
        return mDistrictId;
    }

    public String getDistrictName() {
        return mDistrictName;
    }
}
