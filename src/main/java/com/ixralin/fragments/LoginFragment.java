/*
 * Drives the login screen and the choice of where the app goes next. On creation it first routes
 * deep links to password reset or a map pin, then auto-logs in with stored credentials. A button
 * click validates the input and asks LoginPresenter to log in, with or without a captcha. The
 * presenter reads the input through this fragment's getters and answers through the callbacks,
 * which store the user data in Prefs and start the main or forced-password-change activity. A
 * keyboard listener, created after views are bound and again on resume and dropped on stop, shifts
 * the root layout up while the keyboard is open.
 */
package com.ixralin.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixralin.AppBuildSettings;
import com.ixralin.R;
import com.ixralin.activities.ForcePasswordChangeActivity_;
import com.ixralin.activities.MainActivity_;
import com.ixralin.activities.MapPinActivity_;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.enums.SideMenuSelectionType;
import com.ixralin.helpers.KeyboardListener;
import com.ixralin.layouts.SizeNotifierRelativeLayout;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.CaptchaResponse;
import com.ixralin.pojos.LoginResponse;
import com.ixralin.presenters.LoginPresenter;
import com.ixralin.presenters.impls.LoginPresenterImpl;
import com.ixralin.system.FiloturkApp;
import com.ixralin.ui.reset_password.ResetPasswordActivity;
import com.ixralin.utils.LangUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;
import com.ixralin.utils.StringUtils;

public class LoginFragment extends BaseFragment implements LoginPresenter.View, KeyboardListener.KeyboardListenerDelegate {

    private static final String TAG = "LoginFragment";

    /**
     * Views bound by the LoginFragment_ subclass after view creation; they are null before that
     * and again after onDestroyView.
     */
    EditText etUsername, etPassword;

    SizeNotifierRelativeLayout root_login;

    ImageView supportPhoneImage;

    LinearLayout captchaContainer;

    ImageView captchaImageView;

    EditText etCaptcha;

    ImageView captchaRefreshButton;


    private LoginPresenter mPresenter;
    private KeyboardListener keyboardListener;
    /**
     * Extra lift in dp applied while the keyboard shows; onCreateView overwrites the 70 with 95 or
     * 50 depending on screen height.
     */
    private int defaultKeyboardHeight = 70;

    /**
     * Key of the captcha currently shown, read by the presenter through getCaptchaKey; it stays
     * null until the first captcha arrives.
     */
    private String captchaKey;

    /**
     * Returns the subclass, because only it binds the views and click handlers this class relies
     * on.
     */
    public static LoginFragment_ newInstance() {
        return new LoginFragment_();
    }

    public LoginFragment() {
        // Created at construction with this fragment as its view, so the presenter reads input
        // through the getters below and reports back through the callbacks.
        mPresenter = new LoginPresenterImpl(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        Log.d(TAG, "screen height in px is: " + String.valueOf(height));

        // Height is in physical pixels: for example, 1920 px picks the compact layout with a 95 dp
        // lift, while 2340 px picks the tall layout with a 50 dp lift.
        if (height < 2000) {
            View returnedView = inflater.inflate(R.layout.fragment_login_updated, container, false);
            defaultKeyboardHeight = 95;
            return returnedView;
        } else {
            View returnedView = inflater.inflate(R.layout.fragment_login_updated_longheight, container, false);
            defaultKeyboardHeight = 50;
            return returnedView;
        }
    }

    private void hideSupportPhoneImage() {
        // With the build flag off the image is removed from layout entirely, so clickSupport
        // cannot be reached from it.
        if (!AppBuildSettings.SHOW_SUPPORTPHONEIMAGE_ON_LOGIN) {
            supportPhoneImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Deep links are checked before any login, and both handled routes finish the host
        // activity and return, so no auto-login starts for them.
        Uri data = getActivity().getIntent().getData();
        if (data != null) {
            // Deep links may carry a "/#!/" segment; normalize it to "/"
            data = Uri.parse(data.toString().replace("/#!/", "/"));

            String uriPath = data.getPath();
            // Only the path is compared, ignoring case; query parameters are read separately.
            if (uriPath.equalsIgnoreCase("/reset-password")) {
                String token = data.getQueryParameter("token");

                // An absent token parameter reaches ResetPasswordActivity as null.
                getActivity().startActivity(ResetPasswordActivity.getInstance(getActivity(), token));
                getActivity().finish();
                return;
            } else if (uriPath.equalsIgnoreCase("/tracking/map")) {
                String latitude = data.getQueryParameter("latitude");
                String longitude = data.getQueryParameter("longitude");

                // Both coordinates are required; with either one missing, the link is ignored and
                // the normal login flow below runs.
                if (latitude != null && longitude != null) {
                    double mLatitude = Double.parseDouble(latitude);
                    double mLongitude = Double.parseDouble(longitude);

                    Intent intent = new Intent(getActivity(), MapPinActivity_.class);
                    intent.putExtra("latitudeValue", mLatitude);
                    intent.putExtra("longitudeValue", mLongitude);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    return;
                }
            }

        }

        // A stored token marks an earlier session, so the presenter retries with the saved
        // credentials and answers through the callbacks below.
        if (!TextUtils.isEmpty(Prefs.getToken(mActivity))) {

            String username = Prefs.getLogin(mActivity);
            String password = Prefs.getPassword(mActivity);
            mPresenter.autologin(username, password);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This check is separate from the token test in onCreate: with both credentials stored,
        // the dashboard fragment is pushed right away, independent of the auto-login request.
        if (!TextUtils.isEmpty(Prefs.getLogin(mActivity)) && !TextUtils.isEmpty(Prefs.getPassword(mActivity))){
            mActivity.changeFragment(DashboardFragment_.builder().build(),
                    true,
                    true, AnimationDirection.FROM_RIGHT_TO_LEFT);

        }
    }

    private void setKeyboardListenerStuffUp() {
        // The null guard keeps afterViews and onResume, which both reach this, from creating a
        // second listener; onStop nulls it so the next onResume builds a fresh one.
        if (keyboardListener == null) {
            keyboardListener = new KeyboardListener(root_login);
            keyboardListener.setKeyboardListenerDelegate(this);
        }
    }

    /**
     * Called by the subclass once views are bound, so root_login and supportPhoneImage are
     * available here.
     */
    void afterViews() {
        setKeyboardListenerStuffUp();
        hideSupportPhoneImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (keyboardListener==null){
            setKeyboardListenerStuffUp();
        }
    }

    protected void clickSupport(View view) {
        Log.d(TAG, "Support phone is clicked");

        final String SUPPORT_PHONE = "5550123";

        String phone = "tel:" + SUPPORT_PHONE;
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phone));
        startActivity(intent);
    }

    protected void click(View view) {

        switch (view.getId()) {
            case R.id.tvForgotPassword:
                mActivity.changeFragment(ForgotPasswordFragment.newInstance(), true, true,
                        AnimationDirection.FROM_RIGHT_TO_LEFT);
                break;
            case R.id.btnLogin:

                // Empty fields are rejected before progress is shown, so no spinner is left
                // behind.
                if (mPresenter.isUsernameOrPasswordEmpty(getUsername(), getPassword())) {
                    showMessage(getString(R.string.empty_username_password));
                    return;
                }

                showProgress(true);

                // A visible captcha container means a captcha was requested and shown by
                // showCaptchaImage, so the code becomes mandatory.
                if (captchaContainer.getVisibility() == View.VISIBLE) {

                    if (mPresenter.isCaptchaCodeEmpty(getCaptchaCode())) {
                        // Progress was already shown above, so it is hidden again before
                        // returning.
                        showProgress(false);
                        showMessage(getString(R.string.empty_captcha_code));
                        return;
                    }

                    // Neither login call takes arguments: the presenter pulls username, password,
                    // captcha code and captchaKey through this view's getters.
                    mPresenter.loginWithCaptcha();

                } else {
                    mPresenter.login();
                }

                break;
        }
    }

    protected void captchaRefreshClick(View view) {
        Log.d(TAG, "refresh button click");
        mPresenter.requestCaptcha();
    }

    @Override
    public String getUsername() {
        return etUsername.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            ProgressUtils.showProgressIfNeeded(mActivity);
        } else {
            ProgressUtils.hideProgressIfNeeded();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showPaymentRequiredMessage(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The only button is OK, which just cancels the dialog and leaves the user on the login
        // screen.
        builder.setTitle(R.string.toast_an_error_occurred).setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onLoginSuccess(BaseResponse<LoginResponse> response) {
        // Hides the captcha again so it no longer gates the next login from this screen.
        captchaContainer.setVisibility(View.GONE);

        Prefs.saveUserData(mActivity, response.getResult());

        // Modules are stored as one comma-joined string, so the list a, b becomes "a,b", and the
        // same string goes to both module settings.
        String modulesList = StringUtils.Join(response.getResult().getModules(), ",");
        Log.d("LoginFragment","modulesList");
        Log.d("LoginFragment",modulesList);
        Prefs.setDriverMeterModules(mActivity, modulesList);
        Prefs.setMedlinerModules(mActivity, modulesList);
        // Saving the typed credentials here is what lets onCreate and onActivityCreated skip the
        // form next time.
        Prefs.saveUserLoginAndPassword(getActivity(), etUsername.getText().toString(), etPassword.getText().toString());
        Prefs.setOutputControlRestricted(mActivity, response.getResult().getOutputControlRestricted());
        // Numeric balance values are stored as strings through String.valueOf.
        Prefs.setBalanceInfo(mActivity, String.valueOf(response.getResult().getBalance()));
        Prefs.setExpiredBalanceInfo(mActivity, String.valueOf(response.getResult().getExpiredBalance()));
        Prefs.setBalanceSystemCloseTime(mActivity, String.valueOf(response.getResult().getSystemCloseTime()));

        String language = response.getResult().getLanguage();
        // Keeps only the part before the first underscore, so "de_DE" becomes "de"; a value
        // without an underscore is used unchanged.
        if (language.indexOf("_") > -1)
            language = language.substring(0, language.indexOf("_"));

        LangUtils.changeLocale(mActivity, language, false);
        FiloturkApp.getInstance().doSignIn();
        // proceedLogin finishes the activity, so it comes last.
        proceedLogin();
    }

    @Override
    public void onAutoLoginSuccess(BaseResponse<LoginResponse> response) {
        // Stores the same data as onLoginSuccess except the credentials, which Prefs already holds
        // from the earlier login, and leaves the captcha view untouched.
        Prefs.saveUserData(mActivity, response.getResult());

        String modulesList = String.join(",",response.getResult().getModules());
        Prefs.setDriverMeterModules(mActivity, modulesList);
        Prefs.setMedlinerModules(mActivity, modulesList);
        Prefs.setOutputControlRestricted(mActivity, response.getResult().getOutputControlRestricted());
        Prefs.setBalanceInfo(mActivity, String.valueOf(response.getResult().getBalance()));
        Prefs.setExpiredBalanceInfo(mActivity, String.valueOf(response.getResult().getExpiredBalance()));
        Prefs.setBalanceSystemCloseTime(mActivity, String.valueOf(response.getResult().getSystemCloseTime()));

        String language = response.getResult().getLanguage();
        if (language.indexOf("_") > -1)
            language = language.substring(0, language.indexOf("_"));

        LangUtils.changeLocale(mActivity, language, false);

        FiloturkApp.getInstance().doSignIn();
        proceedLogin();
    }

    @Override
    public void onError() {
        // Progress is hidden here as well, because the login path in click leaves it shown while
        // the request runs.
        showServerError();
        ProgressUtils.hideProgressIfNeeded();
    }

    private void proceedLogin() {
        // Preselects the organization entry of the side menu with the stored company id before
        // MainActivity_ starts.
        Prefs.saveSelectedItem(mActivity, SideMenuSelectionType.ORGANIZATION.getValue(), Prefs.getCompanyId(mActivity));
        MainActivity_.intent(mActivity).start();
        // Finishing removes the login screen, so back navigation from the main screen does not
        // return here.
        mActivity.finish();
    }

    private void updateLayoutForKeyboard(int kbheight) {
        // Converts dp to pixels and adds 20 percent: for example, 95 dp at density 2.0 gives 190
        // px, then 228 px.
        int kbh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, kbheight, getResources().getDisplayMetrics());

        kbheight = (int) (kbh * 1.2);
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) root_login.getLayoutParams();

        // Toggles on the current top margin. When unshifted, the root moves up by the computed
        // height with an equal bottom margin; otherwise all margins go back to zero. A call with 0
        // ends in zero margins either way.
        if (ll.topMargin == 0) {
            ll.setMargins(0, -kbheight, 0, kbheight);
            root_login.setLayoutParams(ll);
        } else {
            ll.setMargins(0, 0, 0, 0);
            root_login.setLayoutParams(ll);
        }
    }

    @Override
    public void onKeyboardShown() {
        // Posting to root_login's queue makes the margin change run later on the UI thread,
        // outside the keyboard callback.
        root_login.post(new Runnable() {
            @Override
            public void run() {
                updateLayoutForKeyboard(defaultKeyboardHeight);
            }
        });
    }

    @Override
    public void onKeyboardHidden() {
        root_login.post(new Runnable() {
            @Override
            public void run() {
                updateLayoutForKeyboard(0);
            }
        });
    }

    @Override
    public void onStop() {
        // Clearing the delegate stops callbacks into the stopped fragment, and nulling the
        // listener makes onResume build a new one.
        if (keyboardListener != null) {
            keyboardListener.clearKeyboardListenerDelegate();
            keyboardListener = null;
        }
        super.onStop();
    }


    @Override
    public void onForcePasswordChange(BaseResponse<LoginResponse> response) {
        // Stores user data and credentials like onLoginSuccess, but skips the balances, doSignIn
        // and proceedLogin; ForcePasswordChangeActivity_ replaces the host activity instead.
        Prefs.saveUserData(mActivity, response.getResult());

        String modulesList = String.join(",",response.getResult().getModules());
        Prefs.setDriverMeterModules(mActivity, modulesList);
        Prefs.setMedlinerModules(mActivity, modulesList);
        Prefs.saveUserLoginAndPassword(getActivity(), etUsername.getText().toString(), etPassword.getText().toString());
        Prefs.setOutputControlRestricted(mActivity, response.getResult().getOutputControlRestricted());


        String language = response.getResult().getLanguage();
        if (language.indexOf("_") > -1)
            language = language.substring(0, language.indexOf("_"));

        LangUtils.changeLocale(mActivity, language, false);

        ForcePasswordChangeActivity_.intent(mActivity).start();
        mActivity.finish();

    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onForceCaptcha() {
        // Requesting a captcha leads to onCaptchaReceived, which reveals the captcha fields and so
        // changes what click() requires.
        mPresenter.requestCaptcha();
    }

    @Override
    public void onCaptchaReceived(CaptchaResponse response) {
        // The key is kept for getCaptchaKey so the presenter can send it with the typed code.
        captchaKey = response.getKey();
        // If the image string has no comma, indexOf gives -1 and the +1 below keeps the whole
        // string.
        String base64ImageData = response.getImage();
        // Drop the data URI prefix up to and including the first comma
        base64ImageData = base64ImageData.substring(base64ImageData.indexOf(",") + 1);
        showCaptchaImage(base64ImageData);
    }

    private void showCaptchaImage(String base64ImageDataString) {

        // Decodes standard base64 into raw bytes, which Glide loads into captchaImageView with a
        // cross-fade, fitted inside the view.
        byte[] decodedString = Base64.decode(base64ImageDataString, Base64.DEFAULT);

        Glide.with(this)
                .load(decodedString)
                .transition(DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .into(captchaImageView);

        // Making the container visible is what switches click() to the captcha login path.
        captchaContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public String getCaptchaCode() {
        return etCaptcha.getText().toString();
    }

    @Override
    public String getCaptchaKey() {
        return captchaKey;
    }
}
