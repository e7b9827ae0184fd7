package com.ixralin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixralin.activities.LoginActivity_;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.network.NetworkManager;
import com.ixralin.socket.SocketOperations;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.FleetBackend;

/** Runs the app against the stand-in backend, started afresh for each test on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static FleetBackend backend;

    @Before
    public void startTheBackendAndPointTheAppAtIt() {
        backend = FleetBackend.start(0);
        AppBuildSettings.Endpoint = backend.getUrl();
        NetworkManager.webSocketEndpoint = backend.getUrl();
        NetworkManager.testWebSocketEndpoint = backend.getUrl();
        NetworkManager.get().resetBaseEndpointUrl();
        // A new process starts with the shared menu lists and the socket's vehicle list empty (the
        // tests share one).
        LeftMenuContentsContainer.resetDatas();
        SocketOperations.VehicleOperations4Socket.getRealVehicleList().clear();
    }

    /**
     * The screens a test started. They are paused after it: MainActivity's unread-count timer runs
     * on real time, not on Robolectric's clock, and a paused screen cancels it, so it cannot fire
     * into a later test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void stopTheBackend() {
        for (ActivityController<?> screen : screens) {
            screen.pause();
        }
        screens.clear();
        backend.stop();
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets what is under way (a request just sent, its answer) land. */
    protected static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(activity, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    protected static LoginActivity_ launch() {
        return start(LoginActivity_.class, null);
    }

    /** Types the credentials on the login screen and taps "log in". */
    protected static void logIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.etUsername)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Waits for the activity to start the given screen and returns its intent. */
    protected static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getClassName().equals(screen.getName());
        });
        return next[0];
    }

    /** The next service started of the given class; the ones started before it are passed over. */
    protected static Intent startedService(Class<? extends Service> service) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (next != null && !next.getComponent().getClassName().equals(service.getName()));
        return next;
    }

    /** The message of the alert dialog shown last, or "" when none shows. */
    protected static String dialogMessage() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            View message = ShadowDialog.getShownDialogs().get(i).findViewById(android.R.id.message);
            if (message != null) {
                return String.valueOf(((TextView) message).getText());
            }
        }
        return "";
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return String.valueOf(((TextView) view).getText());
    }
}
