/*
 * Robolectric tests for the fleet screens, run against the backend object that AppTest supplies.
 * Each test logs in as a demo or courier user and waits for the main screen's dashboard. It then
 * works the fleet list, the drawer's vehicle tree, the search screen, the details screen with its
 * output toggles and valet mode, the route playback map and the content provider. The private
 * helpers share one pattern: act, then wait until a count or a text shows the server's answer,
 * because the screens load asynchronously. Row positions, plates, ids and coordinates are the
 * values this backend serves.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixralin.activities.AnimationFilterActivity_;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.activities.ReportActivity_;
import com.ixralin.activities.SearchVehicleActivity_;
import com.ixralin.activities.VehicleDetailsActivity_;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.data.AppDatabase;
import com.ixralin.fragments.FleetTrackingFragment;
import com.ixralin.fragments.VehicleDetailsMapFragment;
import com.ixralin.network.NetworkService;
import com.ixralin.socket.SocketOperations;
import com.ixralin.utils.ConstantUtils;
import com.ixralin.utils.Prefs;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The fleet list, vehicle search, vehicle details with outputs and valet mode, route playback, the local store. */
public class VehicleTest extends AppTest {

    /**
     * Opens the main screen from the intent that the login screen started. It returns only once
     * the dashboard's moving count has text, which shows that the first fleet load has arrived.
     */
    private static MainActivity_ logInToMain(String user, String password) {
        LoginActivity_ login = launch();
        logIn(login, user, password);
        MainActivity_ main = start(MainActivity_.class, started(login, MainActivity_.class));
        waitUntil(() -> !text(main, R.id.tvMoving).isEmpty());
        return main;
    }

    /**
     * Returns the first fragment of the given type held by the activity's support fragment
     * manager. When there is none, it fails the test with an AssertionError naming the type
     * instead of returning null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fleet list once it shows the given number of rows. */
    private static ListView fleetList(MainActivity_ main, int rows) {
        // Callers pass the count they expect; the demo fleet is six rows. Waiting for the exact
        // count shows that a filter or reload has finished, not just started.
        ListView list = main.findViewById(R.id.lvFleetTracking);
        waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Builds a fresh row view from the adapter, with no view to recycle, and reads its plate. This
     * works for rows that are not laid out on screen.
     */
    private static String plate(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvPlate)).getText().toString();
    }

    private static void click(ListView list, int position) {
        // Fires the list's item click with a newly built row view, passing the position as both
        // the position and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the vehicle at that row of the fleet list and waits until its details have loaded. */
    private static VehicleDetailsActivity_ openDetails(MainActivity_ main, int row, String plate) {
        // The plate check catches a reordered list before the wrong vehicle is opened, for example
        // row 2 must be 34 ABC 101.
        ListView list = fleetList(main, 6);
        assertEquals(plate, plate(list, row));
        click(list, row);
        VehicleDetailsActivity_ details = start(VehicleDetailsActivity_.class, started(main, VehicleDetailsActivity_.class));
        // Status and running share come from the server's details answer, and both must be filled
        // before a test reads the screen.
        waitUntil(() -> !text(details, R.id.tvStatus).isEmpty() && !text(details, R.id.tvRunning).isEmpty());
        // The screen's first socket has its vehicle list before the clock moves on: the socket the
        // screen opens again 10 s later starts without a connection, and a list answer landing then
        // would register on it.
        waitUntil(() -> !SocketOperations.VehicleOperations4Socket.getRealVehicleList().isEmpty());
        return details;
    }

    /**
     * Lets the screen's periodic reload run once and waits until the server has answered its
     * controls request, so that reloads do not pile up faster than a loaded machine answers them.
     */
    private static void reload() {
        // Counts the controls requests before moving the main looper's clock by one map update
        // interval, then waits for a higher count. For example, with 3 requests so far, the method
        // returns only after a fourth has reached the backend.
        int controls = backend.requestsTo(NetworkService.VEHICLE_IO_CONTROLS);
        ShadowLooper.idleMainLooper(ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL, TimeUnit.MILLISECONDS);
        waitUntil(() -> backend.requestsTo(NetworkService.VEHICLE_IO_CONTROLS) > controls);
    }

    @Test
    public void theFleetListShowsTheScopeFiltersByTheDashboardsStateAndOpensAVehicle() {
        MainActivity_ main = logInToMain("demo", "demo123");
        ListView list = fleetList(main, 6);
        // The full demo fleet's first and last rows, in the order the list shows them.
        assertEquals("06 ANK 401", plate(list, 0));
        assertEquals("34 SRV 301", plate(list, 5));

        // The dashboard's idle bar leaves one vehicle, 34 NGT 201, whose details intent must carry
        // id 7003.
        main.findViewById(R.id.pbIdle).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("34 NGT 201", plate(list, 0));
        click(list, 0);
        Intent details = started(main, VehicleDetailsActivity_.class);
        assertEquals(7003, details.getIntExtra(VehicleDetailsActivity_.M_VEHICLE_ID_EXTRA, 0));

        // Another scope from the tree reloads the list from the server; the dashboard's state
        // still filters it (neither Ankara vehicle is idle) until another filter is chosen.
        main.findViewById(R.id.rlLeftDrawerGroup).performClick();
        // The drawer's vehicle tree is the first child of dList. Its two entries are awaited
        // before entry 1, the other scope, is clicked.
        ListView tree = (ListView) ((ViewGroup) main.findViewById(R.id.dList)).getChildAt(0);
        waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        click(tree, 1);
        waitUntil(() -> list.getAdapter().getCount() == 0);
        // Choosing All drops the dashboard's state filter, so the scope's two vehicles show, with
        // 06 ANK 402 second.
        main.findViewById(R.id.btnVehiclesAll).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("06 ANK 402", plate(list, 1));
    }

    @Test
    public void nearbyAsksWithTheDevicesLocationAndTheDistanceSetting() {
        // Permission, an enabled GPS provider and a fix at 41.0100, 28.9800 are all set before
        // login, so a device location already exists when Nearby is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.0100);
        here.setLongitude(28.9800);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        MainActivity_ main = logInToMain("demo", "demo123");
        ListView list = fleetList(main, 6);

        // Within the default 20 km: the four Istanbul vehicles, nearest first.
        main.findViewById(R.id.btnVehiclesNearby).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("34 ABC 102", plate(list, 0));
        // The periodic refresh repeats the nearby request: the store keeps the four.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        // Waits until System.currentTimeMillis has moved one second past its value here, giving
        // the repeated answer time to be stored before the table is counted.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        // All rows of the vehicle table, with no selection: the repeated request must not add or
        // drop rows, so the count stays four.
        try (Cursor stored = main.getContentResolver().query(AppDatabase.VehicleModel.CONTENT_URI, null, null, null, null)) {
            assertEquals(4, stored.getCount());
        }

        // 2 km, as the general settings save it.
        Prefs.saveNearbyDistance(main, 2);
        main.findViewById(R.id.btnVehiclesNearby).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        main.findViewById(R.id.btnVehiclesAll).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 6);
    }

    @Test
    public void aLostSessionLogsOutOfTheFleetList() {
        MainActivity_ main = logInToMain("demo", "demo123");
        fleetList(main, 6);
        // The backend ends the user's sessions, so the next request is refused; onRefresh is
        // called on the fragment directly instead of through a swipe.
        backend.endSessionsOf("demo");
        fragment(main, FleetTrackingFragment.class).onRefresh();
        // A refused session must start the login screen, show the server's message as a toast and
        // clear the stored token; both null and empty count as cleared.
        started(main, LoginActivity_.class);
        assertEquals("Token expired", ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.getToken(main) == null || Prefs.getToken(main).isEmpty());
    }

    @Test
    public void theSearchFiltersTheTreesVehiclesByNameAndOpensThePickedOne() {
        MainActivity_ main = logInToMain("demo", "demo123");
        main.findViewById(R.id.rlLeftDrawerGroup).performClick();
        // The drawer asks for the vehicle tree; the search looks through it.
        waitUntil(() -> !LeftMenuContentsContainer.vehiclesToSearch.isEmpty());
        main.findViewById(R.id.tvSearchLeftMenu).performClick();
        SearchVehicleActivity_ search = start(SearchVehicleActivity_.class, started(main, SearchVehicleActivity_.class));
        ListView results = search.findViewById(R.id.recentsearchitemlist);

        ((TextView) search.findViewById(R.id.vehicleSearchInput)).setText("ank");
        waitUntil(() -> results.getAdapter().getCount() == 2);
        ((TextView) search.findViewById(R.id.vehicleSearchInput)).setText("ANK 402");
        waitUntil(() -> results.getAdapter().getCount() == 1);
        assertEquals("06 ANK 402", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.vehicleno)).getText().toString());
        click(results, 0);
        Intent details = started(search, VehicleDetailsActivity_.class);
        assertEquals(7006, details.getIntExtra(VehicleDetailsActivity_.M_VEHICLE_ID_EXTRA, 0));
    }

    @Test
    public void theDetailsShowTheServersDataAFreshStateAndOpenTheReport() {
        MainActivity_ main = logInToMain("demo", "demo123");
        // Row 2 is vehicle 7001, which is the id the report intent must carry at the end.
        VehicleDetailsActivity_ details = openDetails(main, 2, "34 ABC 101");
        assertEquals("Istanbul", text(details, R.id.tvFleet));
        assertEquals("Distribution", text(details, R.id.tvGroup));
        assertEquals("Moving", text(details, R.id.tvStatus));
        assertEquals("Ali Kaya", text(details, R.id.tvDriverName));
        assertEquals("Ordu Cd., Fatih, Istanbul", text(details, R.id.tvAddress));
        assertEquals("%70", text(details, R.id.tvRunning));
        assertEquals("182.4 km", text(details, R.id.tvTotalDailyDistance));
        ListView alarms = details.findViewById(R.id.lvNotifications);
        waitUntil(() -> alarms.getAdapter().getCount() == 1);
        // CAN-bus and temperature values arrive after the main details, so they are awaited, while
        // the fuel level is asserted once the rpm has shown.
        waitUntil(() -> text(details, R.id.tvCanbusRpm).equals("1.85"));
        assertEquals("64.0", text(details, R.id.tvCanbusFuelLevel));
        waitUntil(() -> text(details, R.id.tvVehicleTemperature).equals("4.5"));
        assertEquals(2, ((ListView) details.findViewById(R.id.lvDynamicSensors)).getAdapter().getCount());
        assertFalse(((ToggleButton) details.findViewById(R.id.tbValetMode)).isChecked());

        // The device's fresh state shows with the next reload.
        String time = text(details, R.id.tvTime);
        details.findViewById(R.id.tvGetCurrentState).performClick();
        // The toast shows at once, while the device's new state appears only through a later
        // reload.
        assertEquals(details.getString(R.string.vehicle_sync_current_state), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> {
            reload();
            return !text(details, R.id.tvTime).equals(time);
        });

        details.findViewById(R.id.btnGetReport).performClick();
        Intent report = started(details, ReportActivity_.class);
        assertEquals(7001, report.getIntExtra(ReportActivity_.VEHICLE_ID_EXTRA, 0));
    }

    /** The details screen attaches the valet toggle's listener only once the server's valet state has loaded. */
    private static boolean passesTaps(CompoundButton toggle) {
        // Reads CompoundButton's private mOnCheckedChangeListener by reflection, since the widget
        // offers no getter for it. A non-null listener means taps reach the screen, and a missing
        // field or denied access fails the test as an AssertionError.
        try {
            Field listener = CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
            listener.setAccessible(true);
            return listener.get(toggle) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theOutputTogglesAndValetModeSendCommandsAndShowTheReportedState() {
        MainActivity_ main = logInToMain("demo", "demo123");
        VehicleDetailsActivity_ details = openDetails(main, 2, "34 ABC 101");
        ToggleButton siren = details.findViewById(R.id.tbSiren);
        ToggleButton emergency = details.findViewById(R.id.tbEmergency);
        ToggleButton valet = details.findViewById(R.id.tbValetMode);
        // As a user would, once the outputs and the valet state have loaded.
        waitUntil(() -> details.findViewById(R.id.loSirenSensor).getVisibility() == View.VISIBLE && passesTaps(valet));
        assertFalse(siren.isChecked());

        // A tapped output toggle is disabled while its command is pending. Each pass of the loop
        // runs a reload, and the loop ends once the reported state has enabled both outputs and
        // turned valet on.
        siren.performClick();
        emergency.performClick();
        assertFalse(siren.isEnabled());
        valet.performClick();
        waitUntil(() -> {
            reload();
            return siren.isEnabled() && emergency.isEnabled() && valet.isChecked();
        });
        assertTrue(siren.isChecked());
        assertTrue(emergency.isChecked());

        // The server keeps the states: a new details screen reads them back.
        VehicleDetailsActivity_ again = openDetails(main, 2, "34 ABC 101");
        waitUntil(() -> ((ToggleButton) again.findViewById(R.id.tbSiren)).isChecked()
                && ((ToggleButton) again.findViewById(R.id.tbValetMode)).isChecked());

        // A command the device has not confirmed keeps its toggle disabled; absent outputs are hidden.
        VehicleDetailsActivity_ other = openDetails(main, 3, "34 ABC 102");
        ToggleButton immobilizer = other.findViewById(R.id.tbImmobilizer);
        waitUntil(() -> immobilizer.isChecked());
        assertFalse(immobilizer.isEnabled());
        assertEquals(View.GONE, other.findViewById(R.id.loSirenSensor).getVisibility());
    }

    @Test
    public void aUserWithRestrictedOutputControlDoesNotSeeTheBlock() {
        // The courier user sees two vehicles; on their details screen the whole output block is
        // GONE, so the emergency toggle is not shown either.
        MainActivity_ main = logInToMain("courier", "courier123");
        ListView list = main.findViewById(R.id.lvFleetTracking);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        click(list, 0);
        VehicleDetailsActivity_ details = start(VehicleDetailsActivity_.class, started(main, VehicleDetailsActivity_.class));
        waitUntil(() -> !text(details, R.id.tvStatus).isEmpty());
        assertEquals(View.GONE, details.findViewById(R.id.llOutputControls).getVisibility());
        assertFalse(details.findViewById(R.id.tbEmergency).isShown());
    }

    /** Taps the details map, which opens the vehicle's own map with its marker. */
    private static void openVehicleMap(VehicleDetailsActivity_ details, GoogleMap[] map) {
        // As a user would, once the details have loaded (their CAN-bus block comes last).
        waitUntil(() -> !text(details, R.id.tvCanbusRpm).isEmpty());
        ((MapView) details.findViewById(R.id.mapView)).getMapAsync(ready -> ready.getOnMapClickListener().onMapClick(new LatLng(0, 0)));
        // The map click swaps VehicleDetailsMapFragment into the container; the wait also requires
        // the playback list, which belongs to that fragment's layout.
        waitUntil(() -> details.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof VehicleDetailsMapFragment
                && details.findViewById(R.id.animationListView) != null);
        ((MapView) details.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        waitUntil(() -> map[0] != null && map[0].getMarkers().size() == 1);
    }

    private static LatLng camera(GoogleMap map) {
        // The camera's target is the playback position that the tests follow by latitude.
        return map.getCameraPosition().target;
    }

    @Test
    public void theVehicleMapPlaysTheLastHoursRouteWithPauseAndSpeed() {
        MainActivity_ main = logInToMain("demo", "demo123");
        VehicleDetailsActivity_ details = openDetails(main, 2, "34 ABC 101");
        GoogleMap[] map = new GoogleMap[1];
        openVehicleMap(details, map);
        Marker vehicle = map[0].getMarkers().get(0);
        assertEquals(41.0151, vehicle.getPosition().latitude, 1e-9);

        // Clicking the vehicle's info window loads the route. Its six points fill both the list
        // and the polyline, and the camera starts at the first point, latitude 41.0058.
        map[0].getOnInfoWindowClickListener().onInfoWindowClick(vehicle);
        ListView points = details.findViewById(R.id.animationListView);
        waitUntil(() -> points.getAdapter() != null && points.getAdapter().getCount() == 6);
        assertEquals(6, map[0].getPolylines().get(0).getPoints().size());
        assertEquals(41.0058, camera(map[0]).latitude, 1e-9);
        // Two seconds of looper time move the playback on to 41.0089.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(41.0089, camera(map[0]).latitude, 1e-9);

        ToggleButton play = details.findViewById(R.id.playPauseBtn);
        // While playback runs, play pauses it, so six more seconds leave the camera at 41.0089.
        play.performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(41.0089, camera(map[0]).latitude, 1e-9);

        ((Spinner) details.findViewById(R.id.animationSpeed)).setSelection(2);
        play.performClick();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(41.0112, camera(map[0]).latitude, 1e-9);
    }

    @Test
    public void theEveningPeriodPlaysItsPointsAndARangeWithoutPointsPlaysNothing() {
        MainActivity_ main = logInToMain("demo", "demo123");
        VehicleDetailsActivity_ details = openDetails(main, 2, "34 ABC 101");
        GoogleMap[] map = new GoogleMap[1];
        openVehicleMap(details, map);
        map[0].getOnInfoWindowClickListener().onInfoWindowClick(map[0].getMarkers().get(0));
        ListView points = details.findViewById(R.id.animationListView);
        waitUntil(() -> points.getAdapter() != null && points.getAdapter().getCount() == 6);

        // The period 18:00-24:00, with the phone's clock at 18:25: the points of the last 25 minutes.
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        try {
            // Fixed offset that makes the local time now 18:25. The offset is (18:25 in ms minus
            // now) mod one day, shifted by minus one day when it exceeds 12 h so that it stays
            // within ±12 h. At 15:00 UTC this gives +3 h 25 min, and at 05:00 UTC it gives 13 h 25
            // min, which becomes −10 h 35 min.
            int offset = (int) Math.floorMod(TimeUnit.MINUTES.toMillis(18 * 60 + 25) - System.currentTimeMillis(), TimeUnit.DAYS.toMillis(1));
            offset -= offset > TimeUnit.HOURS.toMillis(12) ? TimeUnit.DAYS.toMillis(1) : 0;
            // Both the java.util and the Joda defaults are set. The finally block restores them
            // even when the wait fails, so no later code runs in the Evening zone.
            TimeZone.setDefault(new SimpleTimeZone(offset, "Evening"));
            DateTimeZone.setDefault(DateTimeZone.forOffsetMillis(offset));
            ((Spinner) details.findViewById(R.id.timeFilter)).setSelection(6);
            waitUntil(() -> points.getAdapter().getCount() == 3);
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }

        // The custom range: a day two days back, when the vehicle did not move.
        ((Spinner) details.findViewById(R.id.timeFilter)).setSelection(7);
        ShadowLooper.idleMainLooper();
        AnimationFilterActivity_ filter = start(AnimationFilterActivity_.class, started(details, AnimationFilterActivity_.class));
        // The range runs from three days back to two days back, picked through the start and end
        // date dialogs.
        DateTime day = DateTime.now().minusDays(3);
        filter.findViewById(R.id.loStartDate).performClick();
        pickDate(day);
        filter.findViewById(R.id.loEndDate).performClick();
        pickDate(day.plusDays(1));
        filter.findViewById(R.id.btnAnimationStart).performClick();
        // Starting the animation closes the filter screen. The details screen then toasts its
        // no-result message and leaves the point list empty.
        assertTrue(filter.isFinishing());
        waitUntil(() -> details.getString(R.string.map_animation_no_result).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, points.getAdapter().getCount());
    }

    private static void pickDate(DateTime date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Joda months run from 1 to 12 and the dialog's from 0 to 11, hence the minus one; March,
        // for example, is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // The positive button confirms the date, and idling the looper runs the callback that
        // stores it before the next click.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theProviderAnswersOnItsFiveTables() {
        MainActivity_ main = logInToMain("demo", "demo123");
        fleetList(main, 6);
        ContentResolver resolver = main.getContentResolver();
        // A raw selection and sort order passed straight through the provider; two of the six
        // stored vehicles match.
        try (Cursor moving = resolver.query(AppDatabase.VehicleModel.CONTENT_URI, null, "state=2", null, "plate")) {
            assertEquals(2, moving.getCount());
        }

        // Each row pairs a table's URI with a text column that table has, so the same round trip
        // runs on all five.
        Object[][] tables = {
                {AppDatabase.VehicleModel.CONTENT_URI, "plate"},
                {AppDatabase.AddressBookModel.CONTENT_URI, "name"},
                {AppDatabase.NotificationModel.CONTENT_URI, "plate"},
                {AppDatabase.MessageModel.CONTENT_URI, "sender"},
                {AppDatabase.MessagesContactModel.CONTENT_URI, "name"}};
        for (Object[] table : tables) {
            Uri uri = (Uri) table[0];
            String column = (String) table[1];
            ContentValues values = new ContentValues();
            values.put(column, "34 TST 01");
            // The insert must return a URI whose last segment is a positive row id. The update
            // must then change exactly that row, the query must find it under the new value, and
            // the delete must remove it, leaving the table as before.
            assertTrue(uri + " insert", Long.parseLong(resolver.insert(uri, values).getLastPathSegment()) > 0);
            values.put(column, "34 TST 02");
            assertEquals(uri + " update", 1, resolver.update(uri, values, column + "=?", new String[] {"34 TST 01"}));
            try (Cursor cursor = resolver.query(uri, null, column + "=?", new String[] {"34 TST 02"}, null)) {
                assertEquals(uri + " query", 1, cursor.getCount());
            }
            assertEquals(uri + " delete", 1, resolver.delete(uri, column + "=?", new String[] {"34 TST 02"}));
        }
    }
}
