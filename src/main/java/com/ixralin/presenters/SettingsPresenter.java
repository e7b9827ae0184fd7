/*
 * Declares a settings view whose only added need is a token, with errors through ErrorView.
 */
package com.ixralin.presenters;

public interface SettingsPresenter {
    interface View extends ErrorView {

        String getToken();
    }
}
