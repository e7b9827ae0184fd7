/*
 * Defines a runtime method annotation that Retrofit treats as an HTTP DELETE request allowed to
 * carry a request body.
 */
package com.ixralin.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.http.RestMethod;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@RestMethod(value = "DELETE", hasBody = true)
public @interface DeleteWithBody {
    String value();
}
