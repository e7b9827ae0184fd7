package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixralin.services.VersionCheckerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The update check (VersionCheckerService): the store page can't be reached here. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void theUpdateCheckBroadcastsNoUpdateWhenTheStorePageCannotBeRead() {
        Context app = RuntimeEnvironment.getApplication();
        Intent[] result = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent;
            }
        }, new IntentFilter("tr.com.ixralin.filoturk.versionupdateinfo"));

        Intent start = new Intent(app, VersionCheckerService.class);
        assertNotNull(app.getPackageManager().resolveService(start, 0));
        Robolectric.buildIntentService(VersionCheckerService.class, start).create().handleIntent();
        ShadowLooper.idleMainLooper();
        assertFalse(result[0].getBooleanExtra("updateExists", true));
        assertEquals("com.ixralin", result[0].getStringExtra("packageName"));
    }
}
