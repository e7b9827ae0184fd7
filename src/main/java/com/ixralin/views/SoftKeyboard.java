/*
 * A global layout listener is attached to the given layout at construction, and on every layout it
 * compares the window's visible frame with the root view's height. mKeyboardShown keeps the last
 * decision, so the callback hears only transitions. openSoftKeyboard asks the InputMethodManager
 * to show input for a focused or found text field. The listener stays attached until
 * unRegisterSoftKeyboardCallback removes it.
 */
package com.ixralin.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Watches a screen's root layout to tell when the soft keyboard opens or closes, and opens it on
 * request. The keyboard counts as open while the part of the window hidden below the visible
 * display frame is taller than a quarter of the root view (a navigation bar alone is much
 * smaller). Layout passes are watched on the main thread, and the callback hears only changes.
 */
public class SoftKeyboard {

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    private final RelativeLayout mLayout;
    private final InputMethodManager mInputMethodManager;
    /**
     * Reused on every layout pass rather than allocated each time.
     */
    private final Rect mVisibleFrame = new Rect();
    private SoftKeyboardChanged mCallback;
    /**
     * Starts false, so if the keyboard is already open when watching begins, the first layout pass
     * reports a show.
     */
    private boolean mKeyboardShown;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View rootView = mLayout.getRootView();
                    int rootHeight = rootView.getHeight();
                    // A root that has not been laid out yet gives no decision, and the previous
                    // state is kept.
                    if (rootHeight == 0) {
                        return;
                    }
                    mLayout.getWindowVisibleDisplayFrame(mVisibleFrame);
                    // Example: root 2000 px with the visible frame ending at 1200 gives 800
                    // hidden, more than 500, so shown; a frame ending at 1880 gives 120, so
                    // hidden.
                    int hiddenHeight = rootHeight - mVisibleFrame.bottom;
                    boolean shown = hiddenHeight > rootHeight / 4;
                    if (shown != mKeyboardShown) {
                        mKeyboardShown = shown;
                        // Read once into a local, so the null check and the call use the same
                        // callback.
                        SoftKeyboardChanged callback = mCallback;
                        if (callback != null) {
                            if (shown) {
                                callback.onSoftKeyboardShow();
                            } else {
                                callback.onSoftKeyboardHide();
                            }
                        }
                    }
                }
            };

    public SoftKeyboard(RelativeLayout layout, InputMethodManager im) {
        mLayout = layout;
        mInputMethodManager = im;
        // The observer keeps a reference to the listener, and through it to this object, until it
        // is removed.
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        mCallback = callback;
    }

    /**
     * Opens the keyboard for the focused view inside the layout, or, when none has focus, for the
     * first text field in it (which then takes focus).
     */
    public void openSoftKeyboard() {
        View target = mLayout.findFocus();
        if (target == null) {
            target = findFirstEditText(mLayout);
            if (target != null) {
                target.requestFocus();
            }
        }
        if (target != null) {
            // SHOW_IMPLICIT is a request rather than a forced show, so the input method may
            // decline it.
            mInputMethodManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Stops watching the layout and forgets the callback; call when the screen goes away.
     */
    public void unRegisterSoftKeyboardCallback() {
        ViewTreeObserver observer = mLayout.getViewTreeObserver();
        // Removing a listener through an observer that is no longer alive throws, hence the
        // isAlive check.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(mLayoutListener);
        }
        mCallback = null;
    }

    private static EditText findFirstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Hidden fields are skipped, and the search runs depth-first in child order, so the
            // first visible field in layout order wins.
            if (child instanceof EditText && child.isShown()) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findFirstEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
