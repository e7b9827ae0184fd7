/*
 * Pairs a label with its value for one popup entry, with both kept as plain strings.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class MapEventPopupKeyValue {

    @SerializedName("key")
    private String mKey;

    @SerializedName("value")
    private String mValue;

    @Override
    public String toString() {
        return "MapEventPopupKeyValue{" +
                "mKey='" + mKey + '\'' +
                ", mValue='" + mValue + '\'' +
                '}';
    }
}
