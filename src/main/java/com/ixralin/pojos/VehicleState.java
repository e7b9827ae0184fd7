/*
 * Holds one vehicle's live status decoded by Gson, which fills each m-prefixed field from the JSON
 * key in its @SerializedName, while Lombok's @Data adds accessors, equals, hashCode and toString.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class VehicleState {
	
	@SerializedName("driver")
	private String mDriver;
	
	@SerializedName("address")
	private String mAddress;
	
	@SerializedName("speed")
	private String mSpeed;
	
	@SerializedName("lastEventDate")
	private String mLastEventDate;
	
	@SerializedName("lastEventTime")
	private String mLastEventTime;
	
	@SerializedName("vehicleState")
	private int mVehicleState;

	@SerializedName("vehicleStateColor")
	private String mVehicleStateColor;
	
	@SerializedName("vehicleStateDescr")
	private String mVehicleStateDescr;
	
	@SerializedName("lastDistance")
	private float mLastDistance;
	
	@SerializedName("lastLatitude")
	private float mLastLatitude;
	
	@SerializedName("lastLongitude")
	private float mLastLongitude;
	
	@SerializedName("battery")
	private String mBattery;
	
	@SerializedName("emergencyMode")
	private String mEmergencyMode;
	
	/**
	 * The wire key is eventCode, not eventMode, so only the annotation ties this field to its JSON
	 * value.
	 */
	@SerializedName("eventCode")
	private int mEventMode;
	
	@SerializedName("operationMode")
	private String mOperationMode;
	
	/**
	 * If this or any other primitive key is absent, Gson leaves false or 0, while missing String
	 * fields stay null.
	 */
	@SerializedName("emergencyModeOn")
	private boolean mEmergencyModeOn;
	
	@SerializedName("trackingUnitEmergencyMode")
	private boolean mTrackingUnitEmergencyMode;
	
	@SerializedName("fleetName")
	private String mFleetName;
	
	@SerializedName("fleetId")
	private int mFleetId;
	
	@SerializedName("groupName")
	private String mGroupName;
	
	@SerializedName("groupId")
	private int mGroupId;

}
