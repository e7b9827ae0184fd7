/*
 * Checks the launcher. The package's launch intent must resolve to LoginActivity_, and starting
 * that activity from the same intent must show the username and password fields and the login
 * button. The class runs on RobolectricTestRunner without extending AppTest, so it logs in
 * nowhere.
 */
package com.ixralin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;

import com.ixralin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theLauncherOpensTheLoginScreen() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.ixralin");
        ResolveInfo info = pm.resolveActivity(launch, 0);
        assertEquals(LoginActivity_.class.getName(), info.activityInfo.name);

        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class, launch).setup().get();
        // Idling the main looper runs work that the activity posted during setup before its views
        // are looked up.
        ShadowLooper.idleMainLooper();
        assertNotNull((EditText) activity.findViewById(R.id.etUsername));
        assertNotNull((EditText) activity.findViewById(R.id.etPassword));
        assertNotNull((Button) activity.findViewById(R.id.btnLogin));
    }
}
