/*
 * Shows a connectivity alert when a broadcast arrives while the network is down, the app is
 * visible and no alert is already on screen.
 */
package com.ixralin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixralin.activities.InfoAlertActivity_;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.VisibilityManager;

import timber.log.Timber;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("action: " + intent.getAction());
        if (!CommonUtils.isNetworkAvailable(context) && !FiloturkApp.isInfoAlertShown() && VisibilityManager.getIsVisible()) {
            // NEW_TASK is needed because the activity is started from a receiver context rather
            // than from an activity.
            InfoAlertActivity_.intent(context).alertType(0).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        }


    }
}
