/*
 * Once the views are bound, fills a single text view with the app's label followed by its version
 * name, both read from the package manager for the app's own package.
 */
package com.ixralin.fragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.TextView;

import com.ixralin.system.FiloturkApp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class AboutFragment extends BaseFragment {
    private static final String TAG = "AboutFragment";

    @ViewById
    TextView tvAppVersion;

    @AfterViews
    protected void afterViews() {
        Context context = FiloturkApp.getAppContext();
        context.getPackageName();
        try {
            // getPackageInfo can throw when the package is not found; any exception here is only
            // logged and the text view is left unchanged.
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            String appName = (String) context.getPackageManager().getApplicationLabel(applicationInfo);
            tvAppVersion.setText(appName + " " + appVersion);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

}
