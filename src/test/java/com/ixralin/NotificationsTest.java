/*
 * Drives the notification features end to end under Robolectric. One helper logs in and reaches
 * the main screen. Another opens the list from the bell and waits until the empty view stops
 * showing the loading text. Reader helpers turn the list rows, the violation-type checkboxes and
 * the visible filter buttons into plain lists and maps for the assertions. The remote-config
 * defaults are the only state the tests share: a test turns request_violation_types_flag on before
 * opening the types so they are fetched, then turns it off so later screens read the stored
 * choice. The push and widget tests build their services directly and call them as the platform
 * would.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.activities.NotificationsActivity_;
import com.ixralin.firebase.AppFirebaseMessagingService;
import com.ixralin.services.WidgetIntentService_;
import com.ixralin.services.WidgetListViewService;
import com.ixralin.widget.FiloturkWidgetProvider;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Notifications: the list, the violation-type filter, push messages and the home-screen widget. */
public class NotificationsTest extends AppTest {

    /** The flag a test sets stays in the stand-in's memory: cleared after each test. */
    @After
    public void clearTheRemoteConfig() {
        // Empty defaults turn the flag off, so the next test starts with it off even if this one
        // failed before its own reset.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of());
    }

    /**
     * Each test that needs a session begins here: it logs in on a freshly launched login screen,
     * then builds the main screen from the intent that login started.
     */
    private static MainActivity_ logInToMain(String user, String password) {
        LoginActivity_ login = launch();
        logIn(login, user, password);
        return start(MainActivity_.class, started(login, MainActivity_.class));
    }

    /** Opens the list with the bell and waits for the first load. */
    private static NotificationsActivity_ openList(MainActivity_ main) {
        // The bell is btnRight, and the list screen is built from the intent the main screen fired
        // on that tap.
        main.findViewById(R.id.btnRight).performClick();
        NotificationsActivity_ list = start(NotificationsActivity_.class, started(main, NotificationsActivity_.class));
        // While the first fetch runs, the empty view shows the loading string. Any other text
        // means the load finished, whether it produced rows or the empty label, so the wait does
        // not depend on there being data.
        waitUntil(() -> !((TextView) list.findViewById(R.id.emptyView)).getText().toString().equals(list.getString(R.string.loading)));
        return list;
    }

    /** The details line of each row the list shows. */
    private static List<String> rows(NotificationsActivity_ list) {
        ListView view = list.findViewById(R.id.lvNotifications);
        List<String> rows = new ArrayList<>();
        // Each row is built fresh from the adapter (convertView null) rather than read from
        // laid-out children. The result therefore holds every item in adapter order, however many
        // the ListView has actually laid out.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            rows.add(((TextView) row.findViewById(R.id.tvDetails)).getText().toString());
        }
        return rows;
    }

    @Test
    public void theBellOpensTheCompanysNotificationsNewestFirstForTheChosenDays() {
        MainActivity_ main = logInToMain("demo", "demo123");
        main.findViewById(R.id.cont_notif_counter).performClick();
        // The counter area must open the list as well; this is checked before openList taps the
        // bell.
        started(main, NotificationsActivity_.class);
        NotificationsActivity_ list = openList(main);
        // The default range yields three rows, newest first.
        assertEquals(List.of("Engine idling for 35 minutes", "92 km/h where 70 km/h is allowed",
                "Harsh braking on Divanyolu Cd."), rows(list));

        // Widening to three days adds one older notification. Because the list stays newest first,
        // it lands last, at index 3.
        list.findViewById(R.id.btnNotificationsThreeDays).performClick();
        waitUntil(() -> rows(list).size() == 4);
        assertEquals("118 km/h where 90 km/h is allowed", rows(list).get(3));
    }

    @Test
    public void aCompanyWithoutNotificationsSeesTheEmptyList() {
        NotificationsActivity_ list = openList(logInToMain("tours", "tours123"));
        assertEquals(List.of(), rows(list));
        // Once loading ends with no rows, the empty view switches from the loading text to the
        // empty label.
        assertEquals(list.getString(R.string.label_empty_view), text(list, R.id.emptyView));
    }

    /** Opens the violation types from the list and waits for them. */
    private static RecyclerView openTypes(NotificationsActivity_ list) {
        // The settings button swaps the types view into the same screen, so the wait is for that
        // view to exist at all.
        list.findViewById(R.id.btnNotificationsSettings).performClick();
        waitUntil(() -> list.findViewById(R.id.violationTypesRecyclerView) != null);
        RecyclerView types = list.findViewById(R.id.violationTypesRecyclerView);
        // typeStates and tap only walk laid-out children, so the wait lasts until every adapter
        // item has a child view.
        waitUntil(() -> types.getAdapter() != null && types.getChildCount() == types.getAdapter().getItemCount());
        return types;
    }

    /** Each type's name and whether it shows checked. */
    private static Map<String, Boolean> typeStates(RecyclerView types) {
        // A LinkedHashMap keeps on-screen order, although assertEquals against Map.of compares
        // contents only.
        Map<String, Boolean> states = new LinkedHashMap<>();
        for (int i = 0; i < types.getChildCount(); i++) {
            View row = types.getChildAt(i);
            states.put(((TextView) row.findViewById(R.id.tvViolation)).getText().toString(),
                    ((CheckBox) row.findViewById(R.id.checkViolation)).isChecked());
        }
        return states;
    }

    private static void tap(RecyclerView types, String name) {
        for (int i = 0; i < types.getChildCount(); i++) {
            View row = types.getChildAt(i);
            // The row is matched by its displayed name, and the click goes to the checkbox, not
            // the row.
            if (((TextView) row.findViewById(R.id.tvViolation)).getText().toString().equals(name)) {
                row.findViewById(R.id.checkViolation).performClick();
                // Idling lets the checkbox's handlers finish before the caller goes on, for
                // example before back() makes the list re-read the checked types.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A type that is missing or renamed fails here with its name rather than passing silently.
        throw new AssertionError("no type " + name);
    }

    /** Back to the list, which reads the checked types again. */
    private static void back(NotificationsActivity_ list) {
        list.onBackPressed();
        // Going back rebuilds the list view in place, so the wait is for lvNotifications to
        // reappear.
        waitUntil(() -> list.findViewById(R.id.lvNotifications) != null);
    }

    /** The texts of the filter buttons that show. */
    private static List<String> filters(NotificationsActivity_ list) {
        List<String> filters = new ArrayList<>();
        // There are three fixed slots; only the visible ones are reported, in slot order, so
        // filter1 is always the first reported filter.
        for (int id : new int[] {R.id.filter1, R.id.filter2, R.id.filter3}) {
            if (list.findViewById(id).getVisibility() == View.VISIBLE) {
                filters.add(text(list, id));
            }
        }
        return filters;
    }

    @Test
    public void theCheckedTypesBecomeTheFiltersAndAnUncheckedOnesNotificationsHide() {
        MainActivity_ main = logInToMain("demo", "demo123");
        NotificationsActivity_ list = openList(main);
        // With the flag on, the types come fresh from the server, all unchecked.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("request_violation_types_flag", true));
        RecyclerView types = openTypes(list);
        assertEquals(Map.of("Speed violation", false, "Late start of work", false, "Harsh braking", false,
                "Driving out of working hours", false), typeStates(types));
        // The flag goes off right after the fetch, so every later opening of the types, including
        // the one on the new screen, reads the stored choice.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of());
        tap(types, "Speed violation");
        tap(types, "Harsh braking");
        back(list);
        // The checked types become filters in list order, not in tap order.
        assertEquals(List.of("Speed violation", "Harsh braking"), filters(list));
        // filter1 is Speed violation here, so only the one speed row stays.
        list.findViewById(R.id.filter1).performClick();
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("92 km/h where 70 km/h is allowed", rows(list).get(0));

        // Unchecking Speed violation leaves Harsh braking as the only filter, now in slot filter1.
        tap(openTypes(list), "Speed violation");
        back(list);
        assertEquals(List.of("Harsh braking"), filters(list));
        list.findViewById(R.id.filter1).performClick();
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("Harsh braking on Divanyolu Cd.", rows(list).get(0));

        // A new screen reads the choice back from Room (the flag is off: no server fetch).
        NotificationsActivity_ again = openList(main);
        assertEquals(List.of("Harsh braking"), filters(again));
        // The stored choice also shows as a ticked box when the types are reopened without a
        // fetch.
        assertEquals(true, typeStates(openTypes(again)).get("Harsh braking"));
    }

    @Test
    public void withEveryTypeUncheckedTheDefaultFiltersShow() {
        NotificationsActivity_ list = openList(logInToMain("demo", "demo123"));
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("request_violation_types_flag", true));
        openTypes(list);
        // Backing out with nothing ticked still writes the fetched, all-unchecked types, and the
        // list falls back to its three default filter codes.
        back(list);
        assertEquals(List.of("ASIRI_HIZ_LIMITI_IHLALI", "MESAI_DISI_CALISMA_IHLALI", "ISE_BASLAMA_ZAMANI_IHLALI"), filters(list));
        // The first default code selects the same single speed row that the Speed violation filter
        // selects.
        list.findViewById(R.id.filter1).performClick();
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("92 km/h where 70 km/h is allowed", rows(list).get(0));
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheListAndADataOnlyOneShowsNothing() throws Exception {
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        // The token arrives before anyone is logged in.
        service.onNewToken("fcm-7");
        MainActivity_ main = logInToMain("demo", "demo123");
        // The token reaches the backend for the demo user only after the login that follows.
        waitUntil(() -> backend.deviceTokensOf("demo").contains("fcm-7"));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        // A message with data but no notification part posts nothing and shows no toast.
        service.onMessageReceived(new RemoteMessage("fleet", Map.of("vehicleId", "7001"), null));
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(manager).size());
        assertEquals(0, ShadowToast.shownToastCount());

        // A message with a notification part shows its body as a toast and posts a system
        // notification under id 223 carrying the title.
        service.onMessageReceived(new RemoteMessage("fleet", null, new RemoteMessage.Notification("Speed violation", "34 ABC 101: 92 km/h")));
        ShadowLooper.idleMainLooper();
        assertEquals("34 ABC 101: 92 km/h", ShadowToast.getTextOfLatestToast());
        Notification shown = shadowOf(manager).getNotification(223);
        assertEquals("Speed violation", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Firing the notification's content intent starts the main screen, and that screen in turn
        // starts the list.
        shown.contentIntent.send();
        MainActivity_ opened = start(MainActivity_.class, started(main, MainActivity_.class));
        started(opened, NotificationsActivity_.class);
    }

    @Test
    public void theWidgetShowsTheNewestNotificationsAndItsTapsOpenTheApp() throws Exception {
        MainActivity_ main = logInToMain("demo", "demo123");
        openList(main);
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Views applied afresh, in a widget host view, as a launcher applies them.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // The returned id ties the widget to both getViewFor and the list service's intent.
        int id = widgets.createWidget(FiloturkWidgetProvider.class, R.layout.widget);
        // The launcher applies the views on its main thread: the service's work runs there.
        Intent update = startedService(WidgetIntentService_.class);
        // onHandleIntent is called directly on the test thread instead of on the service's worker,
        // so the widget is updated by the time the next line reads it.
        Robolectric.buildService(WidgetIntentService_.class, update).create().get().onHandleIntent(update);
        View widget = widgets.getViewFor(id);
        assertEquals("47", ((TextView) widget.findViewById(R.id.tvRunning)).getText().toString());
        // Tapping the circular view opens the main screen.
        widget.findViewById(R.id.circularView).performClick();
        started(main, MainActivity_.class);

        // The launcher binds the list's service and asks for its rows, as the list's adapter does.
        Intent listIntent = new Intent(app, WidgetListViewService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The service's binder is wrapped as the remote factory the launcher would talk to;
        // onDataSetChanged must run before getCount, because it loads the rows.
        IRemoteViewsFactory factory = IRemoteViewsFactory.Stub.asInterface(
                Robolectric.buildService(WidgetListViewService.class, listIntent).create().get().onBind(listIntent));
        factory.onDataSetChanged();
        ListView list = widget.findViewById(R.id.notifList);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // Each row's RemoteViews is inflated against the app context, with the widget's list
            // as parent.
            rows.add(factory.getViewAt(i).apply(app, list));
        }
        // The titles come out newest first, matching the order of the in-app list.
        assertEquals(List.of("Long idling", "Speed violation", "Harsh braking"), widgetTitles(rows));
        // The adapter returns the prebuilt rows unchanged; its layout resource 0 is never
        // inflated, because getView is overridden.
        list.setAdapter(new ArrayAdapter<View>(app, 0, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rows.get(position);
            }
        });
        // Laying the list out gives it children, so getChildAt(1) exists; clicking the second row
        // starts the list screen from main.
        list.layout(0, 0, 600, 900);
        list.performItemClick(list.getChildAt(1), 1, 1);
        started(main, NotificationsActivity_.class);
    }

    private static List<String> widgetTitles(List<View> rows) {
        List<String> titles = new ArrayList<>();
        for (View row : rows) {
            // Only the first title view of each row is read.
            titles.add(((TextView) row.findViewById(R.id.tvTitle1)).getText().toString());
        }
        return titles;
    }
}
