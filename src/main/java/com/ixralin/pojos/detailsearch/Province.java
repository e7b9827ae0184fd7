/*
 * Pairs a province id with its name, read by Gson from the provinceId and provinceName keys. A
 * missing key leaves its field null.
 */
package com.ixralin.pojos.detailsearch;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Province {

    @SerializedName("provinceId")
    private Integer mProvinceId;
    @SerializedName("provinceName")
    private String mProvinceName;

    public Integer getProvinceId() {
        return mProvinceId;
    }

    public String getProvinceName() {
        return mProvinceName;
    }
}
