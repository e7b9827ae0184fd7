/*
 * Exercises settings and support after a real login against the base class's backend. Each
 * settings test opens the main screen's top-right popup, starts SettingsActivity_, and moves
 * between pages in its fragmentContainer; `page` idles the main looper before looking the fragment
 * up. Conditions are polled with `waitUntil`, and on-screen values are read through `field`, which
 * gives "" until the view exists. Prefs carries state across screens, so some tests clear user
 * data and log in again to check that a change survives. The photo test pairs a provider
 * registered under a test authority with an input stream supplier on the shadow resolver.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.activities.SettingsActivity_;
import com.ixralin.activities.SupportActivity_;
import com.ixralin.fragments.AboutFragment_;
import com.ixralin.fragments.ChangePasswordFragment_;
import com.ixralin.fragments.GeneralSettingsFragment_;
import com.ixralin.fragments.LanguageSettingsFragment_;
import com.ixralin.fragments.PersonalInfoFragment_;
import com.ixralin.fragments.SelectCompanyFragment_;
import com.ixralin.fragments.SettingsFragment_;
import com.ixralin.services.GpsService;
import com.ixralin.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Settings and support, from the main screen's menu after a real login. */
public class SettingsTest extends AppTest {

    /**
     * Leaves the login screen behind and returns the main activity built from the intent the login
     * started.
     */
    private static MainActivity_ logInToMain(String user, String password) {
        LoginActivity_ login = launch();
        logIn(login, user, password);
        return start(MainActivity_.class, started(login, MainActivity_.class));
    }

    /** Taps an entry of the main screen's top-right menu. */
    private static void menu(MainActivity_ main, int entry) {
        // The popup is read through the shadow application's latest popup window, so it must be
        // looked up right after this click.
        main.findViewById(R.id.ivIcon).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(entry).performClick();
    }

    private static SettingsActivity_ openSettings(String user, String password) {
        MainActivity_ main = logInToMain(user, password);
        menu(main, R.id.mapSearchsettings);
        return start(SettingsActivity_.class, started(main, SettingsActivity_.class));
    }

    /** The page the settings screen shows, once the main looper has run what is queued. */
    private static Fragment page(SettingsActivity_ settings) {
        // Fragment changes asked for by a click may be queued on the main looper. Idling first
        // makes the lookup see the page that is now current.
        ShadowLooper.idleMainLooper();
        return settings.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void theMenusSettingsOpensTheHubWhoseRowsOpenThePages() {
        SettingsActivity_ settings = openSettings("demo", "demo123");
        assertTrue(page(settings) instanceof SettingsFragment_);
        assertEquals(settings.getString(R.string.title_settings), settings.getSupportActionBar().getTitle().toString());
        // rows and pages are paired by index, so the two arrays must keep the same length and
        // order.
        int[] rows = {R.id.btnGeneral, R.id.btnPersonalInfo, R.id.btnLanguage, R.id.btnChangePassword, R.id.btnAbout};
        Class<?>[] pages = {GeneralSettingsFragment_.class, PersonalInfoFragment_.class, LanguageSettingsFragment_.class,
                ChangePasswordFragment_.class, AboutFragment_.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(pages[i], page(settings).getClass());
            if (rows[i] == R.id.btnPersonalInfo) {
                // The page fills its fields from the server's answer; it is let land before going back.
                waitUntil(() -> !field(settings, R.id.etName).isEmpty());
            }
            // Going back lands on the hub again, which shows that each page was opened over it.
            settings.onBackPressed();
            assertTrue(page(settings) instanceof SettingsFragment_);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personalInfoShowsTheUsersDataKeepsAnEditAndUploadsAPickedPhoto() throws Exception {
        // NATIVE graphics mode is used so that the bitmaps hold real pixels, which avatarColour
        // reads back.
        SettingsActivity_ settings = openSettings("demo", "demo123");
        settings.findViewById(R.id.btnPersonalInfo).performClick();
        // The fields are filled from the server, so the test waits for the name before it reads
        // anything.
        waitUntil(() -> field(settings, R.id.etName).equals("Deniz"));
        assertEquals("Yilmaz", field(settings, R.id.etSurname));
        assertEquals("deniz.yilmaz@anatolia.example", field(settings, R.id.etEmail));
        assertEquals("+90 555 010 0001", field(settings, R.id.etPhone));

        ((EditText) settings.findViewById(R.id.etPhone)).setText("+90 555 999 0000");
        // Submitting returns to the hub with the update toast.
        settings.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> page(settings) instanceof SettingsFragment_);
        assertEquals(settings.getString(R.string.update_personal_info_alert), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.btnPersonalInfo).performClick();
        // Reopening the page reads the phone back, which shows that the edit was kept.
        waitUntil(() -> field(settings, R.id.etPhone).equals("+90 555 999 0000"));

        // The host's gallery answers the pick with a content Uri of a small red picture.
        File picture = new File(settings.getCacheDir(), "red.png");
        // Every one of the 6×4 pixels is RED, so the middle pixel stays RED whatever scaling the
        // app applies.
        Bitmap red = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, and the quality argument is ignored for it, so the decoded colour
            // equals RED exactly.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://com.ixralin.test.gallery/images/1");
        // Set before the provider is created, because the provider reads this static field when it
        // is queried.
        Gallery.picture = picture;
        // Registers the provider under the Uri's authority so that queries on the picked Uri reach
        // Gallery.query.
        Robolectric.setupContentProvider(Gallery.class, picked.getAuthority());
        // Each open of the picked Uri gets a fresh stream over the same file.
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(picture);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        settings.findViewById(R.id.fabGallery).performClick();
        // The gallery button starts a pick for a result, and that recorded intent is answered
        // below.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Two toasts: the first came from the phone update and the second from the upload.
        waitUntil(() -> ShadowToast.shownToastCount() == 2 && avatarColour(settings) == RED);
        assertEquals(settings.getString(R.string.update_personal_info_alert), ShadowToast.getTextOfLatestToast());

        settings.onBackPressed();
        waitUntil(() -> page(settings) instanceof SettingsFragment_);
        settings.findViewById(R.id.btnPersonalInfo).performClick();
        // After the hub and a reopen, the page loads the uploaded picture again.
        waitUntil(() -> page(settings) instanceof PersonalInfoFragment_ && avatarColour(settings) == RED);
    }

    @Test
    public void aPasswordChangeIsSentAndTheNextLoginTakesTheNewPassword() {
        SettingsActivity_ settings = openSettings("demo", "demo123");
        changePassword(settings, "demo123", "Secret45", "Secret45");
        waitUntil(() -> page(settings) instanceof SettingsFragment_);
        assertEquals(settings.getString(R.string.toast_password_changed_successfully), ShadowToast.getTextOfLatestToast());

        // Clearing user data lets the next launch show the login form. Logging in with the new
        // password alone must reach the main screen.
        Prefs.clearUserData(settings);
        LoginActivity_ login = launch();
        logIn(login, "demo", "Secret45");
        started(login, MainActivity_.class);
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessageAndAMismatchedRepeatIsNotSent() {
        SettingsActivity_ settings = openSettings("demo", "demo123");
        changePassword(settings, "nope", "Secret45", "Secret45");
        // The wrong old password is sent, and the toast is the server's message.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast());

        changePassword(settings, "demo123", "Secret45", "Secret54");
        // A mismatched repeat animates only the repeat field. The old-password field stays
        // untouched.
        assertNotNull(settings.findViewById(R.id.etRetypeNewPassword).getAnimation());
        assertNull(settings.findViewById(R.id.etOldPassword).getAnimation());
        // Waits half a second of wall-clock time, giving any request a chance to be sent.
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        // Still one toast, and the page is still shown, so the mismatch was neither sent nor
        // confirmed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(page(settings) instanceof ChangePasswordFragment_);
    }

    /** Opens the change-password page if it is not shown, fills it and taps submit. */
    private static void changePassword(SettingsActivity_ settings, String old, String password, String repeat) {
        // Reuses the page when it is already shown, so a second call refills the same fields.
        if (!(page(settings) instanceof ChangePasswordFragment_)) {
            settings.findViewById(R.id.btnChangePassword).performClick();
            waitUntil(() -> page(settings) instanceof ChangePasswordFragment_);
        }
        ((EditText) settings.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) settings.findViewById(R.id.etNewPassword)).setText(password);
        ((EditText) settings.findViewById(R.id.etRetypeNewPassword)).setText(repeat);
        settings.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void aPickedLanguageIsSentTheLocaleChangesAndTheNextLoginKeepsIt() {
        SettingsActivity_ settings = openSettings("demo", "demo123");
        settings.findViewById(R.id.btnLanguage).performClick();
        waitUntil(() -> page(settings) instanceof LanguageSettingsFragment_);
        // All seven language buttons must be visible.
        int[] languages = {R.id.btnTurkish, R.id.btnGerman, R.id.btnSwedish, R.id.btnArabic, R.id.btnAzeri, R.id.btnRussian, R.id.btnEnglish};
        for (int language : languages) {
            assertEquals(View.VISIBLE, settings.findViewById(language).getVisibility());
        }
        // While the app is in English, the German button is labelled in English.
        assertEquals("German", field(settings, R.id.btnGerman));

        settings.findViewById(R.id.btnTurkish).performClick();
        // The tap switches the locale at once, and the title is re-read in Turkish.
        assertEquals("tr", settings.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Ayarlar", settings.getSupportActionBar().getTitle().toString());
        settings.onBackPressed();
        // Back on the hub, its rows are redrawn in Turkish.
        waitUntil(() -> field(settings, R.id.btnGeneral).equals("Genel"));

        Prefs.clearUserData(settings);
        LoginActivity_ login = launch();
        logIn(login, "demo", "demo123");
        started(login, MainActivity_.class);
        // After user data is cleared and the user logs in again, the stored language is still
        // "tr".
        assertEquals("tr", Prefs.getLanguage(login));
    }

    @Test
    public void generalSettingsKeepTheDistanceAndMessagesAndTheNotificationsToggleMovesTheDevice() {
        // The token is stored before login so that opening the app registers it for the user, as
        // the next wait checks.
        Prefs.saveFirebaseToken(RuntimeEnvironment.getApplication(), "device-1");
        SettingsActivity_ settings = openSettings("demo", "demo123");
        waitUntil(() -> backend.deviceTokensOf("demo").contains("device-1"));
        settings.findViewById(R.id.btnGeneral).performClick();
        waitUntil(() -> page(settings) instanceof GeneralSettingsFragment_);
        assertEquals("20 km", field(settings, R.id.tvNearbyDistance));
        assertEquals("Anatolia Logistics", field(settings, R.id.tvOrganization));

        // A tap at 35 % of the bar's track.
        SeekBar distance = settings.findViewById(R.id.sbNearbyDistance);
        // Worked example: a 1000 px bar with 20 px padding on each side gives 20 + 0.35 × 960 =
        // 356 px.
        float x = distance.getPaddingLeft() + 0.35f * (distance.getWidth() - distance.getPaddingLeft() - distance.getPaddingRight());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at the same point acts as one tap, with zero times and no meta state.
            distance.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, distance.getHeight() / 2f, 0));
        }
        assertEquals("35 km", field(settings, R.id.tvNearbyDistance));
        // What the fleet list's "nearby" sends as the distance.
        assertEquals(35, Prefs.getNearByDistanceKm(settings));

        settings.findViewById(R.id.tbMessages).performClick();
        // Switching notifications off removes the device token from the backend, and switching
        // them on registers it again.
        settings.findViewById(R.id.tbNotifications).performClick();
        waitUntil(() -> backend.deviceTokensOf("demo").isEmpty());
        settings.findViewById(R.id.tbNotifications).performClick();
        waitUntil(() -> backend.deviceTokensOf("demo").contains("device-1"));

        settings.onBackPressed();
        waitUntil(() -> page(settings) instanceof SettingsFragment_);
        settings.findViewById(R.id.btnGeneral).performClick();
        waitUntil(() -> field(settings, R.id.tvNearbyDistance).equals("35 km"));
        // The reopened page reads the kept distance and both toggles from stored state.
        assertTrue(((CompoundButton) settings.findViewById(R.id.tbMessages)).isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.tbNotifications)).isChecked());
    }

    @Test
    public void aPickedCompanyBecomesTheDefaultAndTheMainScreenReopensForIt() {
        Prefs.saveFirebaseToken(RuntimeEnvironment.getApplication(), "device-2");
        // The manager account has two companies to pick from.
        SettingsActivity_ settings = openSettings("manager", "manager123");
        settings.findViewById(R.id.btnGeneral).performClick();
        waitUntil(() -> page(settings) instanceof GeneralSettingsFragment_);
        settings.findViewById(R.id.btnSelectCompany).performClick();
        waitUntil(() -> page(settings) instanceof SelectCompanyFragment_);
        ListView companies = settings.findViewById(R.id.lvCompanies);
        waitUntil(() -> companies.getAdapter().getCount() == 2);
        // Builds the row view for position 1 straight from the adapter instead of taking a
        // laid-out child.
        View bosphorus = companies.getAdapter().getView(1, null, companies);
        assertEquals("Bosphorus Couriers", ((TextView) bosphorus.findViewById(R.id.tvCompanyName)).getText().toString());

        // Position 1 and id 1002 are passed. The stored company id below equals that id.
        companies.performItemClick(bosphorus, 1, 1002);
        MainActivity_ main = start(MainActivity_.class, started(settings, MainActivity_.class));
        // Picking a company starts the main screen and finishes settings.
        assertTrue(settings.isFinishing());
        assertEquals(1002, Prefs.getCompanyId(main));
        assertEquals("Bosphorus Couriers", text(main, R.id.mainLabel));
        waitUntil(() -> text(main, R.id.tvMoving).equals("1"));
        // The device token is registered under the manager account for the newly picked company.
        waitUntil(() -> backend.deviceTokensOf("manager").contains("device-2"));
    }

    @Test
    public void theGpsToggleStartsAndStopsSharingPanicIsKeptAndAboutShowsTheVersion() {
        SettingsActivity_ settings = openSettings("demo", "demo123");
        // Location permission and an enabled GPS provider must both be in place before the toggle,
        // so that the service can ask for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) settings.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        settings.findViewById(R.id.tbGps).performClick();
        assertTrue(Prefs.getBoolean(settings, Prefs.PREF_GPS_ENABLED));
        // The system creates the service once the start has been asked for.
        ServiceController<GpsService> service = Robolectric.buildService(GpsService.class, gpsIntents().get(0)).create().startCommand(0, 1);
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        settings.findViewById(R.id.tbGps).performClick();
        assertFalse(Prefs.getBoolean(settings, Prefs.PREF_GPS_ENABLED));
        List<Intent> gps = gpsIntents();
        // The off tap records a second start, which carries the stop action.
        assertEquals(2, gps.size());
        assertEquals("action_stop_sending_gps_info_to_server", gps.get(1).getAction());
        // The stop intent goes to the same service instance with start id 2, and its location
        // listeners are removed.
        service.withIntent(gps.get(1)).startCommand(0, 2);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        settings.findViewById(R.id.tbPanic).performClick();
        assertTrue(Prefs.getBoolean(settings, Prefs.PREF_PANIC_ENABLED));

        settings.findViewById(R.id.btnAbout).performClick();
        waitUntil(() -> page(settings) instanceof AboutFragment_);
        // The about page shows the app name followed by the build's version name.
        assertEquals(settings.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME, field(settings, R.id.tvAppVersion));
    }

    private static List<Intent> gpsIntents() {
        List<Intent> gps = new ArrayList<>();
        // Every start is recorded in order, so index 0 is the first GpsService start.
        for (Intent service : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (service.getComponent().getClassName().equals(GpsService.class.getName())) {
                gps.add(service);
            }
        }
        return gps;
    }

    @Test
    public void supportRefusesAnEmptyMessageAndSendsTheSubjectAndMessage() {
        MainActivity_ main = logInToMain("demo", "demo123");
        menu(main, R.id.destek);
        SupportActivity_ support = start(SupportActivity_.class, started(main, SupportActivity_.class));
        // An empty message is refused with a toast, and nothing is sent.
        support.findViewById(R.id.btnSend).performClick();
        assertEquals(support.getString(R.string.toast_please_enter_a_message), ShadowToast.getTextOfLatestToast());

        Spinner subjects = support.findViewById(R.id.spnSubjects);
        subjects.setSelection(1);
        ((EditText) support.findViewById(R.id.etMessage)).setText("The map does not refresh.");
        support.findViewById(R.id.btnSend).performClick();
        // The screen finishes once the request has been sent.
        waitUntil(support::isFinishing);
        assertEquals(support.getString(R.string.toast_your_request_has_been_sent), ShadowToast.getTextOfLatestToast());
        // The backend keeps each request as a pair of subject and message.
        List<String[]> sent = backend.supportRequestsOf("demo");
        assertEquals(1, sent.size());
        // The subject sent is the text of the selected spinner item, not its index.
        assertEquals(subjects.getItemAtPosition(1), sent.get(0)[0]);
        assertEquals("The map does not refresh.", sent.get(0)[1]);
    }

    /**
     * Color.rgb gives full alpha, so RED can never equal the 0 that avatarColour returns when
     * there is no picture.
     */
    private static final int RED = Color.rgb(200, 30, 40);

    /** The colour in the middle of the avatar, or 0 while it shows no picture. */
    private static int avatarColour(Activity activity) {
        // The view is null while another page is shown, and a non-bitmap drawable such as a
        // placeholder also yields 0.
        ImageView avatar = activity.findViewById(R.id.ivAvatar);
        if (avatar == null || !(avatar.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // Reads the centre pixel of whatever bitmap the avatar holds, which may be a scaled copy
        // of the picked file.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Stand-in for the host's gallery (its bytes are registered with the resolver): answers the picture's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test can only
         * reach it through a class field.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            // Returning true reports that creation succeeded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any query, whatever its Uri or projection, gets one row with the picture's path
            // under MediaStore's DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: nothing is inserted, and deletes and updates change 0
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The text of a field on the page shown, or "" while the page is not there yet. */
    private static String field(Activity activity, int id) {
        // findViewById gives null while the page is not attached. Returning "" lets waitUntil keep
        // polling without null checks.
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
