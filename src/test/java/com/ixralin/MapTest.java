/*
 * Tests the map tab of MainActivity_ and the screens it opens (vehicle card, map search, detailed
 * search, map settings), plus the shared-position link, all against FleetBackend. Most tests log
 * in through logInToMain, switch the pager to the map tab, and wait in map until the GoogleMap
 * shows an exact marker count. Helpers then find markers by their plate titles, compare positions
 * within 1e-9 degrees, move the camera, and read list rows by building adapter views. Results of
 * screens started for a result are passed back by hand with receiveResult.
 * ConstantUtils.MAP_SUBSEQUENT_REQUEST_INTERVAL is static, so a test that changes it depends on
 * the @After method putting it back.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.ixralin.activities.DetailedSearchActivity_;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.activities.MapPinActivity_;
import com.ixralin.activities.MapSearchActivity_;
import com.ixralin.activities.MapSettingsAcitivity_;
import com.ixralin.activities.VehicleDetailsActivity_;
import com.ixralin.fragments.FleetTrackingFragment;
import com.ixralin.fragments.MapFragment;
import com.ixralin.network.NetworkService;
import com.ixralin.utils.ConstantUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The live map tab: markers, refresh and socket, the vehicle card, the searches, the settings; the shared-position link. */
public class MapTest extends AppTest {

    /**
     * Read when the test instance is built, before a test body changes the static field, so
     * restoreTheRequestGuard can set it back for later tests.
     */
    private final int requestGuard = ConstantUtils.MAP_SUBSEQUENT_REQUEST_INTERVAL;

    @After
    public void restoreTheRequestGuard() {
        ConstantUtils.MAP_SUBSEQUENT_REQUEST_INTERVAL = requestGuard;
    }

    /**
     * Logs in, waits for login to start main, and builds main from that intent, so main gets the
     * session login set up.
     */
    private static MainActivity_ logInToMain(String user, String password) {
        LoginActivity_ login = launch();
        logIn(login, user, password);
        return start(MainActivity_.class, started(login, MainActivity_.class));
    }

    /**
     * Returns the first fragment of the given type among those held directly by the activity's
     * support fragment manager, or fails the test with the type's simple name when there is none.
     */
    private static <T extends Fragment> T fragment(MainActivity_ main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static MapFragment mapFragment(MainActivity_ main) {
        return fragment(main, MapFragment.class);
    }

    /** Opens the map tab and returns its map once it shows the given number of markers. */
    private static GoogleMap mapTab(MainActivity_ main, int markers) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // The map tab is pager page 2, the index the detailed-search test also expects after
        // returning to the map.
        return map(mapFragment(main).getView(), markers);
    }

    private static GoogleMap map(View screen, int markers) {
        // getMapAsync may call back later, so the one-element array carries the map out of the
        // callback; the wait needs an exact marker count, so a map with more markers than expected
        // times out.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        waitUntil(() -> map[0] != null && map[0].getMarkers().size() == markers);
        return map[0];
    }

    private static Marker marker(GoogleMap map, String plate) {
        for (Marker marker : map.getMarkers()) {
            // Markers are titled with the vehicle plate; the first one with that title is
            // returned.
            if (plate.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + plate);
    }

    private static boolean near(LatLng position, double latitude, double longitude) {
        // The 1e-9 degree tolerance makes positions match the backend's coordinates almost
        // exactly; for example, 41.0151 against 41.0152 differs by 1e-4 and fails.
        return Math.abs(position.latitude - latitude) < 1e-9 && Math.abs(position.longitude - longitude) < 1e-9;
    }

    private static void look(GoogleMap map, double latitude, double longitude, float zoom) {
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(zoom).build()));
        // Idling after the move lets camera listeners run, including any request the new view
        // triggers, before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static String row(ListView list, int position, int id) {
        // Builds a new row view from the adapter for that position, so the result does not depend
        // on which rows the list has laid out.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static void click(ListView list, int position) {
        // Clicks with a fresh row view and uses the position as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the map's search icon and opens the search screen it starts. */
    private static MapSearchActivity_ openSearch(MainActivity_ main, Intent[] request) {
        mapFragment(main).getView().findViewById(R.id.ivMapSettings).performClick();
        // The started intent is kept in request[0] so a test can later pass it to receiveResult as
        // the request being answered.
        request[0] = started(main, MapSearchActivity_.class);
        return start(MapSearchActivity_.class, request[0]);
    }

    /** Taps the vehicle's marker and returns the card once its details have loaded. */
    private static View card(MainActivity_ main, GoogleMap map, String plate) {
        // Calls the map's marker listener directly, as a tap on that marker would.
        map.getOnMarkerClickListener().onMarkerClick(marker(map, plate));
        View card = mapFragment(main).getView().findViewById(R.id.flInfoView);
        // The plate label may have text before the plate, hence endsWith; a filled odometer field
        // shows the detail request has answered.
        waitUntil(() -> card.findViewById(R.id.tvPlate) != null && text(card, R.id.tvPlate).endsWith(plate)
                && !text(card, R.id.tvCanbusOdometer).isEmpty());
        return card;
    }

    /** Waits for the activity to start an intent with that action (skipping others) and returns it. */
    private static Intent started(Activity activity, String action) {
        // Each started intent with another action is taken from the queue and dropped, so later
        // checks cannot see it.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null && action.equals(next[0].getAction());
        });
        return next[0];
    }

    /** The alert dialog shown last (progress dialogs aside). */
    private static AlertDialog alert() {
        // Only androidx AlertDialog instances count; progress dialogs and other dialogs are
        // skipped, newest first.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            if (ShadowDialog.getShownDialogs().get(i) instanceof AlertDialog) {
                return (AlertDialog) ShadowDialog.getShownDialogs().get(i);
            }
        }
        throw new AssertionError("no alert");
    }

    @Test
    public void theMarkersFollowThePollAndTheSocket() {
        MainActivity_ main = logInToMain("demo", "demo123");
        // The demo account's six vehicles appear as six markers, and vehicle 34 ABC 101 starts at
        // 41.0151, 28.9795.
        GoogleMap map = mapTab(main, 6);
        assertTrue(near(marker(map, "34 ABC 101").getPosition(), 41.0151, 28.9795));
        // The 29-second idle below relies on this 30-second display interval.
        assertEquals(30000, ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL);

        // Zoomed in, the map polls at the interval of the map options. (Its guard against requests
        // closer than MAP_SUBSEQUENT_REQUEST_INTERVAL counts real time, which the test clock skips.)
        ConstantUtils.MAP_SUBSEQUENT_REQUEST_INTERVAL = 0;
        // Polls are counted before zooming to 15, so the wait sees at least one poll caused by the
        // zoom.
        int polls = backend.requestsTo(NetworkService.MAP_LOCATIONS);
        look(map, 41.01, 28.98, 15);
        waitUntil(() -> backend.requestsTo(NetworkService.MAP_LOCATIONS) > polls);
        backend.moveVehicle(7002, 41.0090, 28.9790);
        // After 29 s of looper time, still short of the 30 s interval, the vehicle's marker must
        // keep its old position although the backend has moved it.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(near(marker(map, "34 ABC 102").getPosition(), 41.0082, 28.9784));
        // The next poll is timed from when the last answer landed.
        waitUntil(() -> {
            // Advancing 100 ms per check crosses the interval, and the next poll brings the new
            // position 41.0090, 28.9790.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return near(marker(map, "34 ABC 102").getPosition(), 41.0090, 28.9790);
        });

        // The socket, opened on the way, subscribed the vehicles: a reported position moves a marker.
        waitUntil(() -> backend.moveVehicle(7001, 41.0160, 28.9810) == 1);
        // The call is retried until it reports 1 here, and it reports 0 once the socket is closed
        // in the next test; the looper is then advanced until the pushed position shows.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return near(marker(map, "34 ABC 101").getPosition(), 41.0160, 28.9810);
        });
        // A pushed position moves an existing marker and adds none, so the count stays at six.
        assertEquals(6, map.getMarkers().size());
    }

    @Test
    public void aRefusedSocketRegistrationClosesTheSocket() {
        MainActivity_ main = logInToMain("demo", "demo123");
        GoogleMap map = mapTab(main, 6);
        // Ending the user's sessions makes the backend refuse the socket registration; 10 s of
        // looper time lets the app register again.
        backend.endSessionsOf("demo");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitUntil(() -> backend.socketRefusals().equals(List.of("Token expired")));
        waitUntil(() -> backend.socketClients() == 0);
        // With no socket client left, the move reaches nobody and the marker keeps its starting
        // position.
        assertEquals(0, backend.moveVehicle(7001, 41.0160, 28.9810));
        assertTrue(near(marker(map, "34 ABC 101").getPosition(), 41.0151, 28.9795));
    }

    @Test
    public void aMarkerOpensTheVehicleCardWithDetailsAndNavigation() {
        MainActivity_ main = logInToMain("demo", "demo123");
        GoogleMap map = mapTab(main, 6);
        View card = card(main, map, "34 ABC 101");
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Address: Ordu Cd., Fatih, Istanbul", text(card, R.id.tvAddress));
        assertEquals(View.VISIBLE, card.findViewById(R.id.llGaugeContainer).getVisibility());
        // Opening the card also moves the camera onto the vehicle.
        waitUntil(() -> near(map.getCameraPosition().target, 41.0151, 28.9795));

        card.findViewById(R.id.tvFaVehicleDetail).performClick();
        Intent details = started(main, VehicleDetailsActivity_.class);
        // The details intent carries vehicle id 7001; the default 0 would mean the extra is
        // missing.
        assertEquals(7001, details.getIntExtra(VehicleDetailsActivity_.M_VEHICLE_ID_EXTRA, 0));

        // Google Maps, the default navigation app, after the user agrees.
        card.findViewById(R.id.tvFaVehicleNavigation).performClick();
        // Navigation first asks for confirmation, and its positive button starts the view intent.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent navigation = started(main, Intent.ACTION_VIEW);
        // The destination is the vehicle's own coordinates, as in the card above.
        assertEquals(Uri.parse("http://maps.google.com/maps?daddr=41.0151,28.9795"), navigation.getData());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    @Test
    public void theFastSearchFindsWithinTheMapAndItsPickIsKeptAsARecentSearch() {
        MainActivity_ main = logInToMain("demo", "demo123");
        GoogleMap map = mapTab(main, 6);
        // Zoom 11 around the center sets the visible region, which limits the places the fast
        // search returns.
        look(map, 41.01, 28.98, 11);
        Intent[] request = new Intent[1];
        MapSearchActivity_ search = openSearch(main, request);
        ListView list = search.findViewById(R.id.listViewSearch);
        ((TextView) search.findViewById(R.id.vehiclesearch)).setText("square");
        // Kizilay Square, in Ankara, is outside the map.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Only one of the places matching the query lies in view, so the list has one row.
        assertEquals("Sultanahmet Square", row(list, 0, R.id.adres));
        click(list, 0);
        assertTrue(search.isFinishing());
        // The search result is handed to main by hand for the recorded request; main then moves
        // the camera to the place at zoom 16.
        shadowOf(main).receiveResult(request[0], Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitUntil(() -> near(map.getCameraPosition().target, 41.0054, 28.9768) && map.getCameraPosition().zoom == 16f);

        // Reopened with no query typed, the search lists the earlier pick as a recent search.
        MapSearchActivity_ again = openSearch(main, request);
        ListView recent = again.findViewById(R.id.listViewSearch);
        waitUntil(() -> recent.getAdapter().getCount() == 1);
        assertEquals("Sultanahmet Square", row(recent, 0, R.id.adres));
    }

    @Test
    public void recentSearchesBelongToTheirUser() {
        MainActivity_ main = logInToMain("demo", "demo123");
        GoogleMap map = mapTab(main, 6);
        look(map, 41.01, 28.98, 11);
        Intent[] request = new Intent[1];
        MapSearchActivity_ search = openSearch(main, request);
        ListView list = search.findViewById(R.id.listViewSearch);
        ((TextView) search.findViewById(R.id.vehiclesearch)).setText("pier");
        // Picking this result stores it as a recent search for the demo user.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        click(list, 0);

        // Demo's session is lost; another user of the company logs in on the same phone.
        backend.endSessionsOf("demo");
        // A manual refresh sends a request that the backend now refuses, which takes main back to
        // the login screen.
        fragment(main, FleetTrackingFragment.class).onRefresh();
        started(main, LoginActivity_.class);
        // A second user of the same company logs in on the same device.
        MainActivity_ other = logInToMain("dispatcher", "dispatch123");
        mapTab(other, 6);
        MapSearchActivity_ theirs = openSearch(other, request);
        // The recent searches are read in the background; the progress bar goes when they are shown.
        waitUntil(() -> theirs.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The list is read only after the progress bar is gone, so an empty list means this user
        // has no recent searches, rather than that they have not loaded yet.
        assertEquals(0, ((ListView) theirs.findViewById(R.id.listViewSearch)).getAdapter().getCount());
    }

    @Test
    public void theDetailedSearchByPlateShowsTheVehicleOnTheMapTab() {
        MainActivity_ main = logInToMain("demo", "demo123");
        GoogleMap map = mapTab(main, 6);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
        // The pager is moved to page 0 first, so the last check shows that the detailed search
        // switched it back to the map page.
        Intent[] request = new Intent[1];
        MapSearchActivity_ search = openSearch(main, request);
        search.findViewById(R.id.detailedSearch).performClick();
        DetailedSearchActivity_ detailed = start(DetailedSearchActivity_.class, started(search, DetailedSearchActivity_.class));
        detailed.findViewById(R.id.detailed_search_vehicle).performClick();
        // Picking the vehicle mode shows its form; idling lets that happen before the field is
        // filled.
        ShadowLooper.idleMainLooper();
        ((TextView) detailed.findViewById(R.id.tvVehicle)).setText("ank 402");
        // The query is in lowercase and still finds exactly one vehicle.
        detailed.findViewById(R.id.btnSearchVehicle).performClick();
        waitUntil(() -> detailed.findViewById(R.id.searchDataList) != null);
        ListView results = detailed.findViewById(R.id.searchDataList);
        assertEquals(1, results.getAdapter().getCount());
        click(results, 0);
        Intent back = started(detailed, MainActivity_.class);
        // The return intent must carry CLEAR_TOP so the existing main screen is reused, and the
        // detailed search must finish itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(detailed.isFinishing());
        // The map ends centered on the found vehicle at zoom 16, with the pager back on page 2.
        waitUntil(() -> near(map.getCameraPosition().target, 39.9208, 32.8541) && map.getCameraPosition().zoom == 16f);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void theDetailedSearchListsAddressesAndSaysWhenNothingIsFound() {
        MainActivity_ main = logInToMain("demo", "demo123");
        mapTab(main, 6);
        Intent[] request = new Intent[1];
        MapSearchActivity_ search = openSearch(main, request);
        search.findViewById(R.id.detailedSearch).performClick();
        DetailedSearchActivity_ detailed = start(DetailedSearchActivity_.class, started(search, DetailedSearchActivity_.class));

        detailed.findViewById(R.id.detailed_search_driver).performClick();
        ShadowLooper.idleMainLooper();
        ((TextView) detailed.findViewById(R.id.tvDriver)).setText("nobody");
        detailed.findViewById(R.id.btnSearchDriver).performClick();
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog));
        // The alert title is compared with the app's no-data string resource, not with server
        // text.
        assertEquals(detailed.getString(R.string.noDataTurkishAlert), text(alert().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        alert().dismiss();
        // The alert is dismissed and back is pressed before the address mode is chosen on the same
        // screen.
        detailed.onBackPressed();
        ShadowLooper.idleMainLooper();

        detailed.findViewById(R.id.detailed_search_by_address).performClick();
        ShadowLooper.idleMainLooper();
        Spinner province = detailed.findViewById(R.id.spProvince);
        Spinner district = detailed.findViewById(R.id.spDistrict);
        Spinner street = detailed.findViewById(R.id.spStreet);
        // Province, district and street load one after another: each selection at index 1 loads
        // the next list, with three entries each here.
        waitUntil(() -> province.getAdapter().getCount() == 3);
        province.setSelection(1);
        waitUntil(() -> district.getAdapter().getCount() == 3);
        // A spinner may report its choice once more, which loads the list below again: let it land.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // settle sleeps 300 ms of real time so a reload caused by a repeated selection answers
        // before the count is checked again.
        settle();
        waitUntil(() -> district.getAdapter().getCount() == 3);
        district.setSelection(1);
        waitUntil(() -> street.getAdapter().getCount() == 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        waitUntil(() -> street.getAdapter().getCount() == 3);
        street.setSelection(1);
        ShadowLooper.idleMainLooper();
        detailed.findViewById(R.id.btnSearchAddress).performClick();
        waitUntil(() -> detailed.findViewById(R.id.searchDataList) != null);
        ListView results = detailed.findViewById(R.id.searchDataList);
        // The address search lists two results.
        assertEquals(2, results.getAdapter().getCount());
    }

    @Test
    public void aDriverSearchAnsweredAfterTheScreenWasMadeAnewShowsNothing() {
        logInToMain("demo", "demo123");
        // Built directly rather than through start, so @After does not pause it; the test destroys
        // it itself at the end.
        ActivityController<DetailedSearchActivity_> detailed = Robolectric.buildActivity(DetailedSearchActivity_.class).setup();
        detailed.get().findViewById(R.id.detailed_search_driver).performClick();
        ShadowLooper.idleMainLooper();
        ((TextView) detailed.get().findViewById(R.id.tvDriver)).setText("nobody");
        detailed.get().findViewById(R.id.btnSearchDriver).performClick();
        // The screen is recreated while the driver request is still being answered.
        detailed.recreate();
        // Waiting for exactly one request shows that recreation did not send the search again;
        // settle then lets the answer land.
        waitUntil(() -> backend.requestsTo(NetworkService.DETAILED_SEARCH_DRIVER) == 1);
        settle();
        // No alert appears, so an answer arriving after recreation shows nothing on either
        // instance.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof AlertDialog));
        detailed.pause().stop().destroy();
    }

    @Test
    public void aNearbyRequestWaitingForItsFixEndsWithTheMap() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled and fine location granted, so tapping nearby registers for location
        // updates instead of stopping at a permission or settings step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity_ login = launch();
        logIn(login, "demo", "demo123");
        // Main is built directly so the test can take it through pause, stop and destroy itself.
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class, started(login, MainActivity_.class)).setup();
        mapTab(main.get(), 6);
        mapFragment(main.get()).getView().findViewById(R.id.tvVehiclesNearby).performClick();
        // The nearby tap leaves exactly one location listener waiting for a fix.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
        main.pause().stop().destroy();
        // Destroying main must remove that listener.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theMapSettingsApplyToTheMapAndTheCard() {
        MainActivity_ main = logInToMain("demo", "demo123");
        GoogleMap map = mapTab(main, 6);
        Intent[] request = new Intent[1];
        MapSearchActivity_ search = openSearch(main, request);
        search.findViewById(R.id.mapSearchsettings).performClick();
        MapSettingsAcitivity_ settings = start(MapSettingsAcitivity_.class, started(search, MapSettingsAcitivity_.class));
        settings.findViewById(R.id.openStreetMap).performClick();
        settings.findViewById(R.id.ixralinTrafficToggle).performClick();
        settings.findViewById(R.id.showAddressLayer).performClick();
        settings.findViewById(R.id.driverToggle).performClick();
        settings.findViewById(R.id.rbNavWaze).performClick();
        // Six of the card's eight settings on: reopened, the two ignition settings stay off.
        for (int toggle : new int[]{R.id.speedToggle, R.id.driverGsmToggle, R.id.driverInitialIgnitionToggle, R.id.vehicleLabelToggle, R.id.batteryLevelToggle}) {
            // With driverToggle clicked above, these five clicks give six settings on.
            settings.findViewById(toggle).performClick();
        }
        // Each screen is left with back; the map picks up the settings once the search screen
        // closes.
        settings.onBackPressed();
        search.findViewById(R.id.mapSearchsettings).performClick();
        MapSettingsAcitivity_ reopened = start(MapSettingsAcitivity_.class, started(search, MapSettingsAcitivity_.class));
        // Both ignition settings are still off when the screen is reopened, so the saved settings
        // were read back.
        assertFalse(((CompoundButton) reopened.findViewById(R.id.driverIgnitionStateToggle)).isChecked());
        assertFalse(((CompoundButton) reopened.findViewById(R.id.driverLastIgnitionToggle)).isChecked());
        reopened.onBackPressed();
        search.onBackPressed();

        waitUntil(() -> map.getTileOverlays().size() == 2);
        // The tile-based map type sets the base map to none and draws its tiles as an overlay;
        // traffic is on as well.
        assertEquals(GoogleMap.MAP_TYPE_NONE, map.getMapType());
        assertTrue(map.isTrafficEnabled());
        List<String> tiles = new ArrayList<>();
        for (TileOverlay overlay : map.getTileOverlays()) {
            tiles.add(((UrlTileProvider) overlay.getTileProvider()).getTileUrl(1, 2, 3).toString());
        }
        // getTileUrl is called with x 1, y 2 and zoom 3, so the base-map URL ends in 3/1/2.png;
        // removing it leaves only the address layer.
        assertTrue(tiles.toString(), tiles.remove("https://tile.openstreetmap.de/3/1/2.png"));
        // The remaining overlay asks the WMS service for the address layer.
        assertTrue(tiles.get(0), tiles.get(0).startsWith("https://maps.invalid/tiles/IXR01/wms?") && tiles.get(0).contains("layers=anatolia_addresses"));

        View card = card(main, map, "34 ABC 101");
        // The driver setting adds the driver name to the card.
        assertEquals("Driver: Ali Kaya", text(card, R.id.tvDriverName));
        card.findViewById(R.id.tvFaVehicleNavigation).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Waze is chosen as the navigation app and is not installed, so navigation only shows this
        // toast.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.message_app_not_installed_waze)));
    }

    @Test
    public void aSharedPositionLinkOpensAPinThere() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ng.brand.example/#!/tracking/map?latitude=41.0082&longitude=28.9784"));
        assertEquals(LoginActivity_.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        LoginActivity_ login = start(LoginActivity_.class, link);
        // Login forwards the link to the pin screen and finishes itself.
        Intent pin = started(login, MapPinActivity_.class);
        assertTrue(login.isFinishing());
        MapPinActivity_ screen = start(MapPinActivity_.class, pin);
        GoogleMap map = map(screen.getWindow().getDecorView(), 1);
        // The pin screen's map shows one marker at the link's coordinates, with the camera
        // centered there.
        assertTrue(near(map.getMarkers().get(0).getPosition(), 41.0082, 28.9784));
        assertTrue(near(map.getCameraPosition().target, 41.0082, 28.9784));
    }
}
