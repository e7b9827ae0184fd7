/*
 * Declares a forced password change presenter. Unlike ChangePasswordPresenter, its View asks only
 * for the new and retyped passwords, does not extend BaseView, and declares its own Context and
 * token getters.
 */
package com.ixralin.presenters;

import android.content.Context;

public interface ForcePasswordChangeContract {
    interface View {
        Context getContext();

        void onBadNewPassword();

        void onBadRetypePassword();

        void showProgress(boolean show);

        void onChangePasswordSuccess();

        void onChangePasswordFailure(String message);

        String getNewPassword();

        String getRetypeNewPassword();

        String getToken();
    }

    interface Presenter {
        void forceChangePassword();
    }
}
