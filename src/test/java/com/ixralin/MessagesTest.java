/*
 * Robolectric tests that log in through the launcher, open the messages screen from the main menu
 * and check its inbox and sent tabs, a conversation, the search, sending to several vehicles and
 * the behaviour once the backend stops. Each test starts with openMessages, then reads the screen
 * through fragment, which walks the fragment tree, and through box, rows and bubbles, which render
 * list rows into strings; waitUntil repeats those reads until the asynchronous loads have landed.
 * The @Before hook must run before any presenter binds its SpiceManager, and @After destroys that
 * service again.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixralin.activities.InfoAlertActivity_;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.activities.MessagesTabActivity_;
import com.ixralin.fragments.MessagesFragment;
import com.ixralin.fragments.MessagesInboxFragment;
import com.ixralin.fragments.MessagesSelectContactsFragment;
import com.ixralin.fragments.MessagesSentFragment;
import com.octo.android.robospice.UncachedSpiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Messages: inbox and sent, a vehicle's conversation, a new message to several vehicles. */
public class MessagesTest extends AppTest {

    private ServiceController<UncachedSpiceService> spiceService;

    /**
     * Robolectric does not create a service when it is bound: the presenters' SpiceManagers get
     * the binder of an UncachedSpiceService created here, as Android would hand it to them.
     */
    @Before
    public void letTheSpiceServiceBind() {
        // The binding is registered on the application's shadow, so every activity of the test
        // that binds this component gets the same binder.
        Application app = RuntimeEnvironment.getApplication();
        spiceService = Robolectric.buildService(UncachedSpiceService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UncachedSpiceService.class),
                spiceService.get().onBind(new Intent(app, UncachedSpiceService.class)));
    }

    @After
    public void stopTheSpiceService() {
        // Each test builds a fresh service in @Before, so the previous one is destroyed here
        // rather than left bound.
        spiceService.destroy();
    }

    /** Logs in from the launcher and opens "messages" from the main screen's menu. */
    private static MessagesTabActivity_ openMessages(String user, String password) {
        // Logging in leads to the main screen, which leads to the messages screen; each activity
        // is built from the intent the previous one started.
        LoginActivity_ login = launch();
        logIn(login, user, password);
        MainActivity_ main = start(MainActivity_.class, started(login, MainActivity_.class));
        main.findViewById(R.id.ivIcon).performClick();
        // Clicking the icon opens the menu as a popup window, so the messages entry is looked up
        // in the latest popup's content rather than in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mesajlar).performClick();
        return start(MessagesTabActivity_.class, started(main, MessagesTabActivity_.class));
    }

    /**
     * Searches breadth-first: the copied list grows as each fragment's children are appended, so a
     * tab fragment inside a host fragment is found on a later pass; for example, [host] becomes
     * [host, inbox, sent] and index 1 matches. Throws AssertionError if no fragment of the type
     * exists.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions commit, so fragments that were just
        // added are present in the manager.
        ShadowLooper.idleMainLooper();
        // The list is copied because the loop appends to it.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows of a list as "name|message|state". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // A missing adapter yields an empty list instead of failing, so a wait on the row count
        // can begin before the load has set the adapter.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Passing no convertView inflates a new row each time, so the texts come only from the
            // item at that position.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(rowText(row, R.id.tvName) + "|" + rowText(row, R.id.tvMessage) + "|" + rowText(row, R.id.tvState));
        }
        return rows;
    }

    private static String rowText(View row, int id) {
        // The view with that id is assumed to be a TextView; any other view throws
        // ClassCastException.
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    private static ListView box(MessagesTabActivity_ messages, Class<? extends Fragment> type) {
        // Calls fragment, so every call idles the main looper before finding the list.
        return fragment(messages, type).getView().findViewById(R.id.lvConversations);
    }

    /**
     * The box's rows once they meet the condition. Each look reads them once: finding the list runs
     * the main looper, which may reload it in between two reads.
     */
    private static List<String> rowsWhen(MessagesTabActivity_ messages, Class<? extends Fragment> type, Predicate<List<String>> condition) {
        // The list is cleared on each attempt, so it holds only the read that met the condition,
        // not an earlier read mixed with a later one.
        List<String> shown = new ArrayList<>();
        waitUntil(() -> {
            shown.clear();
            shown.addAll(rows(box(messages, type)));
            return condition.test(shown);
        });
        return shown;
    }

    @Test
    public void theInboxAndSentTabsShowTheCompanysMessagesNewestFirst() {
        MessagesTabActivity_ messages = openMessages("demo", "demo123");
        ListView inbox = box(messages, MessagesInboxFragment.class);
        ListView sent = box(messages, MessagesSentFragment.class);
        // The inbox and sent lists load asynchronously; the waits poll until both counts are
        // reached before the order is checked.
        waitUntil(() -> rows(inbox).size() == 3 && rows(sent).size() == 2);
        assertEquals(List.of("34 ABC 101|At the depot, unloading now.|Delivered",
                "34 NGT 201|Engine warning light is on.|Delivered",
                "34 ABC 101|Tyre changed, back on the road.|Read"), rows(inbox));
        assertEquals(List.of("34 ABC 101|Please call the office when you reach the depot.|Read",
                "06 ANK 401|Take the ring road, the centre is closed.|Delivered"), rows(sent));
    }

    /** The texts of the conversation's bubbles, oldest first. */
    private static List<String> bubbles(MessagesTabActivity_ messages) {
        ListView list = fragment(messages, MessagesFragment.class).getView().findViewById(R.id.lvMessages);
        List<String> bubbles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            bubbles.add(rowText(list.getAdapter().getView(i, null, list), R.id.tvMessage));
        }
        return bubbles;
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    @Test
    public void aMessageOpensTheDaysConversationAndIsThenRead() {
        MessagesTabActivity_ messages = openMessages("demo", "demo123");
        ListView inbox = box(messages, MessagesInboxFragment.class);
        waitUntil(() -> rows(inbox).size() == 3);
        // Row 0 is the newest inbox message, the depot arrival from 34 ABC 101; its conversation
        // holds that day's office request and the reply, oldest first.
        click(inbox, 0);
        waitUntil(() -> bubbles(messages).size() == 2);
        assertEquals(List.of("Please call the office when you reach the depot.", "At the depot, unloading now."), bubbles(messages));

        messages.onBackPressed();
        // Going back reloads the inbox, and the opened message must now show as Read while the
        // other vehicle's row keeps Delivered.
        List<String> afterReading = rowsWhen(messages, MessagesInboxFragment.class, rows -> rows.size() == 3 && rows.get(0).endsWith("|Read"));
        assertEquals("34 NGT 201|Engine warning light is on.|Delivered", afterReading.get(1));
    }

    @Test
    public void theSearchSuggestsEarlierMessagesAndOpensTheirConversation() {
        MessagesTabActivity_ messages = openMessages("demo", "demo123");
        waitUntil(() -> rows(box(messages, MessagesInboxFragment.class)).size() == 3
                && rows(box(messages, MessagesSentFragment.class)).size() == 2);
        // The search field is expected to be visible once the menu item has been clicked.
        shadowOf(messages).clickMenuItem(R.id.search);
        AutoCompleteTextView search = messages.findViewById(R.id.toolbarMessageSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.requestFocus();
        search.setText("depot");
        // "depot" appears in the newest inbox message and in the newest sent message, so two
        // suggestions are expected.
        waitUntil(() -> search.getAdapter().getCount() == 2);
        // The filter opens the list only in a focused window, which Robolectric's screen is not.
        search.showDropDown();
        // Idling lays out the drop-down, so that the first suggestion can be selected and
        // completed as if it had been tapped.
        ShadowLooper.idleMainLooper();
        search.setListSelection(0);
        search.performCompletion();
        waitUntil(() -> bubbles(messages).size() == 2);
    }

    /** Opens "new message" and waits for the company's six vehicles. */
    private static ListView contacts(MessagesTabActivity_ messages) {
        // The new message button opens the contact picker fragment inside the tab activity.
        messages.findViewById(R.id.btnNewMessage).performClick();
        ListView contacts = fragment(messages, MessagesSelectContactsFragment.class).getView().findViewById(R.id.lvAddressBook);
        waitUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 6);
        return contacts;
    }

    @Test
    public void aNewMessageGoesToThePickedVehiclesAndShowsInTheSentTab() {
        MessagesTabActivity_ messages = openMessages("demo", "demo123");
        ListView contacts = contacts(messages);
        // Each contact row is itself a TextView; 06 ANK 401 is expected first.
        assertEquals("06 ANK 401", ((TextView) contacts.getAdapter().getView(0, null, contacts)).getText().toString());
        // The expected sections are the plates' first characters, "0" for the 06 plate and "3" for
        // the 34 plates.
        assertEquals(List.of("0", "3"), List.of(((SectionIndexer) contacts.getAdapter()).getSections()));
        // Positions 0 and 2 are 06 ANK 401 and 34 ABC 101, which the title check confirms.
        click(contacts, 0);
        click(contacts, 2);
        messages.findViewById(R.id.fabAdd).performClick();
        ShadowLooper.idleMainLooper();
        // The conversation title lists the picked plates joined by ", ".
        assertEquals("06 ANK 401, 34 ABC 101", text(messages, R.id.toolbarTitle));

        ((EditText) messages.findViewById(R.id.etMessageText)).setText("Return to base by 18:00.");
        messages.findViewById(R.id.btnSendMessage).performClick();
        // A successful send adds one bubble and empties the text field.
        waitUntil(() -> bubbles(messages).size() == 1);
        assertEquals("", text(messages, R.id.etMessageText));

        // Two back presses return from the conversation and the picker to the tabs.
        messages.onBackPressed();
        messages.onBackPressed();
        // The sent tab goes from 2 to 4 rows, one per picked vehicle, both waiting to be
        // delivered; containsAll leaves their order open.
        assertTrue(rowsWhen(messages, MessagesSentFragment.class, rows -> rows.size() == 4).containsAll(List.of(
                "06 ANK 401|Return to base by 18:00.|Waiting to be delivered",
                "34 ABC 101|Return to base by 18:00.|Waiting to be delivered")));
    }

    @Test
    public void noVehicleOrNoTextSendsNothing() {
        MessagesTabActivity_ messages = openMessages("demo", "demo123");
        ListView contacts = contacts(messages);
        // With no vehicle picked, the add button only shows a toast.
        messages.findViewById(R.id.fabAdd).performClick();
        assertEquals(messages.getString(R.string.select_one_vehicle), ShadowToast.getTextOfLatestToast());

        click(contacts, 0);
        click(contacts, 1);
        messages.findViewById(R.id.fabAdd).performClick();
        ShadowLooper.idleMainLooper();
        // The text field is still empty here, so the send must be refused.
        messages.findViewById(R.id.btnSendMessage).performClick();
        // A text that passes the check shows the progress at once and then goes to the server.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // No bubble means nothing was sent.
        assertTrue(bubbles(messages).isEmpty());
    }

    @Test
    public void offlineTheStoredMessagesAndContactsStay() {
        // Both tabs and the contacts are loaded while the backend runs, so they are stored before
        // it stops.
        MessagesTabActivity_ messages = openMessages("demo", "demo123");
        waitUntil(() -> rows(box(messages, MessagesInboxFragment.class)).size() == 3
                && rows(box(messages, MessagesSentFragment.class)).size() == 2);
        contacts(messages);
        messages.onBackPressed();
        ShadowLooper.idleMainLooper();
        backend.stop();

        // With the backend stopped, each refresh is expected to fail and start an alert activity,
        // so two alerts are consumed.
        fragment(messages, MessagesInboxFragment.class).onRefresh();
        fragment(messages, MessagesSentFragment.class).onRefresh();
        started(messages, InfoAlertActivity_.class);
        started(messages, InfoAlertActivity_.class);
        settle();
        // The stored rows must remain after the failed refreshes.
        assertEquals(3, rows(box(messages, MessagesInboxFragment.class)).size());
        assertEquals(2, rows(box(messages, MessagesSentFragment.class)).size());

        messages.findViewById(R.id.btnNewMessage).performClick();
        // Opening the picker offline starts one more alert, yet the six stored contacts are still
        // listed.
        started(messages, InfoAlertActivity_.class);
        settle();
        ListView contacts = fragment(messages, MessagesSelectContactsFragment.class).getView().findViewById(R.id.lvAddressBook);
        assertEquals(6, contacts.getAdapter().getCount());
    }

    @Test
    public void aDriverHasNoMessagesEntry() {
        // A driver logs in the same way, but the messages entry in the menu must be hidden.
        LoginActivity_ login = launch();
        logIn(login, "driver", "driver123");
        MainActivity_ main = start(MainActivity_.class, started(login, MainActivity_.class));
        main.findViewById(R.id.ivIcon).performClick();
        assertEquals(View.GONE, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mesajlar).getVisibility());
    }
}
