/*
 * Declares the support request screen: the view supplies subject, message and token, and receives
 * success, failure, progress or an empty message signal.
 */
package com.ixralin.presenters;

public interface SupportPresenter {
    interface View extends BaseView {

        void onSuccess();

        void onFailure();

        void showProgress(boolean show);

        String getSubject();

        String getMessage();

        String getToken();

        void onEmptyMessage();
    }

    void sendSupportRequest();
}
