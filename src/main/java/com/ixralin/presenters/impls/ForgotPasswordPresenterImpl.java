/*
 * Runs a password reset in two requests. The first resolves the user's server address from the
 * username. The second points the network layer at that address and asks it to send a new
 * password. Stored user data and the base endpoint are wiped before the lookup and again when
 * either request fails, so a failed attempt does not leave the looked-up address in place. The
 * View supplies the username and receives every message, error and progress change.
 */
package com.ixralin.presenters.impls;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.presenters.ForgotPasswordPresenter;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.Prefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {
    private NetworkManager mNetworkManager = NetworkManager.get();
    private ForgotPasswordPresenter.View mView;

    public ForgotPasswordPresenterImpl(ForgotPasswordPresenter.View view) {
        this.mView = view;
    }

    @Override
    public void forgotPassword() {
        final String username = mView.getUsername();

        // TextUtils.isEmpty treats null and "" alike, so either one stops the flow here, before
        // any request is made or progress is changed.
        if (TextUtils.isEmpty(username)) {
            mView.showMessage("Username should not be empty");
            return;
        }

        // The reset runs before the lookup, so the lookup starts from the reset base endpoint with
        // no earlier user's stored data left behind.
        resetEndpointUrlData();

        mNetworkManager.loadBaseUrl(username, new Callback<BaseResponse<String>>() {
            @Override
            public void success(BaseResponse<String> baseResponse, Response response) {

                // When isSuccess() is false the generic error is shown and the progress stops.
                if (baseResponse.isSuccess()) {
                    mNetworkManager.changeEndpointUrl(baseResponse.getResult());

                    // This call is made only after changeEndpointUrl has applied the looked-up
                    // result, so the reset request follows the address resolution rather than
                    // racing it.
                    NetworkManager.getExcept(NetworkManager.InstanceExcept.Login).forgotPassword(username, new Callback<BaseResponse<Boolean>>() {
                        @Override
                        public void success(BaseResponse<Boolean> baseResponse, Response response) {
                            mView.showProgress(false);
                            mView.showMessage("Yeni sifreniz e-posta adresinize gonderilmistir");
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            resetEndpointUrlData();
                            // A 401 carries a JSON body whose "message" is shown. Any other
                            // status, or no response at all (such as a network failure), gives the
                            // generic error.
                            if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                                JsonObject jsonError = CommonUtils.getRetrofitErrorAsJsonObject(error);
                                mView.showMessage(jsonError.get("message").getAsString());
                            } else {
                                mView.onError();
                            }

                            mView.showProgress(false);
                        }
                    });
                } else {
                    mView.onError();
                    mView.showProgress(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                resetEndpointUrlData();
                // This follows the same rule as the inner failure, but also checks has("message"),
                // so a 401 body without that key falls back to onError instead of being read.
                if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                    JsonObject jsonError = CommonUtils.getRetrofitErrorAsJsonObject(error);
                    if (jsonError.has("message")) {
                        mView.showMessage(jsonError.get("message").getAsString());
                    } else {
                        mView.onError();
                    }
                } else {
                    mView.onError();
                }

                mView.showProgress(false);
            }
        });
    }

    /**
     * The application context is used rather than the View, so clearing works the same from any
     * callback.
     */
    private void resetEndpointUrlData() {
        Prefs.clearUserData(FiloturkApp.getAppContext());
        mNetworkManager.resetBaseEndpointUrl();
    }

}
