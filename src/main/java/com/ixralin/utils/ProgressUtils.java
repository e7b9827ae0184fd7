/*
 * Tracks a single static ProgressHUD shared by all screens. Both entry points first move to the
 * main thread through sMainHandler, so the static field is read and written there. After that,
 * showing resolves the Activity behind the context, drops any dialog tied to another screen or no
 * longer showing, and creates a new one, while hiding dismisses and forgets the current one.
 * findActivity unwraps ContextWrapper layers, and dismissQuietly absorbs errors from windows that
 * are already gone.
 */
package com.ixralin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixralin.views.ProgressHUD;

/**
 * One process-wide progress dialog (a ProgressHUD). showProgressIfNeeded opens it only when none
 * is showing for that screen, and hideProgressIfNeeded closes it only when one is open, so both
 * may be called any number of times. Calls from other threads are run on the main thread.
 */
public class ProgressUtils {

    private static final String TAG = "ProgressUtils";

    /**
     * Bound to the main looper, so runnables posted here run on the main thread whichever thread
     * posts them.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read and written only on the main thread, since every access comes after the thread check;
     * null whenever no dialog is tracked.
     */
    private static ProgressHUD sProgressHUD;

    /**
     * Shows the dialog over the given screen. A dialog still open over another screen is closed
     * first; a screen that is finishing or destroyed gets no dialog.
     */
    public static void showProgressIfNeeded(final Context context) {
        // Reposts the same call with the captured context, so from a background thread the dialog
        // appears only once the main thread runs it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showProgressIfNeeded(context);
                }
            });
            return;
        }

        Activity activity = findActivity(context);
        // A context with no Activity behind it, such as the application context, gets no dialog,
        // because findActivity returns null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (sProgressHUD != null) {
            // Same screen with its dialog already showing: nothing to do, so repeated calls never
            // stack dialogs.
            if (sProgressHUD.isShowing() && findActivity(sProgressHUD.getContext()) == activity) {
                return;
            }
            // A dialog tied to another screen, or one no longer showing, is dismissed and
            // forgotten before a new one is created.
            dismissQuietly(sProgressHUD);
            sProgressHUD = null;
        }

        try {
            sProgressHUD = ProgressHUD.create(activity);
        } catch (RuntimeException e) {
            // The window may already be gone, e.g. when the activity is being torn down.
            Log.w(TAG, "progress dialog could not be shown", e);
            sProgressHUD = null;
        }
    }

    /**
     * Closes the dialog if one is open; does nothing otherwise.
     */
    public static void hideProgressIfNeeded() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideProgressIfNeeded();
                }
            });
            return;
        }

        if (sProgressHUD != null) {
            dismissQuietly(sProgressHUD);
            sProgressHUD = null;
        }
    }

    private static void dismissQuietly(ProgressHUD progressHUD) {
        try {
            if (progressHUD.isShowing()) {
                progressHUD.dismiss();
            }
        } catch (RuntimeException e) {
            // Dismissing after the owning activity's window was removed throws; the dialog is
            // gone with the window anyway.
            Log.w(TAG, "progress dialog could not be dismissed", e);
        }
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext through wrapper layers such as ContextThemeWrapper until an
        // Activity turns up; a base that is not a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
