/*
 * Reads two screen measurements in pixels: the status bar height, read once when the class loads,
 * and the bottom navigation-bar inset of a view, read on each call.
 */
package com.ixralin.helpers;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen measurements used when working out how much of the window the soft keyboard covers.
 */
public class AndroidUtilities {

    /**
     * Height of the system status bar in pixels, read once from the system dimension
     * "status_bar_height" (0 where the system has none).
     */
    public static int statusBarHeight = readStatusBarHeight();

    private static int readStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when no such resource exists; the id > 0 check below avoids
        // asking for a dimension with that id.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height in pixels of the system bar area at the bottom of the given root view (the
     * navigation bar), which is part of the view but never of the visible display frame. 0 when
     * the view is not attached or the system cannot tell (before Android 6).
     */
    public static int getViewInset(View view) {
        // getRootWindowInsets exists only from API 23 (M), so older versions return 0 without
        // calling it.
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        WindowInsets insets = view.getRootWindowInsets();
        // Null while the view is not attached to a window.
        if (insets == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 the navigation bar height is read even while the bar is hidden, so
            // the result does not change when the bar shows or hides.
            return insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()).bottom;
        }
        // Android 6 to 10 use the stable bottom inset, which also does not depend on whether the
        // bars are showing.
        return insets.getStableInsetBottom();
    }
}
