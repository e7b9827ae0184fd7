/*
 * Fills the two info-screen texts with the failed-to-connect header and detail strings.
 */
package com.ixralin.fragments;

import android.widget.TextView;

import com.ixralin.R;

/**
 * Screen shown when a server call failed (InfoAlertActivity's server-error alert). Unlike
 * NoConnectionFragment it does not hold the user: back closes the alert as usual.
 */
public class FailedToConnectFragment extends BaseFragment {
    TextView infoScreenMainText;
    TextView infoScreenAdditionalText;

    /**
     * Both text views must already be bound when this runs; it only sets text.
     */
    void afterViews() {
        infoScreenMainText.setText(getString(R.string.failed_to_connect_header));
        infoScreenAdditionalText.setText(getString(R.string.failed_to_connect_more));
    }
}
