/*
 * Drives login from the View's inputs. Password login and captcha login first resolve the user's
 * server from the username, switch the endpoint to it, and then authenticate. Autologin skips the
 * lookup and logs in directly. A successful login goes either to a forced password change or to
 * normal success, and the username is set on Crashlytics. On 400 or 401 the server message is
 * shown, stored user data and menu contents are cleared, and the View may be asked for a captcha,
 * which requestCaptcha then fetches. The two check methods only test for empty strings.
 */
package com.ixralin.presenters.impls;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.CaptchaResponse;
import com.ixralin.pojos.LoginResponse;
import com.ixralin.presenters.LoginPresenter;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.IxralinCountingIdlingResource;
import com.ixralin.utils.Prefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Presenter for password, captcha and automatic login. Each network flow calls
 * IxralinCountingIdlingResource.increment() once and must reach exactly one decrement() on every
 * terminal path, or the idling resource never returns to idle.
 */
public class LoginPresenterImpl implements LoginPresenter {

    private static final String TAG = "LoginPresenterImpl";
    final NetworkManager mNetworkManager = NetworkManager.get();
    private final View mView;
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public LoginPresenterImpl(View view) {
        this.mView = view;
    }

    @Override
    public void login() {

        final String username = mView.getUsername();
        final String password = mView.getPassword();

        // The endpoint is reset before the lookup on every attempt, so a retry does not start from
        // the address the previous attempt switched to.
        mNetworkManager.resetBaseEndpointUrl();
        IxralinCountingIdlingResource.increment();
        mNetworkManager.loadBaseUrl(username, new Callback<BaseResponse<String>>() {
            @Override
            public void success(BaseResponse<String> baseResponse, Response response) {
                Log.d(TAG, "inside success callback of wld request");
                if (baseResponse.isSuccess()) {
                    mNetworkManager.changeEndpointUrl(baseResponse.getResult());
                    Log.d(TAG, baseResponse.getResult());

                    NetworkManager.getExcept(NetworkManager.InstanceExcept.Login).login(username, password, new Callback<BaseResponse<LoginResponse>>() {
                        @Override
                        public void success(BaseResponse<LoginResponse> loginResponseBaseResponse, Response response) {
                            // A forced password change takes precedence: onLoginSuccess is not
                            // called in that case, and progress still stops afterwards.
                            if (loginResponseBaseResponse.getResult().getForcePasswordChange()) {
                                mView.onForcePasswordChange(loginResponseBaseResponse);
                            } else {
                                mView.onLoginSuccess(loginResponseBaseResponse);
                            }

                            mView.showProgress(false);

                            // After a successful login, later Crashlytics reports carry the
                            // username as their user id.
                            crashlytics.setUserId(username);

                            IxralinCountingIdlingResource.decrement();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // With no HTTP response there is no body to read. The early return
                            // keeps the showProgress and decrement calls at the end of this method
                            // from running a second time.
                            if (error.getResponse() == null) {
                                mView.onError();
                                mView.showProgress(false);
                                IxralinCountingIdlingResource.decrement();
                                return;
                            } else if (error.getResponse() != null && (error.getResponse().getStatus() == 401 || error.getResponse().getStatus() == 400)) {
                                JsonObject jsonError = CommonUtils.getRetrofitErrorAsJsonObject(error);
                                if (jsonError != null) {
                                    mView.showMessage(jsonError.get("message").getAsString());
                                    Prefs.clearUserData(mView.getContext());
                                    LeftMenuContentsContainer.resetDatas();

                                    handleCaptcha(jsonError);
                                } else {
                                    mView.onError();
                                }
                            } else if (error.getResponse().getStatus() == 402) {
                                JsonObject jsonError = CommonUtils.getRetrofitErrorAsJsonObject(error);
                                if (jsonError != null) {
                                    mView.showPaymentRequiredMessage(jsonError.get("message").getAsString());
                                } else {
                                    mView.onError();
                                }
                            } else {
                                mView.onError();
                            }
                            mView.showProgress(false);
                            IxralinCountingIdlingResource.decrement();
                        }
                    });
                } else {
                    Timber.i("Clear");
                    // The lookup answered but did not report success, so stored data and the
                    // endpoint are reset before the error is shown.
                    resetEndpointUrlData();
                    mView.showProgress(false);
                    mView.onError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.i("Clear " + error);
                resetEndpointUrlData();
                // This reads "message" for any status, falling back to a generic error when the
                // body has no JSON "message".
                if (error.getResponse() != null) {
                    JsonObject jsonError = CommonUtils.getRetrofitErrorAsJsonObject(error);
                    if (jsonError != null && jsonError.has("message")) {
                        mView.showMessage(jsonError.get("message").getAsString());
                    } else {
                        mView.onError();
                    }
                } else {
                    mView.onError();
                }
                mView.showProgress(false);
                IxralinCountingIdlingResource.decrement();
            }
        });
    }

    /**
     * This mirrors login() but also sends the captcha code and key read from the View. The reads
     * happen up front, so the values captured are the ones present when the call starts.
     */
    @Override
    public void loginWithCaptcha() {
        final String username = mView.getUsername();
        final String password = mView.getPassword();
        final String captchaCode = mView.getCaptchaCode();
        final String captachKey = mView.getCaptchaKey();

        mNetworkManager.resetBaseEndpointUrl();
        IxralinCountingIdlingResource.increment();
        mNetworkManager.loadBaseUrl(username, new Callback<BaseResponse<String>>() {
            @Override
            public void success(BaseResponse<String> baseResponse, Response response) {
                Log.d(TAG, "inside success callback of wld request");
                if (baseResponse.isSuccess()) {
                    mNetworkManager.changeEndpointUrl(baseResponse.getResult());
                    Log.d(TAG, baseResponse.getResult());

                    NetworkManager.getExcept(NetworkManager.InstanceExcept.Login).loginWithCaptcha(username, password, captchaCode, captachKey, new Callback<BaseResponse<LoginResponse>>() {
                        @Override
                        public void success(BaseResponse<LoginResponse> loginResponseBaseResponse, Response response) {
                            if (loginResponseBaseResponse.getResult().getForcePasswordChange()) {
                                mView.onForcePasswordChange(loginResponseBaseResponse);
                            } else {
                                mView.onLoginSuccess(loginResponseBaseResponse);
                            }

                            mView.showProgress(false);

                            crashlytics.setUserId(username);

                            IxralinCountingIdlingResource.decrement();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Unlike login(), this method has no separate 402 branch and no early
                            // return for a missing response. Both of those cases reach onError,
                            // followed by the single showProgress and decrement below.
                            if (error.getResponse() != null && (error.getResponse().getStatus() == 401 || error.getResponse().getStatus() == 400)) {
                                JsonObject jsonError = CommonUtils.getRetrofitErrorAsJsonObject(error);
                                if (jsonError != null) {
                                    mView.showMessage(jsonError.get("message").getAsString());
                                    Prefs.clearUserData(mView.getContext());
                                    LeftMenuContentsContainer.resetDatas();

                                    handleCaptcha(jsonError);
                                } else {
                                    mView.onError();
                                }
                            } else {
                                mView.onError();
                            }
                            mView.showProgress(false);
                            IxralinCountingIdlingResource.decrement();
                        }
                    });
                } else {
                    Timber.i("Clear");
                    resetEndpointUrlData();
                    mView.showProgress(false);
                    mView.onError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.i("Clear " + error);
                resetEndpointUrlData();
                if (error.getResponse() != null) {
                    JsonObject jsonError = CommonUtils.getRetrofitErrorAsJsonObject(error);
                    if (jsonError != null && jsonError.has("message")) {
                        mView.showMessage(jsonError.get("message").getAsString());
                    } else {
                        mView.onError();
                    }
                } else {
                    mView.onError();
                }
                mView.showProgress(false);
                IxralinCountingIdlingResource.decrement();
            }
        });
    }

    /**
     * Autologin shows progress itself and calls login directly, without resetting the endpoint or
     * looking it up first. Any failure, whatever its status, ends in onError.
     */
    @Override
    public void autologin(final String username, final String password) {
        mView.showProgress(true);
        IxralinCountingIdlingResource.increment();
        NetworkManager.getExcept(NetworkManager.InstanceExcept.Login).login(username, password, new Callback<BaseResponse<LoginResponse>>() {
            @Override
            public void success(BaseResponse<LoginResponse> loginResponseBaseResponse, Response response) {
                // Autologin success goes to onAutoLoginSuccess and never checks the
                // forced-password-change flag, unlike the other two flows.
                mView.onAutoLoginSuccess(loginResponseBaseResponse);
                mView.showProgress(false);

                crashlytics.setUserId(username);

                IxralinCountingIdlingResource.decrement();
            }

            @Override
            public void failure(RetrofitError error) {
                mView.onError();
                mView.showProgress(false);
                IxralinCountingIdlingResource.decrement();
            }
        });
    }

    private void resetEndpointUrlData() {
        NetworkManager networkManager = NetworkManager.get();

        // The application context is used here, while the 400/401 branches clear Prefs through
        // mView.getContext().
        Prefs.clearUserData(FiloturkApp.getAppContext());
        networkManager.resetBaseEndpointUrl();
    }

    @Override
    public boolean isUsernameOrPasswordEmpty(String username, String password) {
        boolean validInput = false;

        boolean usernameEmpty = TextUtils.isEmpty(username);
        boolean passwordEmpty = TextUtils.isEmpty(password);

        if (usernameEmpty || passwordEmpty) {
            validInput = true;
        }

        return validInput;
    }

    @Override
    public boolean isCaptchaCodeEmpty(String captchaCode) {
        // Returns true for a null or empty code, and false otherwise.
        boolean empty = false;

        boolean captchaCodeEmpty = TextUtils.isEmpty(captchaCode);

        if (captchaCodeEmpty) {
            empty = true;
        }

        return empty;
    }

    /**
     * Only a "result" object containing a true "forceCaptcha" triggers onForceCaptcha. If "result"
     * or the key is missing, or the value is false, the View is left as it is.
     */
    private void handleCaptcha(JsonObject jsonError) {

        if (jsonError.has("result")) {
            JsonObject result = jsonError.getAsJsonObject("result");

            if (result.has("forceCaptcha")) {
                Boolean forceCaptcha = result.get("forceCaptcha").getAsBoolean();

                Log.d(TAG, "----inside handleCaptcha");
                Log.d(TAG, forceCaptcha.toString());
                if (forceCaptcha) {
                    mView.onForceCaptcha();
                }
            }
        }
    }

    @Override
    public void requestCaptcha() {
        String url = mNetworkManager.getDynamicEndpoint().getUrl();
        url = url.replace("/api", "");
        mNetworkManager.getDynamicEndpoint().setUrl(url);
        mNetworkManager.getCaptcha(new Callback<BaseResponse<CaptchaResponse>>() {
            @Override
            public void success(BaseResponse<CaptchaResponse> captchaResponse, Response response) {
                Log.d(TAG, "captcha request success");
                // Only the result part of the reply is passed on, and progress is not changed on
                // this path.
                mView.onCaptchaReceived(captchaResponse.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "captcha request failure");
                // Same message handling as in login: a JSON "message" in an HTTP response is shown,
                // otherwise a generic error.
                if (error.getResponse() != null) {
                    JsonObject jsonError = CommonUtils.getRetrofitErrorAsJsonObject(error);
                    if (jsonError != null && jsonError.has("message")) {
                        mView.showMessage(jsonError.get("message").getAsString());
                    } else {
                        mView.onError();
                    }
                } else {
                    mView.onError();
                }
                // Unlike the login flows, the captcha request never touches the idling counter, so
                // neither callback decrements it.
                mView.showProgress(false);
            }
        });
    }
}
