/*
 * Holds one entry of the popup's temperatureSensorDataList as Gson maps it; the value, limits and
 * time stay raw strings, and a JSON key that is absent leaves its field null.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class MapEventPopupTemperatureSensorData {

    @SerializedName("id")
    private String mId;

    @SerializedName("value")
    private String mValue;

    @SerializedName("type")
    private String mType;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("time")
    private String mTime;

    @SerializedName("minValue")
    private String mMinValue;

    @SerializedName("maxValue")
    private String mMaxValue;

}
