/*
 * Base for most Views here: each View extending it must implement logout() and supply a token.
 */
package com.ixralin.presenters;

public interface BaseView {

    void logout();

    String getToken();

}
