/*
 * Process-wide application object. onCreate stores the instance in a static field so the static
 * getters can hand out the context from anywhere, starts DBFlow and the tracker, and registers the
 * connectivity receiver. A static flag carries the info-alert state between screens. The sign-in
 * and sign-out hooks tie the user to push registration and to crash reports.
 */
package com.ixralin.system;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixralin.network.NetworkManager;
import com.ixralin.receivers.ConnectivityReceiver;
import com.ixralin.utils.Prefs;
import com.raizlabs.android.dbflow.config.FlowManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The application: starts DBFlow on GlobeFleetDB, keeps the analytics tracker and the remote
 * config, and registers this device at the notification center after a sign-in.
 */
public class FiloturkApp extends Application {

    private static final String TAG = "FiloTurkApp";

    /**
     * Public and static, and assigned in onCreate, so it is null until the application has been
     * created.
     */
    public static Tracker tracker;

    /**
     * getAppContext and getContext throw NullPointerException if they are called before onCreate
     * assigns this field.
     */
    private static FiloturkApp instance;

    /**
     * Static, so it outlives any single screen; it starts false.
     */
    private static boolean infoAlertShown;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that every later step that calls getAppContext finds it already set.
        instance = this;
        FlowManager.init(this);
        tracker = new Tracker();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Registered for the whole process (a manifest entry for this action is not delivered on
        // Android 7+); the receiver itself shows the alert only while a screen is visible.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static FiloturkApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** Set while InfoAlertActivity shows, so a second alert is not started on top of it. */
    public static boolean isInfoAlertShown() {
        return infoAlertShown;
    }

    public static void setInfoAlertShown(boolean shown) {
        infoAlertShown = shown;
    }

    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return mFirebaseRemoteConfig;
    }

    /** Called after each successful login; the device is registered only when notifications are on. */
    public void doSignIn() {
        // The preference defaults to true, so a user who never changed it is registered.
        if (Prefs.getBoolean(this, Prefs.PREF_NOTIFICATIONS_ENABLED, true)) {
            registerToNotificationCenter();
        }
    }

    /** Called on logout, before the user data is cleared: the crash reports stop naming the user. */
    public void doSignOut() {
        // An empty id replaces the signed-in user's id.
        FirebaseCrashlytics.getInstance().setUserId("");
    }

    /**
     * Sends the session token and the Firebase token to the NotificationCenter endpoint. The
     * outcome is only logged, so a failure is neither retried nor reported back to the caller.
     */
    public void registerToNotificationCenter() {
        NetworkManager.getExcept(NetworkManager.InstanceExcept.NotificationCenter).registerDeviceToNotificationCenter(
                Prefs.getToken(this), Prefs.getFirebaseToken(this), new Callback<Object>() {
                    @Override
                    public void success(Object o, Response response) {
                        Log.d(TAG, "Device Register To Notification Center Success");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // String.valueOf turns a null message into text, because Log rejects a
                        // null message.
                        Log.i(TAG, String.valueOf(error.getMessage()));
                    }
                });
    }
}
