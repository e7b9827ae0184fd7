/*
 * Validates the View's two password fields and, if they pass, asks the server to change the
 * password, saving the typed value locally on success. The request carries the View's token, the
 * password stored in Prefs and both typed values. Failures are turned into a message for the View:
 * the server's message for 4xx responses and the server_error string otherwise.
 */
package com.ixralin.presenters.impls;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.presenters.ForcePasswordChangeContract;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.Prefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForcePasswordChangePresenterImpl implements ForcePasswordChangeContract.Presenter {
    private static final String TAG = "FrcPasChngPrsn";
    private final ForcePasswordChangeContract.View mView;
    private NetworkManager mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);

    public ForcePasswordChangePresenterImpl(ForcePasswordChangeContract.View view) {
        mView = view;
    }

    @Override
    public void forceChangePassword() {
        // oldPassword holds the View's new-password field and newPassword holds its retype field.
        final String oldPassword = mView.getNewPassword();
        final String newPassword = mView.getRetypeNewPassword();

        // Both checks run before any return. An empty first field triggers only onBadNewPassword,
        // while a non-empty mismatch such as "abc" against "abd" triggers only
        // onBadRetypePassword.
        boolean error = false;

        if (TextUtils.isEmpty(oldPassword)) {
            mView.onBadNewPassword();
            error = true;
        }

        if (!TextUtils.isEmpty(oldPassword) && !oldPassword.equals(newPassword)) {
            mView.onBadRetypePassword();
            error = true;
        }

        if (!error) {
            mView.showProgress(true);
            // The stored password is sent as the current password, ahead of both typed values.
            String password = Prefs.getPassword(mView.getContext());
            mNetworkManager.forceChangePassword(
                    mView.getToken(),
                    password,
                    oldPassword,
                    newPassword,
                    new Callback<BaseResponse<Boolean>>() {
                        @Override
                        public void success(BaseResponse<Boolean> baseForceChangePasswordResponse, Response response) {
                            if (Boolean.TRUE.equals(baseForceChangePasswordResponse.getResult())) {
                                // The stored login is kept and the first typed field becomes the
                                // saved password, so later Prefs.getPassword reads return it.
                                Prefs.saveUserLoginAndPassword(
                                        mView.getContext(),
                                        Prefs.getLogin(mView.getContext()),
                                        oldPassword
                                );
                                mView.onChangePasswordSuccess();
                            } else {
                                mView.onChangePasswordFailure(null);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            try {
                                Response response = error.getResponse();
                                if (response != null && (response.getStatus() >= 400 && response.getStatus() < 500)) {
                                    JsonObject errorObj = CommonUtils.getRetrofitErrorAsJsonObject(error);
                                    // A JSON null message falls back to the server_error string;
                                    // any other message value is read with getAsString.
                                    if (errorObj.get("message") instanceof JsonNull) {
                                        mView.onChangePasswordFailure(mView.getContext().getString(R.string.server_error));
                                    } else {
                                        mView.onChangePasswordFailure(errorObj.get("message").getAsString());
                                    }
                                } else {
                                    mView.onChangePasswordFailure(mView.getContext().getString(R.string.server_error));
                                }
                            } catch (Exception e) {
                                Log.e(TAG, e.toString());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    });
        }
    }
}
