/*
 * Carries an IP address, a document id and a numeric time value that Gson reads from the annotated
 * JSON keys.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class KvkkResponse {

    @SerializedName("ipAddress")
    private String mIpAddress;
    @SerializedName("documentId")
    private int mDocumentId;
    @SerializedName("time")
    private long mTime;

}
