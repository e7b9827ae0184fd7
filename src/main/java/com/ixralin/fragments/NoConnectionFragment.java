/*
 * Information screen shown without a network connection; back navigation is blocked until a
 * connection is available again.
 */
package com.ixralin.fragments;

import android.widget.TextView;
import android.widget.Toast;

import com.ixralin.R;
import com.ixralin.utils.CommonUtils;

public class NoConnectionFragment extends BaseFragment {
    TextView infoScreenMainText;
    TextView infoScreenAdditionalText;

    void afterViews() {
        infoScreenMainText.setText(getString(R.string.no_network_connection_header));
        infoScreenAdditionalText.setText(getString(R.string.no_network_connection_more));
    }

    @Override
    public void onBackPressed() {
        // Leaves only once the network is back; otherwise it stays and repeats the explanation in
        // a long toast.
        if (CommonUtils.isNetworkAvailable(mActivity.getApplicationContext())) {
            super.onBackPressed();
        } else {
            Toast.makeText(mActivity.getApplicationContext(), R.string.no_network_connection_more, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
