/*
 * Extends BaseResponse with a nullable sendAgain flag, which toString prints.
 */
package com.ixralin.pojos;

public class MedlineResponse extends BaseResponse {
    public MedlineResponse() {
    }

    public Boolean sendAgain;

    @Override
    public String toString() {
        return "MedlineResponse{" +
                "sendAgain=" + sendAgain +
                '}';
    }
}
