package com.ixralin.helpers;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A helper class which watches the layout of a view and reports
 * when the soft keyboard is shown or hidden.
 */
public class KeyboardListener {

    private static final String TAG = "KeyboardListener";

    // the delegate which is called when the keyboard visibility changes
    private KeyboardListenerDelegate mKeyboardListenerDelegate;

    public void setKeyboardListenerDelegate(KeyboardListenerDelegate keyboardListenerDelegate)
    {

        mKeyboardListenerDelegate = keyboardListenerDelegate;
    }

    public KeyboardListenerDelegate getKeyboardListenerDelegate() {

        return mKeyboardListenerDelegate;
    }

    public void clearKeyboardListenerDelegate(){

        setKeyboardListenerDelegate(null);

    }

    /**
     * boolean whether the keyboard is currently visible
     */
    private boolean keyboardVisible;

    /**
     * Class constructor
     * Registers a global layout listener on the given view to detect keyboard changes.
     */
    public KeyboardListener(final View activityRootView) {


        // The listener stays registered on the view's tree observer and runs on every layout pass,
        // so it can fire many times with no change.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);

                // Root view height minus the visible frame height is the part of the window
                // covered, e.g. 1920 - 1100 = 820 px, which counts as shown.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                // The 500 px limit is in raw pixels, not dp, so the same keyboard can measure
                // differently on screens of other densities.
                if (heightDiff > 500) { // if more than 500 pixels, its probably a keyboard...
                    onKeyboardShown();
                }else {
                    onKeyboardHidden();
                }
            }
        });

    }


    /**
     * Called when the keyboard is shown
     */
    private void onKeyboardShown() {

        // The old value is kept so the delegate is called only on a change from hidden to shown,
        // not on every layout pass.
        boolean before = keyboardVisible;
        keyboardVisible = true;

        // The state is updated even with no delegate set, so a delegate set later gets events only
        // for later changes.
        if (mKeyboardListenerDelegate != null) {
            if (keyboardVisible != before) {
                mKeyboardListenerDelegate.onKeyboardShown();
            }else {
                Log.d(TAG, "No change in keyboard");
            }
        }
    }

    /**
     * Called when the keyboard is hidden
     */
    private void onKeyboardHidden() {

        // Same rule as when shown: the delegate is called only on a change from shown to hidden.
        boolean before = keyboardVisible;
        keyboardVisible = false;
        if (mKeyboardListenerDelegate != null) {
            if (keyboardVisible != before) {
                mKeyboardListenerDelegate.onKeyboardHidden();
            }else {
                Log.d(TAG, "No change in keyboard");
            }
        }
    }


    /**
     * A delegate for this class. Will receive calls when the keyboard is shown or hidden
     */
    public interface KeyboardListenerDelegate {
        public void onKeyboardShown();

        public void onKeyboardHidden();
    }

}
