/*
 * Declares a change-password presenter. Its View supplies the old, new and retyped passwords and
 * receives a separate bad-input callback for each field, progress toggling, and success or failure
 * with a message.
 */
package com.ixralin.presenters;

public interface ChangePasswordPresenter {

    interface View extends BaseView {

        String getOldPassword();

        String getNewPassword();

        String getRetypeNewPassword();

        void onBadOldPassword();

        void onBadNewPassword();

        void onBadRetypePassword();

        void showProgress(boolean show);

        void onChangePasswordSuccess();

        void onChangePasswordFailure(String message);
    }

    void changePassword();
}
