/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is stored through Prefs. An
 * incoming message that has a notification part is passed on inside the app as a local broadcast
 * with action "PushNotificationReceived", carrying the body as "pushContent" and the title as
 * "pushTitle". A data payload is only logged and is not forwarded.
 */
package com.ixralin.firebase;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixralin.utils.Prefs;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MessagingService";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Log.d(TAG, "Refreshed token" + s);
        Prefs.saveFirebaseToken(getApplicationContext(), s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
       Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Intent pushNotification = new Intent("PushNotificationReceived");
            pushNotification.putExtra("pushContent", remoteMessage.getNotification().getBody());
            pushNotification.putExtra("pushTitle", remoteMessage.getNotification().getTitle());
            // A local broadcast reaches only receivers registered in this app's process for that
            // action string; if none are registered, nothing happens.
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }


}
