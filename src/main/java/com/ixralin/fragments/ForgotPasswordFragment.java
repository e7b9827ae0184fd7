/*
 * Shows a password-renewal screen whose username field feeds ForgotPasswordPresenter, and moves
 * the root layout up while the soft keyboard is open. onCreateView picks one of two layouts by
 * screen pixel height and sets the keyboard offset to match. The view fields are bound by the
 * ForgotPasswordFragment_ subclass, which then calls afterViews. A KeyboardListener on the root
 * layout calls onKeyboardShown and onKeyboardHidden, and each of these posts a margin change. The
 * listener is created in afterViews or onResume and released in onStop, and the presenter calls
 * back through getUsername, showProgress, showMessage and onError.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixralin.R;
import com.ixralin.helpers.KeyboardListener;
import com.ixralin.layouts.SizeNotifierRelativeLayout;
import com.ixralin.presenters.ForgotPasswordPresenter;
import com.ixralin.presenters.impls.ForgotPasswordPresenterImpl;
import com.ixralin.utils.ProgressUtils;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordPresenter.View, KeyboardListener.KeyboardListenerDelegate {

    ProgressBar progressBar;

    EditText etUsername;

    SizeNotifierRelativeLayout root_forgot_password;

    /**
     * Built when the fragment is constructed, with this fragment as its view, so it exists before
     * any layout or view field does.
     */
    private ForgotPasswordPresenter mPresenter = new ForgotPasswordPresenterImpl(this);

    /**
     * An offset in dp that updateLayoutForKeyboard converts to pixels; onCreateView replaces the
     * initial 70 with 95 or 50 to match the layout it picks.
     */
    private int defaultKeyboardHeight = 70;
    private KeyboardListener keyboardListener;
    private static final String TAG = "ForgotPasswordFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        Log.d(TAG,"screen height in px is: " + String.valueOf(height));
        // Screens at least 2000 px tall use the layout for long screens
        if(height < 2000) {
            View mView = inflater.inflate(R.layout.fragment_forgot_password,container,false);
            // A 1920 px tall display lands in this branch and gets a 95 dp shift, while the long
            // layout, used at 2000 px or more, gets only 50 dp.
            defaultKeyboardHeight = 95;
            return mView;
        } else {
            View mView = inflater.inflate(R.layout.fragment_forgot_password_longheight,container,false);
            defaultKeyboardHeight = 50;
            return mView;
        }
    }

    /**
     * Needs root_forgot_password to be bound already, which is why afterViews calls it only after
     * the subclass has looked up the views.
     */
    private void setKeyboardListenerStuffUp() {
        keyboardListener = new KeyboardListener(this.root_forgot_password);
        keyboardListener.setKeyboardListenerDelegate(this);
    }

    void afterViews() {
        setKeyboardListenerStuffUp();
    }

    @Override
    public void onResume(){
        super.onResume();
        // onStop nulls the listener, so coming back to the fragment creates it again here; if
        // afterViews already created one, the null check stops a second listener from being
        // attached.
        if(keyboardListener == null) {
            setKeyboardListenerStuffUp();
        }
    }


    /**
     * Returns the subclass that binds views and click handlers; a plain ForgotPasswordFragment
     * would keep its view fields null.
     */
    public static ForgotPasswordFragment_ newInstance(){
        return new ForgotPasswordFragment_();
    }

    /**
     * btnLogin leaves through the activity's back navigation, and btnRenew hands the request to
     * the presenter; any other id is ignored.
     */
    protected void click(View v){
        switch (v.getId()){
            case R.id.btnLogin:
                mActivity.onBackPressed();
                break;
            case R.id.btnRenew:
                mPresenter.forgotPassword();
                break;

        }
    }

    @Override
    public String getUsername() {
        return etUsername.getText().toString();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showProgress(boolean showProgress) {
        if(showProgress)
            ProgressUtils.showProgressIfNeeded(mActivity);
        else
            ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onError() {
        showServerError();
    }


    /**
     * Converts keyboardHeight from dp to pixels and adds 20%: for example, 95 dp at density 2.0
     * gives 190 px and a margin of 228 px. The cast assumes the root's parent is a FrameLayout. If
     * topMargin is 0, the layout is pulled up by that margin, with an equal bottom margin so the
     * visible height stays the same. Otherwise all margins go back to 0 whatever the argument, so
     * the call acts as a toggle.
     */
    private void updateLayoutForKeyboard(int keyboardHeight) {
        final int pixelHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                keyboardHeight,
                getResources().getDisplayMetrics()
        );

        int defMargin = (int)(pixelHeight * 1.2);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root_forgot_password.getLayoutParams();

        // Shift the layout up while the keyboard is shown, restore it otherwise
        if (params.topMargin == 0) {
            params.setMargins(0,-defMargin,0,defMargin);
            root_forgot_password.setLayoutParams(params);
        } else {
            params.setMargins(0,0,0,0);
            root_forgot_password.setLayoutParams(params);
        }
    }

    @Override
    public void onKeyboardShown() {
        // Posting puts the margin change on the root view's message queue instead of changing the
        // layout inside the listener callback.
        root_forgot_password.post(new Runnable() {
            @Override public void run() {
                updateLayoutForKeyboard(defaultKeyboardHeight);
            }
        });
    }

    @Override
    public void onKeyboardHidden() {
        // The 0 only matters as a reset value: because updateLayoutForKeyboard flips on the
        // current top margin, two shown events in a row would move the layout up and then back
        // down.
        root_forgot_password.post(new Runnable() {
            @Override public void run() {
                updateLayoutForKeyboard(0);
            }
        });
    }

    @Override
    public void onStop() {
        // Clears the delegate before dropping the listener, so keyboard events stop reaching this
        // fragment while it is stopped.
        if(keyboardListener != null) {
            keyboardListener.clearKeyboardListenerDelegate();
            keyboardListener = null;
        }
        super.onStop();
    }
}
