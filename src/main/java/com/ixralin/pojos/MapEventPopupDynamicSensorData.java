/*
 * Holds one entry of the popup's dynamicSensorDataList as Gson maps it; every field, readings and
 * times included, stays the raw JSON string, so any numeric or time parsing is left to the caller.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class MapEventPopupDynamicSensorData {

    @SerializedName("muId")
    private String mMuId;

    @SerializedName("sensorId")
    private String mSensorId;

    @SerializedName("name")
    private String mName;

    @SerializedName("unit")
    private String mUnit;

    @SerializedName("lastValue")
    private String mLastValue;

    @SerializedName("lastEventTime")
    private String mLastEventTime;

    @SerializedName("maxValue")
    private String mMaxValue;

    @SerializedName("minValue")
    private String mMinValue;

}
