/*
 * Holds a captcha reply parsed by Gson: an image string and its key.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CaptchaResponse {

  @SerializedName("image")
  private String  mImage;
  @SerializedName("key")
  private String  mKey;
}
