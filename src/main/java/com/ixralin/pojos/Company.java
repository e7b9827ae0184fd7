/*
 * Gson-mapped company entry with a name, a numeric id and a selected flag; Lombok generates its
 * accessors.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Company {

    @SerializedName("name")
    private String mName;
    @SerializedName("companyId")
    private int mCompanyId;
    @SerializedName("selected")
    private boolean mSelected;

}
