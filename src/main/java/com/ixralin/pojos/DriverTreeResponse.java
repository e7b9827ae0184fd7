/*
 * Gson-mapped tree node with a name, a type and a string id, whose children list nests
 * VehicleTreeResponse nodes.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class DriverTreeResponse {

    @SerializedName("name")
    private String mName;
    @SerializedName("type")
    private String mType;
    @SerializedName("id")
    private String mId;
    @SerializedName("children")
    private ArrayList<VehicleTreeResponse> mChildren;

    @Override
    public String toString() {
        return "DriverTreeResponse{" +
                "mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mId='" + mId + '\'' +
                ", mChildren=" + mChildren +
                '}';
    }
}
