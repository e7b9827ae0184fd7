/*
 * Wraps a JSON reply envelope holding a success flag, a type, a message and a result of the type T
 * that the caller supplies.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class BaseResponse<T> {

  @SerializedName("success")
  private boolean mSuccess;

  @SerializedName("type")
  private String mType;

  @SerializedName("message")
  private String mMessage;

  @SerializedName("result")
  private T mResult;
}
