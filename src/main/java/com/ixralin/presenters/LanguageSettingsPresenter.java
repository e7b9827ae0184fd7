/*
 * Declares a presenter that changes to the language given as a String. Its View shows progress,
 * receives success or failure, and supplies a message and subject.
 */
package com.ixralin.presenters;

public interface LanguageSettingsPresenter {
    interface View extends BaseView {

        void showProgress(boolean show);

        void onSuccess();

        void onFailure();

        String getMessage();

        String getSubject();

        String getToken();
    }

    void changeLanguage(String language);
}
