/*
 * Carries a vehicle's timing, distance and violation totals decoded by Gson from the keys in
 * @SerializedName, with @Data generating accessors and value methods.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class VehicleSummary {

	@SerializedName("workStartTime")
	private long mWorkStartTime;

	@SerializedName("totalRunTime")
	private long mTotalRunTime;

	@SerializedName("totalIdleTime")
	private long mTotalIdleTime;

	@SerializedName("totalWorkTime")
	private long mTotalWorkTime;

	@SerializedName("totalStopTime")
	private long mTotalStopTime;

	@SerializedName("totalDailyDistance")
	private float mTotalDailyDistance;

	/**
	 * Absent keys leave these primitives at 0, not null.
	 */
	@SerializedName("violationCount")
	private int mViolationCount;

	@SerializedName("stopTimeOutOfWorkTime")
	private long mStopTimeOutOfWorkTime;
}
