/*
 * Declares the login presenter: plain login, captcha login, auto-login by key and session id, and
 * a captcha request, with results returned through View callbacks. The View supplies the username,
 * password, captcha code and captcha key. It can also be told to force a captcha, force a password
 * change or show a payment-required message. Its View extends ErrorView, not BaseView.
 */
package com.ixralin.presenters;

import android.content.Context;

import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.CaptchaResponse;
import com.ixralin.pojos.LoginResponse;

public interface LoginPresenter {

    interface View extends ErrorView {

        void showProgress(boolean show);

        void showMessage(String errorMessage);

        void onLoginSuccess(BaseResponse<LoginResponse> data);

        void onCaptchaReceived(CaptchaResponse data);

        void onAutoLoginSuccess(BaseResponse<LoginResponse> data);

        String getUsername();

        String getPassword();

        String getCaptchaCode();

        String getCaptchaKey();

        void showPaymentRequiredMessage(String errorMessage);

        void onForcePasswordChange(BaseResponse<LoginResponse> data);

        Context getContext();

        void onForceCaptcha();
    }

    void login();

    void autologin(String key, String sessionId);

    void requestCaptcha();

    void loginWithCaptcha();

    /**
     * Both empty checks take their values as arguments and return a boolean, so they can be used
     * without going through the View.
     */
    boolean isUsernameOrPasswordEmpty(String username, String password);

    boolean isCaptchaCodeEmpty(String captchaCode);
}
