/*
 * Minimal error-callback contract, extended by the login, forgot-password, messages and
 * notifications Views.
 */
package com.ixralin.presenters;

public interface ErrorView {

    void onError();
}
