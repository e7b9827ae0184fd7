/*
 * Validates a username and two new-password fields, then resets the password with two chained HTTP
 * calls. A tap runs onClickResetPassword, which checks the fields and stops at the first failure
 * with a dialog. When every check passes, resetPassword disables the form and calls
 * setDynamicEndpoint, which posts the username to a fixed endpoint to get a base URL. On success,
 * makeHttpRequest sends both passwords to that base along with the token this activity was started
 * with. Both network callbacks run off the main thread, and the failure and completion paths shown
 * post back through runOnUiThread to re-enable the form.
 */
package com.ixralin.ui.reset_password;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixralin.AppBuildSettings;
import com.ixralin.R;
import com.ixralin.network.NetworkManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity {
    /**
     * Extra key shared by getInstance and onCreate; the token read with it ends up in the reset
     * URL built by makeHttpRequest.
     */
    private static final String KEY_TOKEN = "token";
    /**
     * Set once in onCreate and read only when the second request is built; stays null if the
     * intent carried no token.
     */
    private String token;

    private EditText etUserName, etPassword, etPasswordAgain;
    private Button btnResetPassword;
    private ProgressBar progressBar;

    /**
     * Builds the intent callers use to open this screen, with the token stored as an extra under
     * KEY_TOKEN.
     */
    public static Intent getInstance(Context context, String token) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(KEY_TOKEN, token);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.label_change_password);
        }

        token = getIntent().getStringExtra(KEY_TOKEN);

        final String changePasswordString;
        // Compares the full locale string, so only language tr with country TR gets the hardcoded
        // Turkish button label; every other locale, including plain tr, uses the string resource.
        if (Locale.getDefault().toString().equals("tr_TR")) {
            changePasswordString = "Şifreyi Değiştir";
        } else {
            changePasswordString = getString(R.string.label_change_password);
        }

        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        etPasswordAgain = findViewById(R.id.etPasswordAgain);
        btnResetPassword = findViewById(R.id.btnResetPassword);
        btnResetPassword.setOnClickListener(view -> onClickResetPassword());
        // Setting the label here replaces whatever text the layout gives the button.
        btnResetPassword.setText(changePasswordString);

        // The progress bar's visibility is driven afterwards only by updateUIComponents.
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen, and the call still falls through to super instead of
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order: username, password, repeated password, equality, then strength.
     * The first failing check shows its dialog and returns, so one tap shows at most one message
     * and sends no request.
     */
    private void onClickResetPassword() {
        final Editable userName = etUserName.getText();
        // Text made only of spaces is not empty and passes this check.
        if (userName == null || userName.toString().isEmpty()) {
            getAlertInstance()
                    .setTitle(R.string.title_required_fields)
                    .setMessage(R.string.message_required_fields_all)
                    .show();
            return;
        }

        final Editable newPassword = etPassword.getText();
        if (newPassword == null || newPassword.toString().isEmpty()) {
            getAlertInstance()
                    .setTitle(R.string.title_required_fields)
                    .setMessage(R.string.message_required_fields_all)
                    .show();
            return;
        }

        final Editable newPasswordAgain = etPasswordAgain.getText();
        if (newPasswordAgain == null || newPasswordAgain.toString().isEmpty()) {
            getAlertInstance()
                    .setTitle(R.string.title_required_fields)
                    .setMessage(R.string.message_required_fields_all)
                    .show();
            return;
        }

        // Both entries are compared exactly as typed, with no trimming, so "Abcdefg1" and
        // "Abcdefg1 " count as different.
        if (!newPassword.toString().equals(newPasswordAgain.toString())) {
            getAlertInstance()
                    .setTitle(R.string.title_new_password_and_new_password_again)
                    .setMessage(R.string.message_passwords_not_match)
                    .show();
            return;
        }

        // Strength is checked only after both entries match, so this dialog never appears in place
        // of a mismatch message.
        if (!passwordPatternMatches(newPassword.toString())) {
            getAlertInstance()
                    .setTitle(R.string.password)
                    .setMessage(R.string.message_password_pattern)
                    .show();
            return;
        }

        // Both entries are passed on because the reset request body carries the password and its
        // retype as separate fields.
        resetPassword(userName.toString(), newPassword.toString(), newPasswordAgain.toString());
    }

    /**
     * Returns a fresh builder on which cancelling and OK both just dismiss; callers add the title
     * and message, and the success case replaces the positive button.
     */
    private AlertDialog.Builder getAlertInstance() {
        return new AlertDialog.Builder(this)
                .setCancelable(true)
                .setOnCancelListener(DialogInterface::dismiss)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
    }

    /**
     * The first lookahead anchors at ^ with no multiline flag, so find can only match from index 0
     * and the pattern judges the whole string. It needs at least 8 characters, a digit or a
     * non-word character, an uppercase and a lowercase ASCII letter, and a first character that is
     * not a dot. For example, "Passw0rd" passes, while "password1" fails for lack of an uppercase
     * letter.
     */
    private boolean passwordPatternMatches(String password) {
        final String PASSWORD_PATTERN =
                "(?=^.{8,}$)((?=.*\\d)|(?=.*\\W+))(?![.\\n])(?=.*[A-Z])(?=.*[a-z]).*$";
        // The pattern is compiled anew on every call.
        return Pattern.compile(PASSWORD_PATTERN).matcher(password).find();
    }

    /**
     * Disables the form before the first request, so the button cannot start a second chain while
     * one is in flight.
     */
    private void resetPassword(String userName, String newPassword, String newPasswordAgain) {
        updateUIComponents(false);
        setDynamicEndpoint(userName, newPassword, newPasswordAgain);
    }

    /**
     * Called with false before the requests and with true when they end. Besides the fields and
     * button, it also hides the Up arrow, so the user cannot leave that way mid-request.
     */
    private void updateUIComponents(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }

        etUserName.setEnabled(enabled);
        etPassword.setEnabled(enabled);
        etPasswordAgain.setEnabled(enabled);
        btnResetPassword.setEnabled(enabled);
        // The progress bar is visible exactly while the form is disabled.
        progressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    // Looks up the user's API base URL first, then sends the password reset to it.
    private void setDynamicEndpoint(String userName, String newPassword, String newPasswordAgain) {
        final NetworkManager networkManager = NetworkManager.get();
        // The lookup URL comes from the build-time base endpoint, not from the per-user base that
        // the lookup returns.
        final String url = AppBuildSettings.Endpoint + "/wld/apiurl";

        // The lookup body holds only the username; the passwords travel only in the second
        // request.
        final JSONObject body = new JSONObject();
        try {
            body.put("userName", userName);
        } catch (JSONException e) {
        }

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());

        final Request request = new Request.Builder()
                .header("Content-Type", "application/json;charset=utf-8")
                .header("Ixralin-User-Language", "tr_TR")
                .post(requestBody)
                .url(url)
                .build();

        // enqueue runs the call on the HTTP client's worker thread, so every view change in these
        // callbacks is posted back with runOnUiThread.
        networkManager.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(() -> {
                    updateUIComponents(true);
                    // The form is re-enabled first, then the dialog is skipped if the activity is
                    // already closing.
                    if (isFinishing()) return;
                    getAlertInstance()
                            .setTitle(R.string.error)
                            .setMessage(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.getMessage())
                            .show();
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final ResponseBody responseBody = response.body();
                // A response without a body is reported as an error with a fixed message and does
                // not continue to the reset.
                if (responseBody == null) {
                    runOnUiThread(() -> {
                        updateUIComponents(true);
                        if (isFinishing()) return;
                        getAlertInstance()
                                .setTitle(R.string.error)
                                .setMessage("WLD: 0")
                                .show();
                    });
                } else {
                    try {
                        // The body is read whatever the HTTP status is; only the success field of
                        // the JSON decides what happens next.
                        final String body = responseBody.string();
                        final JSONObject jsonResult = new JSONObject(body);
                        // getBoolean and getString throw JSONException when a key is missing or
                        // has the wrong type, and so does a body that is not JSON; all of these
                        // land in the catch below.
                        if (jsonResult.getBoolean("success")) {
                            final String endpoint = jsonResult.getString("result");
                            // Runs on the worker thread and leaves the form disabled, since
                            // makeHttpRequest re-enables it when its own call ends.
                            makeHttpRequest(endpoint, newPassword, newPasswordAgain);
                        } else {
                            // The server's message text is shown unchanged in the dialog.
                            final String errorMessage = jsonResult.getString("message");
                            runOnUiThread(() -> {
                                updateUIComponents(true);
                                if (isFinishing()) return;
                                getAlertInstance()
                                        .setTitle(R.string.error)
                                        .setMessage(errorMessage)
                                        .show();
                            });
                        }
                    } catch (JSONException e) {
                        runOnUiThread(() -> {
                            updateUIComponents(true);
                            if (isFinishing()) return;
                            getAlertInstance()
                                    .setTitle(R.string.error)
                                    .setMessage(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.getMessage())
                                    .show();
                        });
                    }
                }
            }
        });
    }

    private void makeHttpRequest(String endpoint, String newPassword, String newPasswordAgain) {
        final NetworkManager networkManager = NetworkManager.get();
        // The reset path and token query go directly onto the base URL that the lookup returned,
        // so that value decides the host. String.valueOf turns a missing token into the text null.
        final String url = endpoint.concat("/sso/settings/resetpassword?token=").concat(String.valueOf(token));

        final JSONObject body = new JSONObject();
        try {
            body.put("newPassword", newPassword);
            body.put("newPasswordRetype", newPasswordAgain);
        } catch (JSONException e) {
        }

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());

        final Request request = new Request.Builder()
                .header("Content-Type", "application/json;charset=utf-8")
                .header("Ixralin-User-Language", "tr_TR")
                .put(requestBody)
                .url(url)
                .build();

        networkManager.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(() -> {
                    updateUIComponents(true);
                    if (isFinishing()) return;
                    getAlertInstance()
                            .setTitle(R.string.error)
                            .setMessage(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.getMessage())
                            .show();

                });
            }

            @Override
            public void onResponse(Response response) {
                runOnUiThread(() -> {
                    // The form is re-enabled for every status code, including codes that show no
                    // dialog.
                    updateUIComponents(true);
                    if (isFinishing()) return;

                    // Only the listed codes show a dialog; any other code, such as 404, just
                    // re-enables the form.
                    switch (response.code()) {
                        case 200:
                            getAlertInstance()
                                    .setTitle(null)
                                    .setMessage(R.string.toast_password_changed_successfully)
                                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        finish();
                                    })
                                    .show();
                            break;
                        case 400:
                            getAlertInstance()
                                    .setTitle(R.string.error)
                                    .setMessage(R.string.message_bad_request)
                                    .show();
                            break;
                        case 401:
                            getAlertInstance()
                                    .setTitle(R.string.error)
                                    .setMessage(R.string.message_unauthorized)
                                    .show();
                            break;
                        case 402:
                            getAlertInstance()
                                    .setTitle(R.string.error)
                                    .setMessage(R.string.message_payment_required)
                                    .show();
                            break;
                        case 403:
                            getAlertInstance()
                                    .setTitle(R.string.error)
                                    .setMessage(getString(R.string.message_unauthorized) + " (3)")
                                    .show();
                            break;
                        case 405:
                            getAlertInstance()
                                    .setTitle(R.string.error)
                                    .setMessage(getString(R.string.message_unauthorized) + " (5)")
                                    .show();
                            break;
                        case 500:
                            getAlertInstance()
                                    .setTitle(R.string.error)
                                    .setMessage(R.string.message_no_services_temporarily)
                                    .show();
                            break;
                    }
                });
            }
        });
    }
}
