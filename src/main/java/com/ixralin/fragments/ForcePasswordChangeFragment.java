/*
 * The view half of a presenter pair. clickSubmit hands control to the presenter, which reads the
 * fields through getNewPassword and getRetypeNewPassword and answers through onBadNewPassword,
 * onBadRetypePassword, showProgress or the success and failure callbacks.
 * ForcePasswordChangeFragment_ binds the widgets and loads mShakeAnimation before afterViews runs.
 * On success the hosting activity is replaced by MainActivity.
 */
package com.ixralin.fragments;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralin.R;
import com.ixralin.activities.MainActivity_;
import com.ixralin.enums.SideMenuSelectionType;
import com.ixralin.presenters.ForcePasswordChangeContract;
import com.ixralin.presenters.impls.ForcePasswordChangePresenterImpl;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.Prefs;

/**
 * Asks for a new password (twice) after a login whose answer demanded a change. The presenter
 * checks the two fields and sends them with the stored current password; on success the login
 * goes on to the main screen as LoginFragment.onLoginSuccess does.
 */
public class ForcePasswordChangeFragment extends BaseFragment implements ForcePasswordChangeContract.View {

    private ForcePasswordChangeContract.Presenter mPresenter;

    {
        // The presenter exists before any lifecycle callback so a submit click can always reach
        // it.
        mPresenter = new ForcePasswordChangePresenterImpl(this);
    }

    ProgressBar progressBar;

    TextView tvForcePasswordChangeInfo;

    EditText etNewPassword, etRetypeNewPassword;

    Button btnSubmit;

    /**
     * Loaded in ForcePasswordChangeFragment_.init_ during onCreate. One instance shakes either
     * field.
     */
    protected Animation mShakeAnimation;

    void afterViews() {
        progressBar.setVisibility(View.GONE);
        tvForcePasswordChangeInfo.setText(R.string.message_force_password_change);
        // Both fields hide what is typed.
        etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etRetypeNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etNewPassword.setHint(R.string.hint_new_password);
        etRetypeNewPassword.setHint(R.string.hint_retype_new_password);
        btnSubmit.setText(R.string.label_change_password);
    }

    protected void clickSubmit() {
        // This method checks nothing itself. The presenter is created in the instance initializer,
        // so it is never null here.
        mPresenter.forceChangePassword();
    }

    @Override
    public String getNewPassword() {
        // The raw field text is returned untrimmed, so leading and trailing spaces count as part
        // of the password.
        return etNewPassword.getText().toString();
    }

    @Override
    public String getRetypeNewPassword() {
        return etRetypeNewPassword.getText().toString();
    }

    @Override
    public void onBadNewPassword() {
        etNewPassword.startAnimation(mShakeAnimation);
    }

    @Override
    public void onBadRetypePassword() {
        etRetypeNewPassword.startAnimation(mShakeAnimation);
        // Only a mismatch also shows a toast; a rejected first field just shakes.
        showToast(getString(R.string.message_passwords_not_match));
    }

    /**
     * The presenter has stored the new password for the automatic re-login. What
     * LoginFragment.onForcePasswordChange left out of a normal login is done here: sign in,
     * select the whole organisation, then the main screen.
     */
    @Override
    public void onChangePasswordSuccess() {
        // The answer can come after the user left (back signs out): then there is nothing to do.
        if (!isAdded()) {
            return;
        }
        // The progress bar is hidden before anything else, re-enabling Submit.
        showProgress(false);
        showToast(getString(R.string.toast_password_changed_successfully), Toast.LENGTH_LONG);
        // The order is sign in, store the selection under the company id, then start the main
        // screen. That way MainActivity reads the new selection when it opens.
        FiloturkApp.getInstance().doSignIn();
        Prefs.saveSelectedItem(mActivity, SideMenuSelectionType.ORGANIZATION.getValue(), Prefs.getCompanyId(mActivity));
        MainActivity_.intent(mActivity).start();
        // finish removes this screen, so back from the main screen does not return to the password
        // form.
        mActivity.finish();
    }

    @Override
    public void onChangePasswordFailure(String message) {
        if (!isAdded()) {
            return;
        }
        // Progress is hidden first so that either kind of message appears over an enabled form.
        showProgress(false);
        // No message from the server falls back to the generic server error.
        if (TextUtils.isEmpty(message)) {
            // showServerError comes from BaseFragment.
            showServerError();
        } else {
            showToast(message);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Submit is disabled while the progress bar shows, blocking repeat requests.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        btnSubmit.setEnabled(!show);
    }

    /**
     * Leaving without a new password signs out: the saved session would otherwise log in again
     * without the change the server asked for.
     */
    @Override
    public void onBackPressed() {
        logout();
    }
}
