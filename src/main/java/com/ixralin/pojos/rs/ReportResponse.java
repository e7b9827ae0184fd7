/*
 * Gson binds the keys and Lombok @Data generates the accessors; the id sits in the nested Result,
 * so a reply without a result leaves mResult null rather than giving an id of 0.
 */
package com.ixralin.pojos.rs;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Reply to a report request posted to the report web API: whether the request was taken, the
 * server's message when it was not, and the id of the new report request, which the socket's
 * ReportRequestStateChanged event later refers to.
 */
@Data
public class ReportResponse {

    @SerializedName("success")
    private boolean mSuccess;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("result")
    private Result mResult;

    @Data
    public static class Result {
        @SerializedName("id")
        private long mId;
    }
}
