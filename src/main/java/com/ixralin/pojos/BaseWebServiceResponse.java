/*
 * Gson fills the three fields from the reply's success, message and result keys, and Lombok @Data
 * generates their getters, setters, equals, hashCode and toString.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Reply wrapper of the service-management web services (service requests, vehicle properties and
 * accessories): a success flag, a message for the user when it failed, and the result of type T.
 */
@Data
public class BaseWebServiceResponse<T> {

    @SerializedName("success")
    private boolean mSuccess;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("result")
    private T mResult;
}
