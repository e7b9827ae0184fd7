/*
 * Drives the login flows end to end against the FleetBackend that AppTest starts fresh for each
 * test. Each test launches LoginActivity_, fills the form through logIn, then waits with started,
 * waitUntil or dialogMessage for the screen or message the app produces. Results are checked on
 * both sides: in the app (Prefs login and token, toasts, dialogs, started intents) and in the
 * backend (reset tokens, device tokens). Robolectric only records a started activity, so each test
 * that goes on to the next screen builds it with start from the intent the previous screen sent.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixralin.activities.ForcePasswordChangeActivity_;
import com.ixralin.activities.InfoAlertActivity_;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.fragments.LoginFragment;
import com.ixralin.ui.reset_password.ResetPasswordActivity;
import com.ixralin.utils.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login jobs, from the launcher against the stand-in backend. */
public class LoginTest extends AppTest {

    @Test
    public void logInOpensTheMainScreenWithTheCompany() {
        LoginActivity_ login = launch();
        logIn(login, "demo", "demo123");
        // Success is shown by three things: the started intent, the user name stored in Prefs, and
        // a token that is not empty.
        Intent main = started(login, MainActivity_.class);
        assertEquals("demo", Prefs.getLogin(login));
        assertFalse(Prefs.getToken(login).isEmpty());

        // Main is built from login's own intent, so it gets whatever extras login attached; its
        // label shows the company name the backend returned for this user.
        MainActivity_ activity = start(MainActivity_.class, main);
        assertEquals("Anatolia Logistics", text(activity, R.id.mainLabel));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnythingIsSent() {
        LoginActivity_ login = launch();
        logIn(login, "demo", "");
        // The toast is read straight after the click, with no waitUntil, so the empty-field check
        // must happen on the click itself; the null next activity shows the login screen stayed.
        assertEquals(login.getString(R.string.empty_username_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndLaterAsksForTheCaptcha() {
        LoginActivity_ login = launch();
        logIn(login, "demo", "wrong");
        // The refusal comes back on a network thread, so the test waits for a toast before
        // comparing its text with the server's message.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(Prefs.getToken(login)));

        View captcha = login.findViewById(R.id.captchaContainer);
        logIn(login, "demo", "wrong");
        // Waiting for the second toast keeps the third attempt from being sent before the second
        // answer lands; by the third failure the captcha container must become visible.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        logIn(login, "demo", "wrong");
        waitUntil(() -> captcha.getVisibility() == View.VISIBLE);

        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The captcha key arrives in its own request, so the test waits for the fragment to hold
        // it; the backend then gives the matching code, and the right password plus that code must
        // reach the main screen.
        waitUntil(() -> fragment.getCaptchaKey() != null);
        ((EditText) login.findViewById(R.id.etCaptcha)).setText(backend.captchaCodeFor(fragment.getCaptchaKey()));
        logIn(login, "demo", "demo123");
        started(login, MainActivity_.class);
    }

    @Test
    public void anUnpaidCompanysUserSeesThePaymentMessageAndStays() {
        LoginActivity_ login = launch();
        logIn(login, "rental", "rental123");
        // The backend answers this user with a payment message shown in a dialog; no screen is
        // started and no token is kept.
        waitUntil(() -> dialogMessage().contains("unpaid"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(Prefs.getToken(login)));
    }

    @Test
    public void aStoredSessionLogsInAgainAtStart() {
        LoginActivity_ first = launch();
        logIn(first, "demo", "demo123");
        started(first, MainActivity_.class);

        // Nothing is typed on the second launch, so reaching main proves the first login left a
        // stored session that the login screen uses on start.
        LoginActivity_ again = launch();
        started(again, MainActivity_.class);
    }

    @Test
    public void aUserWhoMustChangeThePasswordDoesSoAndGoesOn() {
        LoginActivity_ login = launch();
        logIn(login, "newuser", "Welcome1");
        // The backend flags this user as needing a new password, so login opens the change screen
        // instead of main.
        Intent change = started(login, ForcePasswordChangeActivity_.class);

        ForcePasswordChangeActivity_ screen = start(ForcePasswordChangeActivity_.class, change);
        assertEquals(screen.getString(R.string.label_change_password), screen.getSupportActionBar().getTitle().toString());
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText("Ch1");
        ((EditText) screen.findViewById(R.id.etRetypeNewPassword)).setText("Ch1");
        // "Ch1" has three characters, fewer than six, and is refused with that toast; the next try
        // uses the nine-character "Changed12".
        screen.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> "The new password must have at least 6 characters".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText("Changed12");
        ((EditText) screen.findViewById(R.id.etRetypeNewPassword)).setText("Changed12");
        screen.findViewById(R.id.btnSubmit).performClick();
        started(screen, MainActivity_.class);

        // Clearing the stored session makes the next launch show the form; logging in with the new
        // password proves the change reached the backend.
        Prefs.clearUserData(screen);
        LoginActivity_ next = launch();
        logIn(next, "newuser", "Changed12");
        started(next, MainActivity_.class);
    }

    @Test
    public void forgotPasswordSendsTheUserNameAndShowsTheAnswer() {
        LoginActivity_ login = launch();
        login.findViewById(R.id.tvForgotPassword).performClick();
        // The forgot-password form is swapped in after the click, so the test waits until its
        // renew button exists.
        waitUntil(() -> login.findViewById(R.id.btnRenew) != null);
        // A name the server knows no company for: the server error shows.
        ((EditText) login.findViewById(R.id.etUsername)).setText("nobody");
        login.findViewById(R.id.btnRenew).performClick();
        started(login, InfoAlertActivity_.class);
        ((EditText) login.findViewById(R.id.etUsername)).setText("demo");
        login.findViewById(R.id.btnRenew).performClick();
        // A known name makes the backend store a reset token; the test waits for both the token
        // and the toast before reading the toast.
        waitUntil(() -> backend.resetTokenFor("demo") != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Yeni sifreniz e-posta adresinize gonderilmistir", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResetLinkSetsANewPasswordAndRefusesAMismatch() {
        LoginActivity_ forgot = launch();
        forgot.findViewById(R.id.tvForgotPassword).performClick();
        waitUntil(() -> forgot.findViewById(R.id.btnRenew) != null);
        ((EditText) forgot.findViewById(R.id.etUsername)).setText("demo");
        forgot.findViewById(R.id.btnRenew).performClick();
        waitUntil(() -> backend.resetTokenFor("demo") != null);

        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://ng.brand.example/#!/reset-password?token=" + backend.resetTokenFor("demo")));
        // The reset link carries the token the backend issued and is sent to LoginActivity_ as a
        // view intent, which forwards it to the reset screen.
        Intent reset = started(start(LoginActivity_.class, link), ResetPasswordActivity.class);

        ResetPasswordActivity screen = start(ResetPasswordActivity.class, reset);
        ((EditText) screen.findViewById(R.id.etUserName)).setText("demo");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("Renewed12");
        ((EditText) screen.findViewById(R.id.etPasswordAgain)).setText("Renewed13");
        screen.findViewById(R.id.btnResetPassword).performClick();
        // The dialog is read without waiting, so the mismatch check runs on the device before any
        // request is sent.
        assertEquals(screen.getString(R.string.message_passwords_not_match), dialogMessage());

        ((EditText) screen.findViewById(R.id.etPasswordAgain)).setText("Renewed12");
        screen.findViewById(R.id.btnResetPassword).performClick();
        // A different dialog means the server has answered; the login that follows with the new
        // password proves the reset was applied.
        waitUntil(() -> !dialogMessage().equals(screen.getString(R.string.message_passwords_not_match)));
        LoginActivity_ login = launch();
        logIn(login, "demo", "Renewed12");
        started(login, MainActivity_.class);
    }

    /**
     * Fills the reset form with matching passwords, so the only thing left that can fail is the
     * token.
     */
    private static void askForReset(ResetPasswordActivity screen) {
        ((EditText) screen.findViewById(R.id.etUserName)).setText("demo");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("Renewed12");
        ((EditText) screen.findViewById(R.id.etPasswordAgain)).setText("Renewed12");
        screen.findViewById(R.id.btnResetPassword).performClick();
    }

    @Test
    public void aResetLinkWithoutATokenIsRefusedAndAScreenLeftDuringTheRequestShowsNoAnswer() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ng.brand.example/#!/reset-password"));
        Intent reset = started(start(LoginActivity_.class, link), ResetPasswordActivity.class);
        ResetPasswordActivity screen = start(ResetPasswordActivity.class, reset);
        askForReset(screen);
        // Without a token parameter the server refuses the request and the screen shows its
        // unauthorized message.
        waitUntil(() -> dialogMessage().equals(screen.getString(R.string.message_unauthorized)));

        ResetPasswordActivity left = start(ResetPasswordActivity.class, reset);
        askForReset(left);
        left.onBackPressed();
        int dialogs = ShadowDialog.getShownDialogs().size();
        waitUntil(() -> left.findViewById(R.id.btnResetPassword).isEnabled());
        // The dialog count is taken after back is pressed; once the button is enabled again the
        // request has ended, and an unchanged count shows the left screen displayed no answer.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void logOutRemovesTheDeviceEndsTheSessionAndShowsTheLoginScreen() {
        // The device token is saved before login so the login registers it; the test waits until
        // the backend lists it for the user.
        Prefs.saveFirebaseToken(RuntimeEnvironment.getApplication(), "device-1");
        LoginActivity_ login = launch();
        logIn(login, "demo", "demo123");
        MainActivity_ main = start(MainActivity_.class, started(login, MainActivity_.class));
        waitUntil(() -> backend.deviceTokensOf("demo").contains("device-1"));

        main.findViewById(R.id.ivIcon).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btnLogout).performClick();
        started(main, LoginActivity_.class);
        assertTrue(TextUtils.isEmpty(Prefs.getToken(main)));
        // Logout goes back to the login screen with the token cleared, and the backend must no
        // longer list the device token.
        assertFalse(backend.deviceTokensOf("demo").contains("device-1"));
    }
}
