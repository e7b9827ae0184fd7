/*
 * Declares a forgot-password presenter whose View supplies a username and shows progress, messages
 * and errors.
 */
package com.ixralin.presenters;

public interface ForgotPasswordPresenter {

    interface View extends ErrorView {

        String getUsername();

        void showProgress(boolean show);

        void showMessage(String message);
    }

    void forgotPassword();
}
