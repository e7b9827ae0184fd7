/*
 * Maps a JSON reply with successList and failList string arrays onto fields; Lombok's @Data
 * generates the accessors, equals and hashCode.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import lombok.Data;

@Data
public class SendMessageResponse {

    @SerializedName("successList")
    private String[] mSuccessList;

    @SerializedName("failList")
    private String[] mFailList;

    /**
     * Arrays.deepToString prints a missing array as null and a present one as [a, b].
     */
    @Override
    public String
    toString() {
        return "SendMessageResponse(mSuccessList=" + Arrays
                .deepToString(getSuccessList()) + ", mFailList=" + Arrays.deepToString(getFailList()) + ")";
    }
}
