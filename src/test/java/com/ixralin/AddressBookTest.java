/*
 * Drives the address book after a real login. The list is read straight from its cursor adapter,
 * and the form is read and filled through its views by id. Each test first waits for the three
 * saved places, then acts and polls again, because the list reloads from the network after every
 * change. Address look-ups are caught as started-service intents. The spice binder registered in
 * setup serves every bind the screen makes during the test.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.ixralin.activities.AddressBookActivity_;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.services.FetchAddressIntentService_;
import com.octo.android.robospice.UncachedSpiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The address book: the company's saved places, a place's details, editing one, adding a point picked on the map. */
public class AddressBookTest extends AppTest {

    private ServiceController<UncachedSpiceService> spiceService;

    /** The presenter's SpiceManager gets the binder of a service created here (see MessagesTest). */
    @Before
    public void letTheSpiceServiceBind() {
        // Robolectric does not start a bound service by itself, so the service is created here and
        // its binder is registered for its component name; any bindService call to that component
        // then receives this binder.
        Application app = RuntimeEnvironment.getApplication();
        spiceService = Robolectric.buildService(UncachedSpiceService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UncachedSpiceService.class),
                spiceService.get().onBind(new Intent(app, UncachedSpiceService.class)));
    }

    @After
    public void stopTheSpiceService() {
        // Destroys this test's service, so the next test binds a fresh one.
        spiceService.destroy();
    }

    private static AddressBookActivity_ openAddressBook() {
        LoginActivity_ login = launch();
        logIn(login, "demo", "demo123");
        // started takes the main screen's intent off the login screen's queue; the address book is
        // then launched with an intent built from the login screen, not from the main screen.
        started(login, MainActivity_.class);
        return start(AddressBookActivity_.class, AddressBookActivity_.intent(login).get());
    }

    /** The list's rows as "name|geometry". */
    private static List<String> rows(AddressBookActivity_ book) {
        List<String> rows = new ArrayList<>();
        ListView list = book.findViewById(R.id.lvAddressBook);
        // The guard lets the list be missing or still empty: the method then returns an empty
        // list, so a waitUntil on its size keeps polling instead of throwing.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each adapter item is the cursor moved to that row, so its columns are read by name.
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            rows.add(row.getString(row.getColumnIndex("name")) + "|" + row.getString(row.getColumnIndex("geometry")));
        }
        return rows;
    }

    private static void click(AddressBookActivity_ book, int position) {
        ListView list = book.findViewById(R.id.lvAddressBook);
        // No row view is passed; the click goes by position and the adapter's row id.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** The last request the form sent to the address service. */
    private static Intent lastAddressLookUp(AddressBookActivity_ book) {
        Intent last = null;
        // Drains every queued started-service intent and keeps the newest. This empties the queue,
        // so a later call sees only requests made after this one; it returns null when none came.
        for (Intent next; (next = shadowOf(book).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    private static void type(AddressBookActivity_ book, int id, String text) {
        ((EditText) book.findViewById(id)).setText(text);
    }

    @Test
    public void theListShowsTheCompanysPlacesAndAnEditedPointComesBackChanged() {
        AddressBookActivity_ book = openAddressBook();
        // The list loads over the network; in the expected order the polygon comes third.
        waitUntil(() -> rows(book).size() == 3);
        assertEquals(List.of("Ankara warehouse|POINT(32.8597 39.9334)", "Central depot|POINT(28.9784 41.0082)",
                "Port area|POLYGON((29.00 41.00, 29.02 41.00, 29.02 41.02, 29.00 41.02, 29.00 41.00))"), rows(book));

        // A polygon's form has no address picker.
        click(book, 2);
        // Waiting on the name field covers both the form being shown and its fields being filled
        // for the clicked place.
        waitUntil(() -> book.findViewById(R.id.etName) != null && text(book, R.id.etName).equals("Port area"));
        assertEquals(View.GONE, book.findViewById(R.id.btnAddress).getVisibility());
        book.onBackPressed();

        // A long tap offers the details: the place's geometry, from the server.
        waitUntil(() -> rows(book).size() == 3);
        ListView list = book.findViewById(R.id.lvAddressBook);
        // The listener is called directly for row 0, and the dialog's first entry opens that
        // place's details.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getAdapter().getItemId(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The detail must equal row 0's geometry as listed above.
        waitUntil(() -> book.findViewById(R.id.tvAddressBookDetail) != null
                && text(book, R.id.tvAddressBookDetail).equals("POINT(32.8597 39.9334)"));
        book.onBackPressed();

        // Leaving a form reloads the list, so its rows are awaited again before the next click.
        waitUntil(() -> rows(book).size() == 3);
        click(book, 1);
        waitUntil(() -> book.findViewById(R.id.etName) != null && text(book, R.id.etName).equals("Central depot"));
        assertEquals("Loading bays 1-6", text(book, R.id.etDescription));
        // Opening a point's form already asks for its address. POINT(28.9784 41.0082) is longitude
        // then latitude, so the look-up carries latitude 41.0082.
        assertEquals(41.0082, lastAddressLookUp(book).getDoubleExtra("latitude", 0), 0);
        type(book, R.id.etName, "Main depot");
        book.findViewById(R.id.btnSubmit).performClick();

        // An edit keeps three rows and changes row 1 in place; a new row would make four.
        waitUntil(() -> rows(book).size() == 3 && rows(book).get(1).equals("Main depot|POINT(28.9784 41.0082)"));
    }

    @Test
    public void aPointPickedOnTheMapIsLookedUpSavedAndListed() {
        AddressBookActivity_ book = openAddressBook();
        waitUntil(() -> rows(book).size() == 3);
        book.findViewById(R.id.fabAdd).performClick();
        waitUntil(() -> book.findViewById(R.id.btnAddress) != null);
        book.findViewById(R.id.btnAddress).performClick();

        waitUntil(() -> book.findViewById(R.id.mapView) != null);
        // A one-slot array lets the callback hand the map out; the test then waits until the
        // screen has set its own click listener.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) book.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        waitUntil(() -> map[0] != null && map[0].getOnMapClickListener() != null);
        // Calls the screen's listener as a tap would, at latitude 41.05, longitude 28.95.
        map[0].getOnMapClickListener().onMapClick(new LatLng(41.05, 28.95));

        // Back on the form, the address of the picked point is asked for.
        waitUntil(() -> book.findViewById(R.id.btnSubmit) != null);
        Intent fetch = lastAddressLookUp(book);
        assertEquals(41.05, fetch.getDoubleExtra("latitude", 0), 0);
        assertEquals(28.95, fetch.getDoubleExtra("longitude", 0), 0);
        // Robolectric's geocoder knows no addresses.
        Robolectric.buildService(FetchAddressIntentService_.class, fetch).create().get().onHandleIntent(fetch);
        waitUntil(() -> text(book, R.id.tvAddress).equals(book.getString(R.string.unknown_address)));

        type(book, R.id.etName, "North gate");
        type(book, R.id.etDescription, "Trucks only");
        book.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> rows(book).size() == 4);
        // The new point is stored as POINT(longitude latitude), so 28.95 then 41.05. It lands at
        // index 2, between Central depot and Port area, which matches the rows' name order.
        assertEquals("North gate|POINT(28.95 41.05)", rows(book).get(2));
    }
}
