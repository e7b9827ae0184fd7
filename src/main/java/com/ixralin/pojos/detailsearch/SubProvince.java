/*
 * Pairs a sub-province id with its name, read by Gson from the subProvinceId and subProvinceName
 * keys. A missing key leaves its field null.
 */
package com.ixralin.pojos.detailsearch;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class SubProvince {

    @SerializedName("subProvinceId")
    private Integer mSubProvinceId;
    @SerializedName("subProvinceName")
    private String mSubProvinceName;

    public Integer getSubProvinceId() {
        return mSubProvinceId;
    }

    public String getSubProvinceName() {
        return mSubProvinceName;
    }
}
