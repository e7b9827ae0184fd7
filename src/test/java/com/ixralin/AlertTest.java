/*
 * Checks the two alert types of InfoAlertActivity_ by their intent extra: 0 when the network is
 * down, 1 when a main-screen request fails. The network state is set through Robolectric's
 * connectivity shadow and announced with a connectivity broadcast. The screens see that broadcast
 * only once the main looper is idled.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixralin.activities.InfoAlertActivity_;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The offline and server-error alerts (InfoAlertActivity_). */
public class AlertTest extends AppTest {

    @Test
    public void withoutNetworkAScreenShowsTheOfflineAlertOnceAndBackOnLineTheUserGoesOn() {
        network(false);
        LoginActivity_ login = launch();
        // The login screen starts the offline alert at launch, before any credentials are typed.
        Intent offline = started(login, InfoAlertActivity_.class);
        assertEquals(0, offline.getIntExtra(InfoAlertActivity_.ALERT_TYPE_EXTRA, -1));

        ActivityController<InfoAlertActivity_> alert = Robolectric.buildActivity(InfoAlertActivity_.class, offline).setup();
        connectivityChanges();
        launch();
        // With the alert already up, neither another broadcast nor a second launch makes the first
        // login screen start anything more: the offline alert shows once.
        assertNull(shadowOf(login).getNextStartedActivity());
        alert.get().onBackPressed();
        // While offline, back does not close the alert; after the network returns it does.
        assertFalse(alert.get().isFinishing());

        network(true);
        alert.get().onBackPressed();
        assertTrue(alert.get().isFinishing());
        alert.pause().stop().destroy();
        logIn(login, "demo", "demo123");
        MainActivity_ main = start(MainActivity_.class, started(login, MainActivity_.class));

        network(false);
        connectivityChanges();
        // The main screen reacts to going offline too, again with type 0.
        assertEquals(0, started(main, InfoAlertActivity_.class).getIntExtra(InfoAlertActivity_.ALERT_TYPE_EXTRA, -1));
    }

    @Test
    public void aServerErrorOnTheMainScreenShowsTheServerErrorAlert() {
        LoginActivity_ login = launch();
        logIn(login, "demo", "demo123");
        Intent main = started(login, MainActivity_.class);
        // The failure is set before the main screen starts, so its first grid request fails.
        backend.failNext("/fleetmonitor/griddata");
        MainActivity_ activity = start(MainActivity_.class, main);
        Intent failed = started(activity, InfoAlertActivity_.class);
        assertEquals(1, failed.getIntExtra(InfoAlertActivity_.ALERT_TYPE_EXTRA, -1));

        ActivityController<InfoAlertActivity_> alert = Robolectric.buildActivity(InfoAlertActivity_.class, failed).setup();
        assertEquals(activity.getString(R.string.failed_to_connect_header), text(alert.get(), R.id.infoScreenMainText));
        alert.pause().stop().destroy();
    }

    /** What Robolectric's connectivity manager reports for the device's mobile network. */
    private static void network(boolean connected) {
        // Mobile network info with subtype 0, marked available. The one flag sets both the
        // detailed state and the connected flag.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, connected));
    }

    /** The system's broadcast when the network comes or goes. */
    private static void connectivityChanges() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receivers the broadcast queued on the main looper.
        ShadowLooper.idleMainLooper();
    }
}
