/*
 * Chooses the alert fragment from alertType and keeps a process-wide flag set for as long as the
 * activity exists, set in onCreate and cleared in onDestroy. Back is blocked for the no-connection
 * alert while the network is still down.
 */
package com.ixralin.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixralin.R;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.FailedToConnectFragment_;
import com.ixralin.fragments.NoConnectionFragment_;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.CommonUtils;

/**
 * Full-screen alert for a lost network (alert type 0, from BaseActivity.onStart and
 * ConnectivityReceiver) or a failed server call (alert type 1, from AlertUtils). While it exists,
 * FiloturkApp.isInfoAlertShown() is true, so no second alert is started on top of it.
 */
public class InfoAlertActivity extends BaseActivity {

    /**
     * Alert type values passed in the alertType extra; 0 is also the value of an unset field.
     */
    public static final int ALERT_TYPE_NO_CONNECTION = 0;
    public static final int ALERT_TYPE_SERVER_ERROR = 1;

    /** Filled from the intent extra "alertType" before onCreate runs. */
    int alertType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marked before BaseActivity.onStart runs its own offline check, which would otherwise
        // start this screen a second time.
        FiloturkApp.setInfoAlertShown(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cleared so that a later connection loss or server failure can open a new alert; a
        // recreated activity sets it again in onCreate.
        FiloturkApp.setInfoAlertShown(false);
        super.onDestroy();
    }

    @Override
    protected BaseFragment getInitFragment() {
        // Only 1 gives the server error fragment; 0, any other number, or a missing extra gives
        // the no-connection one.
        if (alertType == ALERT_TYPE_SERVER_ERROR) {
            return FailedToConnectFragment_.builder().build();
        }
        return NoConnectionFragment_.builder().build();
    }

    /**
     * The no-connection alert stays until the network is back: the fragment tells the user why
     * and the screen is kept. Otherwise back closes the alert as usual.
     */
    @Override
    public void onBackPressed() {
        if (alertType == ALERT_TYPE_NO_CONNECTION && !CommonUtils.isNetworkAvailable(this)) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            // If the container holds no BaseFragment, back does nothing at all.
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
            return;
        }
        super.onBackPressed();
    }
}
