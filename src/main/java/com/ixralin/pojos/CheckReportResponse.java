/*
 * Holds Gson-parsed report availability and maxReportRange, with accessors, equals, hashCode and
 * toString generated by Lombok.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CheckReportResponse {

  @SerializedName("reportAvailable")
  private boolean mReportAvailable;
  @SerializedName("maxReportRange")
  private int     mMaxReportRange;

}
