/*
 * Drives the service-request tracking screens end to end under Robolectric against the `backend`
 * held by the base test class. Each test logs in, opens the tracking list from the main screen's
 * top-right popup, and reads the list back as rows of texts gathered from the RecyclerView's
 * laid-out children. Type filters go through the action-bar menu, and `show` waits until the
 * ListAdapter's current list has been replaced before it reads rows. `backend.failNext` makes one
 * named call fail, so error dialogs and fallbacks can be checked. The tall h2400dp qualifier lets
 * every row of the longest list be laid out at once, because `rows` sees only attached children.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.ui.service_request_tracking.ServiceRequestTrackingActivity;
import com.ixralin.ui.service_request_tracking.detail.ServiceRequestTrackingDetailActivity;
import com.ixralin.ui.service_request_tracking.detail_accessories.ServiceRequestTrackingDetailAccessoriesActivity;
import com.ixralin.ui.service_request_tracking.full_information.ServiceRequestTrackingFullInformationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Service request tracking from the main screen's top-right menu: requests, details, vehicles, accessories. */
@Config(qualifiers = "h2400dp")
public class ServiceRequestTrackingTest extends AppTest {

    /**
     * Logs in with the demo account, starts the main screen from the intent the login started, and
     * then taps its right action button. The popup is read from the shadow application's latest
     * popup window, so that read must come right after the click. The activity returned is built
     * from the intent the main screen started.
     */
    private static ServiceRequestTrackingActivity openServiceRequests() {
        LoginActivity_ login = launch();
        logIn(login, "demo", "demo123");
        MainActivity_ main = start(MainActivity_.class, started(login, MainActivity_.class));
        main.findViewById(R.id.btnRightAction).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btnServiceRequestTracking).performClick();
        return start(ServiceRequestTrackingActivity.class, started(main, ServiceRequestTrackingActivity.class));
    }

    /** The texts of the rows the screen's list shows, once its adapter holds the given number. */
    private static List<List<String>> rows(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Each poll runs the main looper for 20 ms so that posted adapter diffs and layout passes
        // can move forward between checks.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Without the pending-update and layout checks, the children could still show the
            // previous list even though the item count already matches. A count of 0 is allowed
            // with no children.
            return list.getAdapter().getItemCount() == count && !list.hasPendingAdapterUpdates()
                    && !list.isLayoutRequested() && (count == 0 || list.getChildCount() > 0);
        });
        List<List<String>> rows = new ArrayList<>();
        // Only attached children are read, so a list longer than the screen would give fewer rows
        // than count.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows;
    }

    /**
     * Walks the tree depth-first in child order, so texts come out in layout order. Buttons and
     * other TextView subclasses count as text, and views that are neither TextView nor ViewGroup
     * add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The position is a child index among the laid-out views, not an adapter position. The two
     * match here only because the list is never scrolled.
     */
    private static void tapRow(Activity screen, int position) {
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(position).performClick();
    }

    /** Picks an entry of the screen's action bar menu, as a tap on it does. */
    private static void pick(Activity screen, int title) {
        // Idles first so that any menu invalidation posted by the activity is applied before the
        // toolbar's menu is read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Menu menu = ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Titles are compared with the resolved string resource, so the match follows the
            // current locale.
            if (menu.getItem(i).getTitle().toString().equals(screen.getString(title))) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        // Reached only when no item in the menu carries that title.
        throw new AssertionError("no menu entry " + screen.getString(title));
    }

    /** Picks a type on the list screen and waits for the list it loads. */
    private static List<List<String>> show(Activity screen, int type, int count) {
        // The cast assumes the screen's list uses a ListAdapter.
        ListAdapter<?, ?> adapter = (ListAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        // The list instance is captured before the pick so that the wait below can compare by
        // identity. A reload that brings the same items in a new list still ends the wait.
        List<?> before = adapter.getCurrentList();
        pick(screen, type);
        waitUntil(() -> adapter.getCurrentList() != before);
        return rows(screen, count);
    }

    @Test
    public void theMenuEntryListsTheCompanysRequestsOfEachType() {
        // The list opens on the active type without any menu pick.
        ServiceRequestTrackingActivity screen = openServiceRequests();
        // Each row reads number, status, topic, target date and the vehicle marker, in that order.
        assertEquals(List.of(
                List.of("SRV-2026-0412", "Active", "Fuel level sensor installation", "24.06.2026 17:00", "Has vehicles"),
                List.of("SRV-2026-0398", "Active", "Contract renewal visit", "30.06.2026 12:00", "No vehicles")), rows(screen, 2));

        assertEquals(List.of(List.of("SRV-2026-0355", "Resolved", "GSM antenna replacement", "28.05.2026 17:00", "Has vehicles")),
                show(screen, R.string.menu_menuItemResolved, 1));
        assertEquals(List.of(List.of("SRV-2026-0301", "Canceled", "Device removal", "15.05.2026 17:00", "Has vehicles")),
                show(screen, R.string.menu_menuItemCanceled, 1));
        // "All" holds 4 rows: the 2 active ones, 1 resolved and 1 canceled. Only the first cell is
        // checked, and it is the first active request.
        assertEquals("SRV-2026-0412", show(screen, R.string.menu_menuItemAll, 4).get(0).get(0));
    }

    @Test
    public void aRequestShowsItsDetailsItsVehiclesAndTheirAccessories() {
        ServiceRequestTrackingActivity screen = openServiceRequests();
        // Waits for the two rows first so that child 0 exists when it is tapped.
        rows(screen, 2);
        tapRow(screen, 0);
        ServiceRequestTrackingFullInformationActivity info = start(ServiceRequestTrackingFullInformationActivity.class,
                started(screen, ServiceRequestTrackingFullInformationActivity.class));
        // The detail screen's title is the number of the tapped request.
        assertEquals("SRV-2026-0412", info.getSupportActionBar().getTitle());
        // Fifteen label/value pairs, one row each.
        assertEquals(List.of(List.of("Status", "Active"), List.of("Topic", "Fuel level sensor installation"),
                List.of("Responsible unit", "Field installation team"), List.of("Authorized service", "Kadikoy Telematics Service"),
                List.of("Authorized service address", "Bahariye Cd. 12, Kadikoy, Istanbul"), List.of("Authorized service contact", "Okan Sari"),
                List.of("Authorized service phone", "2165550101"), List.of("Creation date", "10.06.2026 09:15"),
                List.of("Target date", "24.06.2026 17:00"), List.of("Service location", "Customer address"),
                List.of("Remaining subtasks", "1"), List.of("Total number of tasks", "2"), List.of("Requested by", "Deniz Yilmaz"),
                List.of("Customer location", "Kadikoy, Istanbul"), List.of("Technical service", "Yes")), rows(info, 15));

        // The detail menu entry opens the list of the request's vehicles.
        pick(info, R.string.detail);
        ServiceRequestTrackingDetailActivity detail = start(ServiceRequestTrackingDetailActivity.class,
                started(info, ServiceRequestTrackingDetailActivity.class));
        assertEquals(List.of(
                List.of("Waiting for the vehicle", "Istanbul", "Service vans", "34 SRV 301", "410004", "Vanta", "Cargo 2", "5550001004"),
                List.of("Installed", "Ankara", "Ankara trucks", "06 ANK 401", "350005", "Tirex", "T 2545", "5550001005")), rows(detail, 2));

        // The second vehicle has no accessories, so its tap shows a toast instead of starting a
        // screen.
        tapRow(detail, 1);
        waitUntil(() -> "No accessories".equals(ShadowToast.getTextOfLatestToast()));
        // Only the next call to this path fails. The first tap below then gets the error dialog,
        // and the second tap on the same row succeeds.
        backend.failNext("/vehicle/7004/accessories");
        tapRow(detail, 0);
        waitUntil(() -> dialogMessage().equals("500 Internal Server Error"));
        tapRow(detail, 0);
        ServiceRequestTrackingDetailAccessoriesActivity accessories = start(ServiceRequestTrackingDetailAccessoriesActivity.class,
                started(detail, ServiceRequestTrackingDetailAccessoriesActivity.class));
        assertEquals(List.of(List.of("Fuel level sensor"), List.of("Door sensor")), rows(accessories, 2));
        // The message view is hidden when accessories are present.
        assertEquals(View.GONE, accessories.findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void aFailedCallShowsItsErrorAndAFailedVehicleTreeLeavesTheRequestsWithoutVehicles() {
        // Failing the first support list call makes opening the screen show the server's error in
        // a dialog.
        backend.failNext("/sm/support");
        ServiceRequestTrackingActivity screen = openServiceRequests();
        waitUntil(() -> dialogMessage().equals("500 Internal Server Error"));

        // The dialog count is taken before the next failure, so the wait below can tell a new
        // dialog from the one shown earlier.
        int shown = ShadowDialog.getShownDialogs().size();
        backend.failNext("/common/vehicletree");
        // With the vehicle tree failing, the list still loads, but every row reads "No vehicles",
        // even the first one that has vehicles when the call succeeds.
        assertEquals(List.of(
                List.of("SRV-2026-0412", "Active", "Fuel level sensor installation", "24.06.2026 17:00", "No vehicles"),
                List.of("SRV-2026-0398", "Active", "Contract renewal visit", "30.06.2026 12:00", "No vehicles")),
                show(screen, R.string.menu_menuItemActive, 2));
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == shown + 1);
        assertEquals("500 Internal Server Error", dialogMessage());
    }
}
