package com.google.firebase.crashlytics;

import android.util.Log;

/** Stand-in for Firebase Crashlytics (not served by any registry): reports nothing and keeps nothing; only writes to the log. */
public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void setCustomKey(String key, String value) {
        Log.d(TAG, "custom key " + key + " = " + value);
    }

    public void setUserId(String identifier) {
        Log.d(TAG, "user id = " + identifier);
    }
}
