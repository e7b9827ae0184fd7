/*
 * Holds one map event popup as Gson reads it from JSON: each single entry is a
 * MapEventPopupKeyValue pair, and the two sensor lists are arrays of their own record types.
 * Lombok builds the accessors with the leading m dropped, so mMuId is read through getMuId().
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class MapEventPopup {

    @SerializedName("muId")
    private MapEventPopupKeyValue mMuId;

    @SerializedName("date")
    private MapEventPopupKeyValue mDate;

    @SerializedName("address")
    private MapEventPopupKeyValue mAddress;

    @SerializedName("eventLogId")
    private MapEventPopupKeyValue mEventLogId;

    @SerializedName("driverName")
    private MapEventPopupKeyValue mDriverName;

    @SerializedName("driverGsm")
    private MapEventPopupKeyValue mDriverGsm;

    @SerializedName("speed")
    private MapEventPopupKeyValue mSpeed;

    @SerializedName("lastIgnitionTime")
    private MapEventPopupKeyValue mLastIgnitionTime;

    @SerializedName("temperatureSensorDataList")
    private MapEventPopupTemperatureSensorData[] mTemperatureSensorDataList;

    /**
     * The accessor follows the field name, not the JSON key, so this array is read through
     * getMapEventPopupDynamicSensorDataList().
     */
    @SerializedName("dynamicSensorDataList")
    private MapEventPopupDynamicSensorData[] mMapEventPopupDynamicSensorDataList;

}
