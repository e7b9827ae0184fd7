/*
 * Logs in as one of the backend's users and checks what the main screen shows and does: dashboard
 * counts and summaries, the balance panel, consent dialogs, driver scores, the emergency call with
 * its location service, the fleet tree and the unread count. Which panels show depends on the
 * user's company. Robolectric runs neither started services nor the unread-count timer on its own.
 * The tests therefore capture their intents or tasks and run them by hand.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.ixralin.activities.DriverMeterScoreActivity_;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity;
import com.ixralin.activities.MainActivity_;
import com.ixralin.activities.VehicleDetailsActivity_;
import com.ixralin.fragments.DashboardFragment;
import com.ixralin.fragments.DialogBalanceInfoFragment;
import com.ixralin.services.GpsService;
import com.ixralin.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/** The main screen after a real login: dashboard, balance, consent, driver score, ambulance, tree, badge. */
public class MainScreenTest extends AppTest {

    private static MainActivity_ logInToMain(String user, String password) {
        LoginActivity_ login = launch();
        logIn(login, user, password);
        MainActivity_ main = start(MainActivity_.class, started(login, MainActivity_.class));
        // A non-empty moving count means the dashboard's first answer is in.
        waitUntil(() -> !text(main, R.id.tvMoving).isEmpty());
        return main;
    }

    private static DashboardFragment dashboard(MainActivity_ main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DashboardFragment) {
                return (DashboardFragment) fragment;
            }
        }
        // Thrown when the main screen holds no dashboard fragment, which fails the test.
        throw new AssertionError("no dashboard");
    }

    private static int visibility(MainActivity_ main, int id) {
        return main.findViewById(id).getVisibility();
    }

    private static List<AlertDialog> shownAlerts() {
        List<AlertDialog> alerts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only android.app alert dialogs that are still showing count; dismissed ones stay in
            // Robolectric's list of shown dialogs.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                alerts.add((AlertDialog) dialog);
            }
        }
        return alerts;
    }

    @Test
    public void theDashboardShowsTheCompanysFiguresAndABarOpensFleetTrackingWithItsState() {
        MainActivity_ main = logInToMain("demo", "demo123");
        // The activity summary (distance, running share) is an answer of its own.
        waitUntil(() -> text(main, R.id.tvViolationsCount).equals("2") && !text(main, R.id.tvTotalKm).isEmpty()
                && ((ViewGroup) main.findViewById(R.id.newsInterceptor)).getChildCount() == 2);
        // The counts are 2 moving, 1 idle and 2 stopped; the running share shows with the percent
        // sign first.
        assertEquals("2", text(main, R.id.tvMoving));
        assertEquals("1", text(main, R.id.tvIdle));
        assertEquals("2", text(main, R.id.tvStopped));
        assertEquals("573.3 km", text(main, R.id.tvTotalKm));
        assertEquals("%42", text(main, R.id.tvRunning));
        TextView news = (TextView) ((ViewGroup) main.findViewById(R.id.newsInterceptor)).getChildAt(0);
        assertEquals("Route playback now shows fuel stops.", news.getText().toString());

        // -9 marks that no broadcast has come yet; any real state overwrites it.
        int[] state = {-9};
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                state[0] = intent.getIntExtra("fleet_tracking_state", -9);
            }
        }, new IntentFilter("fleet_tracking_state"));
        // Tapping the idle bar must both broadcast state 1 and move the pager to its second page.
        main.findViewById(R.id.pbIdle).performClick();
        waitUntil(() -> state[0] == 1);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void theBalancePanelShowsTheLoginFiguresThenTheServersAndOpensTheDialog() {
        MainActivity_ main = logInToMain("courier", "courier123");
        // Checked with no wait: these figures come with the login answer, before any dashboard
        // request.
        assertEquals(View.VISIBLE, visibility(main, R.id.llBalanceInfoView));
        assertEquals("320 TL", text(main, R.id.tvTotalBalanceAmount));
        assertEquals(main.getString(R.string.exp_balance_info_msg, "86"), text(main, R.id.tvExpBalanceInfoMsg));
        assertEquals(main.getString(R.string.system_close_time_msg, "15.09.2026 23:59"), text(main, R.id.tvSystemCloseTimeMsg));

        backend.setBalance(1002, 149.6);
        // The new balance is set on the backend and a refresh fetches it; 149.6 shows rounded as
        // 150.
        dashboard(main).onRefresh();
        waitUntil(() -> text(main, R.id.tvTotalBalanceAmount).equals("150 TL"));

        main.findViewById(R.id.llBalanceInfoView).performClick();
        // The dialog fragment is added through a transaction, so its tag is polled.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(DialogBalanceInfoFragment.TAG) != null);
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DialogBalanceInfoFragment.TAG)).getDialog();
        assertEquals("150 TL", ((TextView) dialog.findViewById(R.id.tvDialogBalanceAmount)).getText().toString());
    }

    @Test
    public void anOperatorSeesNoBalance() {
        MainActivity_ main = logInToMain("dispatcher", "dispatch123");
        assertEquals(View.GONE, visibility(main, R.id.llBalanceInfoView));
    }

    @Test
    public void theConsentAnswersAreSentKeptAndNotAskedAgain() {
        MainActivity_ main = logInToMain("dispatcher", "dispatch123");
        // This user gets two consent dialogs.
        waitUntil(() -> shownAlerts().size() == 2);
        for (AlertDialog consent : shownAlerts()) {
            View decline = consent.getButton(AlertDialog.BUTTON_NEGATIVE);
            // Document 2 can be declined; document 3 only accepted.
            (decline != null && decline.getVisibility() == View.VISIBLE ? decline : consent.getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        }
        // The backend keeps each answer by document number: 2 declined, 3 accepted.
        waitUntil(() -> backend.kvkkAnswersOf("dispatcher").equals(Map.of(2, false, 3, true)));
        assertTrue(shownAlerts().isEmpty());

        // After the session is cleared, a fresh login must not ask again.
        Prefs.clearUserData(main);
        MainActivity_ again = logInToMain("dispatcher", "dispatch123");
        waitUntil(() -> !text(again, R.id.tvEco).isEmpty());
        long settled = System.currentTimeMillis() + 500;
        // Polls for half a second more, so a late consent dialog would have time to show before
        // the check.
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertTrue(shownAlerts().isEmpty());
    }

    @Test
    public void theDriverScoresShowAndOpenTheDriversList() {
        MainActivity_ main = logInToMain("demo", "demo123");
        waitUntil(() -> !text(main, R.id.tvSafe).isEmpty());
        assertEquals("80.5", text(main, R.id.tvEco));
        assertEquals("84.37", text(main, R.id.tvSafe));

        main.findViewById(R.id.tvEco).performClick();
        // The eco score tap starts the score list, which is then launched with that intent.
        DriverMeterScoreActivity_ scores = start(DriverMeterScoreActivity_.class, started(main, DriverMeterScoreActivity_.class));
        ListView list = scores.findViewById(R.id.lvDriverMeterScore);
        // Four drivers; the first row shows its name and score.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ali Kaya", ((TextView) row.findViewById(R.id.tvDriverName)).getText().toString());
        assertEquals("78.0", ((TextView) row.findViewById(R.id.tvDriverMeterScore)).getText().toString());
    }

    @Test
    public void aCompanyWithoutTheModulesShowsNeitherScoresNorTheAmbulance() {
        MainActivity_ main = logInToMain("courier", "courier123");
        assertEquals(View.INVISIBLE, visibility(main, R.id.rlDriverMeter));
        assertEquals(View.INVISIBLE, visibility(main, R.id.llCircularView));
    }

    @Test
    public void theAmbulanceCallSendsThePhonesPositionsUntilTheServerStops() {
        // Permission, location and the GPS provider are all set before login, so the call goes
        // through the location service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity_ main = logInToMain("demo", "demo123");
        waitUntil(() -> visibility(main, R.id.llCircularView) == View.VISIBLE);

        ImageView button = main.findViewById(R.id.btnEmergencyMedline);
        button.performClick();
        // The button turns red while the call runs and is yellow again once it ends.
        assertEquals(R.drawable.ambulansred, shadowOf(button.getDrawable()).getCreatedFromResId());
        Intent intent = startedService(GpsService.class);
        // The GpsService intent is taken off the queue, and the service is created and started by
        // hand with it, start id 1.
        ServiceController<GpsService> service = Robolectric.buildService(GpsService.class, intent).create().startCommand(0, 1);

        for (int i = 1; i <= 3; i++) {
            int sent = i;
            // A fix a second after the last one, as the GPS device sends them.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The latitudes are 41.0 plus i/100.0: 41.01, 41.02, 41.03.
            shadowOf(locationManager).simulateLocation(location(41.0 + i / 100.0, 29.0));
            // Each fix must reach the backend before the next one is sent, so the count grows 1,
            // 2, 3.
            waitUntil(() -> backend.emergencyPositionsOf("demo") != null && backend.emergencyPositionsOf("demo").size() == sent);
        }
        // After the third position the server stops the call, and the service stops itself.
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        // Entry 2 is the third fix, latitude 41.03.
        assertEquals(41.03, backend.emergencyPositionsOf("demo").get(2)[0], 1e-9);
        assertEquals(R.drawable.ambulansyellow, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutPermissionOrGpsTheCallGoesWithoutCoordinates() {
        MainActivity_ main = logInToMain("demo", "demo123");
        waitUntil(() -> visibility(main, R.id.llCircularView) == View.VISIBLE);
        main.findViewById(R.id.btnEmergencyMedline).performClick();
        assertEquals(main.getString(R.string.medline_ambulans_called), ShadowToast.getTextOfLatestToast());
        // The call goes out anyway; a non-null, empty position list shows it reached the backend
        // with no coordinates.
        waitUntil(() -> backend.emergencyPositionsOf("demo") != null);
        assertTrue(backend.emergencyPositionsOf("demo").isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.findViewById(R.id.btnEmergencyMedline).performClick();
        Intent intent = startedService(GpsService.class);
        ServiceController<GpsService> service = Robolectric.buildService(GpsService.class, intent).create().startCommand(0, 1);
        // With permission but GPS off, the service starts and stops itself without sending a
        // position.
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(backend.emergencyPositionsOf("demo").isEmpty());
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Stamps the fix with the wall clock and Robolectric's elapsed clock, which the looper
        // idle in the loop moves on a second each time.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void theTreeSelectsFleetsAndTheOrganisationShowsTagsAndOpensVehicles() {
        MainActivity_ main = logInToMain("demo", "demo123");
        main.findViewById(R.id.rlLeftDrawerGroup).performClick();
        // The tree's list is the first child of dList.
        ListView rows = (ListView) ((ViewGroup) main.findViewById(R.id.dList)).getChildAt(0);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("Ankara", rowText(rows, 1));
        // The header closes the open drawer.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // slide lets the opening animation finish, so the drawer counts as open.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.rlLeftDrawerGroup).performClick();
        slide(drawer);
        // Tapping the header again closes it; after the slide it is not visible at all.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        // Row 1 selects that fleet: the counts and label switch to it, and the selection type
        // becomes F.
        click(rows, 1);
        waitUntil(() -> text(main, R.id.tvStopped).equals("0"));
        assertEquals("1", text(main, R.id.tvMoving));
        assertEquals("Ankara", text(main, R.id.mainLabel));
        assertEquals("F", Prefs.getSelectedItemType(main));

        // A new tag type redraws the tree from the top.
        main.findViewById(R.id.rbShowDriverTag).performClick();
        // The tree restarts with the new tag type, so rows 1 and 2 are expanded again to reach the
        // tags.
        click(rows, 1);
        click(rows, 2);
        assertEquals("Driver Zeynep Arslan", rowText(rows, 3));
        assertEquals("06 ANK 402", rowText(rows, 4));
        assertEquals("G", Prefs.getSelectedItemType(main));

        click(rows, 3);
        Intent details = started(main, VehicleDetailsActivity_.class);
        // Tapping the tag row opens that vehicle's details with its id.
        assertEquals(7005, details.getIntExtra(VehicleDetailsActivity_.M_VEHICLE_ID_EXTRA, 0));

        // The organisation resets the counts to the whole company's and sets type O.
        main.findViewById(R.id.organization).performClick();
        waitUntil(() -> text(main, R.id.tvMoving).equals("2"));
        assertEquals("O", Prefs.getSelectedItemType(main));
    }

    /** Runs a second of the drawer's slide: nothing draws here, so its frames are stepped as a screen would draw them. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms each, 960 ms in all; computeScroll moves the drawer one step per
        // frame.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private static String rowText(ListView rows, int position) {
        // Builds a fresh row view for the position and reads its name label.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.dataItemName)).getText().toString();
    }

    private static void click(ListView rows, int position) {
        // Passes a freshly built row view, with the position used as both position and id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    /**
     * The task MainActivity's timer runs 5 minutes after the screen resumes. The timer is a
     * java.util.Timer, which runs on real time, not on Robolectric's clock, so the test runs the
     * screen's own task on a thread of its own as the timer would.
     */
    private static void runUnreadCountTimer(MainActivity main) throws Exception {
        // Tries the nested classes named MainActivity$1, $2 and so on, and runs the first one that
        // is a TimerTask. A missing name throws ClassNotFoundException and fails the test.
        for (int i = 1; ; i++) {
            Class<?> type = Class.forName(MainActivity.class.getName() + "$" + i);
            if (TimerTask.class.isAssignableFrom(type)) {
                // The first constructor takes the enclosing activity, which is passed in here.
                Constructor<?> constructor = type.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                Thread timer = new Thread((TimerTask) constructor.newInstance(main));
                timer.start();
                // join returns when the task's run returns; any answer it triggers is awaited by
                // the caller.
                timer.join();
                return;
            }
        }
    }

    @Test
    public void theTimerShowsTheUnreadCountAndALostSessionLogsOut() throws Exception {
        MainActivity_ main = logInToMain("demo", "demo123");
        runUnreadCountTimer(main);
        // Three unread messages show, and the badge is visible.
        waitUntil(() -> text(main, R.id.tvNotifications).equals("3"));
        assertEquals(View.VISIBLE, visibility(main, R.id.tvNotifications));

        // With the sessions ended on the server, the next timer run finds the session lost: the
        // screen goes to login and clears the token.
        backend.endSessionsOf("demo");
        runUnreadCountTimer(main);
        started(main, LoginActivity_.class);
        assertTrue(TextUtils.isEmpty(Prefs.getToken(main)));
    }
}
