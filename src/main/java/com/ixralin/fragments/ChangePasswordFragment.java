/*
 * Runs the password change screen: the submit button asks the presenter to change the password,
 * and the presenter reads the three entered strings back through the getters. The presenter
 * reports back through the view callbacks. An invalid field is shaken with a shared animation, and
 * progress is toggled through showProgress. On success a long toast is shown and the screen is
 * left.
 */
package com.ixralin.fragments;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixralin.R;
import com.ixralin.presenters.ChangePasswordPresenter;
import com.ixralin.presenters.impls.ChangePasswordPresenterImpl;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EFragment(R.layout.fragment_change_password)
public class ChangePasswordFragment extends BaseFragment implements ChangePasswordPresenter.View {

    private ChangePasswordPresenter mPresenter;

    {
        mPresenter = new ChangePasswordPresenterImpl(this);
    }

    @ViewById
    ProgressBar progressBar;

    @ViewById
    EditText etOldPassword, etNewPassword, etRetypeNewPassword;

    @ViewById
    View btnSubmit;

    @AnimationRes(R.anim.shake)
    protected Animation mShakeAnimation;

    @Click(R.id.btnSubmit)
    protected void clickSubmit() {

        // No validation happens here; the presenter reads the fields itself through the getters
        // below.
        mPresenter.changePassword();
    }

    @Override
    public String getOldPassword() {
        return etOldPassword.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return etNewPassword.getText().toString();
    }

    @Override
    public String getRetypeNewPassword() {
        return etRetypeNewPassword.getText().toString();
    }

    @Override
    public void onBadOldPassword() {
        // All three fields share one Animation instance, which is loaded when the fragment is
        // created.
        etOldPassword.startAnimation(mShakeAnimation);
    }

    @Override
    public void onBadNewPassword() {
        etNewPassword.startAnimation(mShakeAnimation);
    }

    @Override
    public void onBadRetypePassword() {
        etRetypeNewPassword.startAnimation(mShakeAnimation);
    }

    @Override
    public void onChangePasswordSuccess() {
        showProgress(false);
        showToast(getString(R.string.toast_password_changed_successfully), Toast.LENGTH_LONG);
        // Leaves the screen the same way the back button would.
        mActivity.onBackPressed();
    }

    @Override
    public void onChangePasswordFailure(String error) {
        showProgress(false);
        // An empty or null message falls back to the generic server error display.
        if (TextUtils.isEmpty(error)) {
            getString(R.string.toast_an_error_occurred);
            showServerError();
        } else {
            showToast(error);
        }
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // The button stays disabled while the request runs, so repeated taps cannot send it again.
        btnSubmit.setEnabled(!show);
    }
}
