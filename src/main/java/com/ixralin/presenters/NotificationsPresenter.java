/*
 * Declares a notifications presenter with two loads. The selected violation type list is answered
 * by a ready or error callback and is also exposed through getSelectedViolationTypeList.
 * Notifications are loaded with an int count and answered by onNotificationsLoaded.
 */
package com.ixralin.presenters;

import android.content.ContentResolver;

import com.ixralin.pojos.ViolationType;

import java.util.ArrayList;

public interface NotificationsPresenter {

    interface View extends BaseView, ErrorView {
        void onSelectedViolationTypeListReady();

        void onSelectedViolationTypeListError();

        void onNotificationsLoaded();

        ContentResolver getContentResolver();

        void showProgress(boolean show);

        String getToken();
    }

    void requestSelectedViolationTypeList();

    void loadNotifications(int count);

    ArrayList<ViolationType> getSelectedViolationTypeList();

}
