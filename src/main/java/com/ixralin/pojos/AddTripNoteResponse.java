/*
 * Holds a trip-note reply parsed by Gson, with accessors generated by Lombok.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AddTripNoteResponse {

  @SerializedName("eventLogId")
  protected Integer mEventLogId;

  @SerializedName("note")
  protected String  mNote;
}
