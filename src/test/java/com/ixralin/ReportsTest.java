/*
 * Walks the report wizard from login to the in-app viewer and the maps it opens, then checks the
 * date-range rules and delivery by e-mail. The helpers follow the wizard's steps: openReports
 * reaches the list of report types, pick taps a type, the rows of a subject tree and then "next",
 * preview sets a start date and taps preview, and viewer takes the ReportActivity the wizard
 * started and waits for its rows. Reader helpers flatten lists to text: a ListView by item names,
 * a RecyclerView by every TextView of each laid-out child. The class runs on a 2400dp-tall screen
 * through the h2400dp qualifier.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.activities.ReportActivity_;
import com.ixralin.activities.VehicleDetailsActivity_;
import com.ixralin.fragments.ReportPreviewFragment;
import com.ixralin.fragments.ReportTimeRangeFragment;
import com.ixralin.pojos.MenuItem;
import com.ixralin.ui.report.ReportActivity;
import com.ixralin.ui.report.detail.ReportDetailActivity;
import com.ixralin.ui.map.SingleLocationMapActivity;
import com.ixralin.ui.map.StartEndLocationsMapActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Reports: the wizard, the in-app viewer with its row detail and location maps, and reports by e-mail. */
@Config(qualifiers = "h2400dp")
public class ReportsTest extends AppTest {

    private static MainActivity_ logInToMain() {
        LoginActivity_ login = launch();
        logIn(login, "demo", "demo123");
        MainActivity_ main = start(MainActivity_.class, started(login, MainActivity_.class));
        // The moving-count text fills only after the main screen's data loads, so the menus are
        // used on a ready screen.
        waitUntil(() -> !text(main, R.id.tvMoving).isEmpty());
        return main;
    }

    /** Opens "report" from the main screen's menu and waits for the reports the user may run. */
    private static ReportActivity_ openReports(MainActivity_ main) {
        main.findViewById(R.id.btnRightAction).performClick();
        // The menu is a popup window, so the report item is found in the application's latest
        // popup rather than in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report).performClick();
        ReportActivity_ wizard = start(ReportActivity_.class, started(main, ReportActivity_.class));
        waitUntil(() -> ((ListView) wizard.findViewById(R.id.lvAuthorizedReportsList)).getAdapter() != null);
        return wizard;
    }

    /** The texts a list shows, one per row (a tree's rows by their names). */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Tree rows are MenuItem objects and are read by name; any other item shows as its
            // String.valueOf.
            Object item = list.getAdapter().getItem(i);
            rows.add(item instanceof MenuItem ? ((MenuItem) item).name : String.valueOf(item));
        }
        return rows;
    }

    /** Taps the row of a list (or of a tree's list) that shows the text. */
    private static void tap(View list, String row) {
        // A tree is a ViewGroup whose first child is its ListView; a plain ListView is used as it
        // is.
        ListView listView = list instanceof ListView ? (ListView) list : (ListView) ((ViewGroup) list).getChildAt(0);
        int position = rows(listView).indexOf(row);
        // On a miss, the message lists every row the list holds.
        assertTrue(row + " in " + rows(listView), position >= 0);
        // The click uses a freshly built row view, with the position doubling as the item id.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idling first commits any pending fragment transactions.
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        // A breadth-first search: the copied list grows with each fragment's children while it is
        // being walked, and the bound is re-read on every pass, so nested fragments are reached.
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void pickDate(View field, DateTime date) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Joda counts months 1 to 12 while the picker counts 0 to 11, so March (3) is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // Confirming writes the date into the field; idling lets the field's listener finish.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sets the preview's start date and taps "preview". */
    private static void preview(ReportActivity_ wizard, DateTime startDate) {
        View page = fragment(wizard, ReportPreviewFragment.class).getView();
        pickDate(page.findViewById(R.id.loStartDate), startDate);
        page.findViewById(R.id.mailpreview).performClick();
    }

    /** The texts of each row the viewer's list shows, once it holds the given number. */
    private static List<List<String>> rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> {
            // Each poll advances the main looper by 20 ms, so delayed posts and the list's layout
            // get to run between checks.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // The list is ready only when the count matches, no adapter update is pending, and
            // layout has settled. For a count of 0, no children are needed; otherwise at least one
            // must be laid out.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && !list.hasPendingAdapterUpdates()
                    && !list.isLayoutRequested() && (count == 0 || list.getChildCount() > 0);
        });
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows;
    }

    /**
     * TextView subclasses, such as buttons and edit fields, are included; the walk is depth first,
     * so texts keep their on-screen nesting order.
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

    /** Taps the report type (unless null), then the rows of the tree that pick the subjects, then "next". */
    private static void pick(ReportActivity_ wizard, String type, int tree, String... rows) {
        // A null type skips the type list, for when the wizard has already passed it, as in the
        // canbus flow after the sensors.
        if (type != null) {
            waitUntil(() -> ((ListView) wizard.findViewById(R.id.lvAuthorizedReportsList)).getAdapter() != null
                    && ((ListView) wizard.findViewById(R.id.lvAuthorizedReportsList)).getAdapter().getCount() > 0);
            tap(wizard.findViewById(R.id.lvAuthorizedReportsList), type);
        }
        // The wait is for the tree's inner ListView to get its adapter, not just for the tree view
        // to exist.
        waitUntil(() -> wizard.findViewById(tree) != null && ((ListView) ((ViewGroup) wizard.findViewById(tree)).getChildAt(0)).getAdapter() != null);
        View list = wizard.findViewById(tree);
        for (String row : rows) {
            tap(list, row);
        }
        wizard.findViewById(R.id.fabNext).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The report the viewer opened from the wizard, once it shows the given number of rows. */
    private static ReportActivity viewer(ReportActivity_ wizard, int count) {
        ReportActivity viewer = start(ReportActivity.class, started(wizard, ReportActivity.class));
        rows(viewer, R.id.recyclerView, count);
        return viewer;
    }

    /** The picked columns ("label: value" lines) of each row the viewer shows. */
    private static List<String> majors(ReportActivity viewer, int count) {
        List<String> majors = new ArrayList<>();
        for (List<String> row : rows(viewer, R.id.recyclerView, count)) {
            // The second text of each row is the picked-columns block that the tests compare.
            majors.add(row.get(1));
        }
        return majors;
    }

    /** Opens the row's detail, then the map its coordinates open, and returns the map's markers. */
    private static List<Marker> map(ReportActivity viewer, int row, Class<? extends Activity> mapScreen, int fields, List<String> field) {
        ((RecyclerView) viewer.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        ReportDetailActivity detail = start(ReportDetailActivity.class, started(viewer, ReportDetailActivity.class));
        // The detail must hold the given label and value pair among exactly that many fields
        // before its map button is used.
        assertTrue(rows(detail, R.id.recyclerView, fields).contains(field));
        waitUntil(() -> detail.findViewById(R.id.imgBtnShowInMap).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.imgBtnShowInMap).performClick();
        Activity map = start(mapScreen, started(detail, mapScreen));
        GoogleMap[] shown = new GoogleMap[1];
        ((MapView) map.findViewById(R.id.mapView)).getMapAsync(ready -> shown[0] = ready);
        // The wait ends only once the map has markers, since the screen may add them after the map
        // is ready.
        waitUntil(() -> shown[0] != null && !shown[0].getMarkers().isEmpty());
        return shown[0].getMarkers();
    }

    @Test
    public void aReportFromTheMenuListsThePickedVehiclesTripsFiltersThemAndMapsATrip() {
        ReportActivity_ wizard = openReports(logInToMain());
        // The company may run 15 reports; the app keeps the 14 types it knows.
        List<String> types = rows((ListView) wizard.findViewById(R.id.lvAuthorizedReportsList));
        assertEquals(14, types.size());
        assertFalse(types.contains("Tachograph download"));
        // The subject tree is tapped fleet, then group, then vehicle.
        pick(wizard, "Movement", R.id.lvVehicles, "Istanbul", "Distribution", "34 ABC 101");
        preview(wizard, DateTime.now().minusDays(2));

        ReportActivity viewer = viewer(wizard, 2);
        assertEquals("Movement", viewer.getSupportActionBar().getTitle());
        assertEquals(List.of("Work time: 1:00\nIdle time: 0:00\nStop time: 20:00\nDistance (km): 13.4",
                "Work time: 2:00\nIdle time: 0:30\nStop time: 1:00\nDistance (km): 18.9"), majors(viewer, 2));
        // The summary has six rows; the last two hold the vehicles and the record count.
        List<List<String>> summary = rows(viewer, R.id.recyclerViewSummary, 6);
        assertEquals(List.of(List.of("Vehicles", "34 ABC 101"), List.of("Records", "2")), summary.subList(4, 6));

        ((EditText) viewer.findViewById(R.id.etFilter)).setText("18.9");
        assertEquals(1, majors(viewer, 1).size());
        // The start and end map gets two markers: the start first, then the end.
        List<Marker> markers = map(viewer, 0, StartEndLocationsMapActivity.class, 15, List.of("Start address", "Millet Cd., Fatih, Istanbul"));
        assertEquals(2, markers.size());
        assertEquals("Millet Cd., Fatih, Istanbul", markers.get(0).getTitle());
        assertEquals(new LatLng(41.0058, 28.95), markers.get(0).getPosition());
        assertEquals("Ordu Cd., Fatih, Istanbul", markers.get(1).getTitle());
        assertEquals(new LatLng(41.014, 28.9752), markers.get(1).getPosition());
    }

    @Test
    public void aReportFromAVehiclesDetailsIsForThatVehicleAloneAndMapsARowsLocation() {
        MainActivity_ main = logInToMain();
        ListView fleet = main.findViewById(R.id.lvFleetTracking);
        // With all six vehicles listed, the third (position 2) is opened.
        waitUntil(() -> fleet.getAdapter().getCount() == 6);
        fleet.performItemClick(fleet.getAdapter().getView(2, null, fleet), 2, 2);
        VehicleDetailsActivity_ details = start(VehicleDetailsActivity_.class, started(main, VehicleDetailsActivity_.class));
        // An empty status means the details are not loaded yet.
        waitUntil(() -> !text(details, R.id.tvStatus).isEmpty());
        details.findViewById(R.id.btnGetReport).performClick();
        ReportActivity_ wizard = start(ReportActivity_.class, started(details, ReportActivity_.class));
        ListView types = wizard.findViewById(R.id.lvAuthorizedReportsList);
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
        // No driver report and no vehicle picker for one vehicle.
        assertEquals(13, types.getAdapter().getCount());
        // From a single vehicle, tapping the type goes straight to the preview page, with no tree
        // to pick from.
        tap(types, "Fuel load detail");
        preview(wizard, DateTime.now().minusDays(2));

        ReportActivity viewer = viewer(wizard, 1);
        assertEquals(List.of("Station: Fatih station\nReceipt no: B-20731\nFuel company: Anka Fuel\nPrice: 3990.0"), majors(viewer, 1));
        assertEquals(List.of("Vehicles", "34 ABC 101"), rows(viewer, R.id.recyclerViewSummary, 6).get(4));
        // A single-location row maps to one marker at that row's coordinates.
        List<Marker> markers = map(viewer, 0, SingleLocationMapActivity.class, 12, List.of("Amount (l)", "95.0"));
        assertEquals(1, markers.size());
        assertEquals("Ordu Cd., Fatih, Istanbul", markers.get(0).getTitle());
        assertEquals(new LatLng(41.014, 28.9752), markers.get(0).getPosition());
    }

    @Test
    public void theDriverReportPicksDriversAndTheCanbusReportSensorsThenVehicles() {
        MainActivity_ main = logInToMain();
        ReportActivity_ wizard = openReports(main);
        // One pick can span drivers from two fleets; each driver gives one row in the report.
        pick(wizard, "Driver-based activity summary", R.id.lvDrivers, "Istanbul", "Distribution", "Ali Kaya", "Ankara", "Ankara trucks", "Zeynep Arslan");
        preview(wizard, DateTime.now().minusDays(2));
        ReportActivity viewer = viewer(wizard, 2);
        assertEquals(List.of("Driver code: 501\nDistance (km): 262.0\nWork time: 3:00\nStop time: 22:00",
                "Driver code: 504\nDistance (km): 11.0\nWork time: 1:20\nStop time: 0:00"), majors(viewer, 2));

        ReportActivity_ canbus = openReports(main);
        tap(canbus.findViewById(R.id.lvAuthorizedReportsList), "Cruise computer detail");
        ListView sensors = canbus.findViewById(R.id.lvCanbusSensorList);
        // The cruise-computer report lists five sensors before any vehicle is chosen.
        waitUntil(() -> sensors.getAdapter() != null && sensors.getAdapter().getCount() == 5);
        tap(sensors, "Engine speed (rpm)");
        tap(sensors, "Fuel level (%)");
        canbus.findViewById(R.id.fabNext).performClick();
        // Back from the vehicles, once their tree is in: the reloaded list has each sensor once, the two still ticked.
        waitUntil(() -> canbus.findViewById(R.id.lvVehicles) != null
                && ((ListView) ((ViewGroup) canbus.findViewById(R.id.lvVehicles)).getChildAt(0)).getAdapter() != null);
        canbus.onBackPressed();
        ListView[] reloaded = new ListView[1];
        // The sensor list view is rebuilt on return, so it is looked up on every poll through the
        // array. The two taps must survive as the checked count.
        waitUntil(() -> (reloaded[0] = canbus.findViewById(R.id.lvCanbusSensorList)) != null
                && reloaded[0].getAdapter() != null && reloaded[0].getCheckedItemCount() == 2);
        // Still five items: the reload does not add the sensors a second time.
        assertEquals(5, reloaded[0].getAdapter().getCount());
        canbus.findViewById(R.id.fabNext).performClick();
        // The type is already chosen, so pick only taps the vehicle tree.
        pick(canbus, null, R.id.lvVehicles, "Istanbul", "Distribution", "34 ABC 102");
        preview(canbus, DateTime.now().minusDays(2));
        viewer = viewer(canbus, 2);
        assertEquals(List.of("Fleet: Istanbul\nGroup: Distribution\nDriver: Ayse Demir\nValues: Engine speed (rpm): 1500.0, Fuel level (%): 58.0",
                "Fleet: Istanbul\nGroup: Distribution\nDriver: Ayse Demir\nValues: Engine speed (rpm): 0.0, Fuel level (%): 57.0"), majors(viewer, 2));
    }

    @Test
    public void aReportWithNoRowsSaysSo() {
        ReportActivity_ wizard = openReports(logInToMain());
        pick(wizard, "Activity summary", R.id.lvVehicles, "Istanbul", "Service vans", "34 SRV 301");
        // No date is picked, so the preview uses the page's own default range.
        fragment(wizard, ReportPreviewFragment.class).getView().findViewById(R.id.mailpreview).performClick();
        ReportActivity viewer = viewer(wizard, 0);
        waitUntil(() -> viewer.findViewById(R.id.tvMessage).getVisibility() == View.VISIBLE);
        assertEquals("The report has no results.", text(viewer, R.id.tvMessage));
        // The sixth summary row reports zero records.
        assertEquals(List.of("Records", "0"), rows(viewer, R.id.recyclerViewSummary, 6).get(5));
    }

    /** Taps "preview" with the range from the start date and checks the screen refuses it with the message. */
    private static void refused(ReportActivity_ wizard, DateTime startDate, int message, Object... args) {
        preview(wizard, startDate);
        // The toast must carry the rule's message, with its arguments filled in.
        assertEquals(wizard.getString(message, args), ShadowToast.getTextOfLatestToast());
        // Every started intent is drained, and none may be the viewer, so a refused range never
        // opens a report.
        for (Intent next = shadowOf(wizard).getNextStartedActivity(); next != null; next = shadowOf(wizard).getNextStartedActivity()) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(ReportActivity.class.getName()));
        }
        // The two backs step out of the preview, so the next pick can tap a type again.
        wizard.onBackPressed();
        wizard.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachDateRangeRuleRefusesARangePastItBeforeAnythingIsSent() {
        ReportActivity_ wizard = openReports(logInToMain());
        DateTime today = DateTime.now();
        pick(wizard, "Activity detail", R.id.lvVehicles, "Istanbul", "Distribution", "34 ABC 101", "34 ABC 102");
        // A detail report takes only one vehicle; here two are picked with a same-day range.
        refused(wizard, today, R.string.you_must_to_select_single_vehicle_for_detail_report);
        pick(wizard, "Violation detail", R.id.lvVehicles, "Istanbul", "Distribution", "34 ABC 101");
        // One day back is already past the 24-hour limit of this report.
        refused(wizard, today.minusDays(1), R.string.report_datediff_greater_than_24_hours);
        // 960 days over the six vehicles: 160.
        pick(wizard, "Vehicle status and distance", R.id.lvVehicles, "All");
        // A start 170 days back goes past the 160-day limit, which comes from spreading 960 days
        // over six vehicles.
        refused(wizard, today.minusDays(170), R.string.msg_max_date_range_x_days_at_most, "160");
        pick(wizard, "Activity summary", R.id.lvVehicles, "Istanbul", "Distribution", "34 ABC 101");
        // Four days back goes past the 72-hour limit.
        refused(wizard, today.minusDays(4), R.string.report_datediff_greater_than_72_hours);
        pick(wizard, "Cruise computer summary", R.id.lvVehicles, "Istanbul", "Distribution", "34 ABC 101");
        // Summary reports refuse a start date only two days back.
        refused(wizard, today.minusDays(2), R.string.report_startdate_error_for_summary_reports);
        // A range a month back ends on today's day of the month, not today.
        pick(wizard, "Cruise computer summary", R.id.lvVehicles, "Istanbul", "Distribution", "34 ABC 101");
        // With the end moved a month back, a start one day before it gives a range the screen
        // accepts, and the viewer starts.
        pickDate(fragment(wizard, ReportPreviewFragment.class).getView().findViewById(R.id.loEndDate), today.minusMonths(1));
        preview(wizard, today.minusMonths(1).minusDays(1));
        started(wizard, ReportActivity.class);
    }

    @Test
    public void aReportByEMailIsAskedForWithTheFlagAndTheAppSaysItWasSent() {
        ReportActivity_ wizard = openReports(logInToMain());
        pick(wizard, "Activity summary", R.id.lvVehicles, "Istanbul", "Distribution", "34 ABC 101", "34 ABC 102");
        // A tab layout's first child is the strip that holds the tab views; its second tab opens
        // the time-range page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) wizard.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        View page = fragment(wizard, ReportTimeRangeFragment.class).getView();
        page.findViewById(R.id.rbLastWeek).performClick();
        page.findViewById(R.id.mailreport).performClick();
        // The wait is on the toast text, because the mail request finishes asynchronously.
        waitUntil(() -> wizard.getString(R.string.toast_report_has_been_sent_to_your_email_address).equals(ShadowToast.getTextOfLatestToast()));
        // The backend records exactly one mail request for the demo user, naming the report and
        // both picked vehicles' ids.
        assertEquals(List.of("1012 [7001, 7002] to deniz.yilmaz@anatolia.example"), backend.reportMailsOf("demo"));
        // Back at the report list.
        waitUntil(() -> wizard.findViewById(R.id.lvAuthorizedReportsList) != null);
    }
}
