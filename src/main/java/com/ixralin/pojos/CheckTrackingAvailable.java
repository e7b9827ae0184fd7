package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CheckTrackingAvailable {

  /**
   * The JSON key available is stored in the field named mReportAvailable, and trackingId stays a
   * string.
   */
  @SerializedName("available")
  private boolean mReportAvailable;
  @SerializedName("trackingId")
  private String  mTrackingId;
}
