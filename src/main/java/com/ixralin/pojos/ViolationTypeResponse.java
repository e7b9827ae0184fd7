/*
 * Holds one node of a violation-type tree that Gson fills from the JSON keys id, name and
 * children.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ViolationTypeResponse {
    @SerializedName("id")
    private Integer mId;
    @SerializedName("name")
    private String mName;
    /**
     * Each child has this same type, so the tree can nest to any depth. A node whose JSON has no
     * children key keeps this field null.
     */
    @SerializedName("children")
    private ArrayList<ViolationTypeResponse> mChildren;

    public Integer getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<ViolationTypeResponse> getChildren() {
        return mChildren;
    }
}
