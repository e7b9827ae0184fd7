/*
 * Gson-mapped I/O control with an integer id, a title and a boolean value.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class IOControl {

    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("value")
    private boolean mValue;

}
