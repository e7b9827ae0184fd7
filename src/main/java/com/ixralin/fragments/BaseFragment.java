/*
 * Base for the app's fragments. It caches the host as a BaseActivity, hides the keyboard on pause
 * and reports a screen view once the activity is created. It also offers helpers for toasts, the
 * server-error alert, the token and logout.
 */
package com.ixralin.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixralin.activities.BaseActivity;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.presenters.OnBackPressed;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.AlertUtils;
import com.ixralin.utils.Prefs;

public abstract class BaseFragment extends Fragment implements OnBackPressed {

    protected BaseActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 only this overload runs, so the host is set here. On newer levels the
        // Context overload sets it. Either way the host must be a BaseActivity, or the cast
        // throws.
        if(Build.VERSION.SDK_INT < 23) {
            mActivity = (BaseActivity)activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity)getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivity.hideKeyboard();
    }

    protected void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    protected void showServerError() {
        AlertUtils.showServerErrorAlert(mActivity);
    }

    protected void showToast(String message, int duration) {
        Toast.makeText(mActivity, message, duration).show();
    }

    /**
     * User data is cleared before the login screen starts, so that screen opens signed out.
     * CLEAR_TOP removes activities above an existing login instance, and this host is finished as
     * well.
     */
    public void logout() {

        Prefs.clearUserData(mActivity);

        LoginActivity_.intent(mActivity).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
        mActivity.finish();
    }

    public String getToken() {
        return Prefs.getToken(mActivity);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Tracker t = FiloturkApp.tracker;
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
