/*
 * Logs in, opens the main screen and drives its update check from end to end. It listens for the
 * local broadcast that the version check sends and runs the service that the screen started. It
 * then checks that a "no update" answer shows no update dialog. Next it sends the broadcast that a
 * newer version would produce, confirms the dialog and follows the screen's started activities to
 * the store page. The receiver must be registered before the service runs, because the answer is
 * read back only through the one-element array that the receiver fills.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.services.VersionCheckerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The update check: the main screen starts VersionCheckerService and offers a newer version. */
public class UpdateCheckTest extends AppTest {

    /**
     * Action of the local broadcast that carries the version check's answer. The receiver filters
     * on it and the second half of the test sends it itself, so both halves depend on this one
     * value.
     */
    private static final String VERSION_UPDATE_INFO = "tr.com.ixralin.filoturk.versionupdateinfo";

    @Test
    public void theMainScreenChecksForAnUpdateAndOpensTheStorePageOfANewerOne() {
        LoginActivity_ login = launch();
        logIn(login, "demo", "demo123");
        MainActivity_ main = start(MainActivity_.class, started(login, MainActivity_.class));
        // A one-element array lets the anonymous receiver store the intent it gets. It stays null
        // until a broadcast arrives, and the getBooleanExtra call below would then throw.
        Intent[] answer = new Intent[1];
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer[0] = intent;
            }
        }, new IntentFilter(VERSION_UPDATE_INFO));

        // The store page can't be reached here: the check answers "no update", and nothing shows.
        Intent check = startedService(VersionCheckerService.class);
        assertNotNull(check);
        // The service is built and its intent handled directly on this thread, instead of relying
        // on the started intent. The broadcast it sends is delivered only when the main looper is
        // idled on the next line.
        Robolectric.buildIntentService(VersionCheckerService.class, check).create().handleIntent();
        ShadowLooper.idleMainLooper();
        // The default of true means a missing extra fails this assertion rather than passing as
        // "no update".
        assertFalse(answer[0].getBooleanExtra("updateExists", true));
        assertEquals("com.ixralin", answer[0].getStringExtra("packageName"));
        // Whatever dialog is showing, if any, must not carry the update message after a negative
        // answer.
        assertFalse(dialogMessage().equals(main.getString(R.string.message_update_available)));

        // What the service sends when the store has a newer version.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(VERSION_UPDATE_INFO)
                .putExtra("updateExists", true).putExtra("packageName", "com.ixralin"));
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.message_update_available), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The screen asked for permissions on opening; the store page is started after that.
        Intent store;
        // Steps past earlier started activities, such as the permission request, until the first
        // VIEW intent. If none was started, getNextStartedActivity returns null and the test fails
        // with a NullPointerException.
        do {
            store = shadowOf(main).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(store.getAction()));
        // The store page is a market: URI built from the package name carried in the broadcast.
        assertEquals("market://details?id=com.ixralin", store.getDataString());
    }
}
