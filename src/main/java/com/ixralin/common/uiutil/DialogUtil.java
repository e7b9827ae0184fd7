/*
 * Shows long toasts from any thread: it checks whether the caller runs on the main looper and, if
 * not, posts the same toast to it.
 */
package com.ixralin.common.uiutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Small helpers for messages shown to the user.
 */
public class DialogUtil {

    /**
     * Shows the message as a long toast. Callers may be on a worker thread (network callbacks),
     * so the toast is always shown from the main thread.
     */
    public static void showToastLong(final Context context, final CharSequence message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            // A new Handler on the main looper each call; the toast appears once the main thread
            // reaches the post, so this call returns before anything is shown, and the context is
            // held until then.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
