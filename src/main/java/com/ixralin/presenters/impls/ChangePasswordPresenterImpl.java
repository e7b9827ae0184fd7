/*
 * Checks the change-password form and, when it passes, submits the old, new and repeated passwords
 * with the view's token. Every failing check is reported before the decision, so several field
 * errors can show at once. A response counts as success only when its result is true. Every other
 * outcome calls onChangePasswordFailure, with a server-supplied message for 4xx errors and null
 * otherwise.
 */
package com.ixralin.presenters.impls;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.presenters.ChangePasswordPresenter;
import com.ixralin.utils.CommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter {
    private final View mView;
    private NetworkManager mNetworkManager;

    public ChangePasswordPresenterImpl(ChangePasswordPresenter.View view) {
        mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);
        mView = view;
    }

    @Override
    public void changePassword() {

        String oldPassword = mView.getOldPassword();
        String newPassword = mView.getNewPassword();
        String retypeNewPassword = mView.getRetypeNewPassword();

        boolean isErrorOccurred = false;

        if(TextUtils.isEmpty(oldPassword)){
            isErrorOccurred=true;
            mView.onBadOldPassword();

        }

        if(TextUtils.isEmpty(newPassword)){
            isErrorOccurred=true;
            mView.onBadNewPassword();


        }

        // The mismatch check runs only when a new password exists, so an empty new password raises
        // one error, not two; "abc" against "abd" flags only the retype field.
        if(!TextUtils.isEmpty(newPassword) && !newPassword.equals(retypeNewPassword)){
            isErrorOccurred=true;
            mView.onBadRetypePassword();

        }


        if(!isErrorOccurred){
            mView.showProgress(true);
            mNetworkManager.newChangePassword(mView.getToken(), oldPassword, newPassword, retypeNewPassword, new Callback<BaseResponse<Boolean>>() {
                @Override
                public void success(BaseResponse<Boolean>booleanBaseResponse, Response response) {
                    Boolean loginResponse  =   booleanBaseResponse.getResult();
                    // A null result in the body is reported as a failure.
                    if(Boolean.TRUE.equals(loginResponse)){
                        mView.onChangePasswordSuccess();
                    }
                    else{
                        mView.onChangePasswordFailure(null);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Response response = retrofitError.getResponse();
                    // Any status from 400 to 499 is parsed for a message; 5xx statuses and errors
                    // without a response pass null.
                    if(response != null && (response.getStatus() >= 400 && response.getStatus() < 500)){
                        JsonObject errorJsonObj = CommonUtils.getRetrofitErrorAsJsonObject(retrofitError);
                        // When "result" is missing or JSON null, the text comes from "message",
                        // using the first element's "message" if it is an array:
                        // {"message":[{"message":"x"}]} gives "x". Otherwise the first entry of
                        // the "result" array supplies its "message".
                        JsonElement messageElement = (errorJsonObj.get("result") == null || errorJsonObj.get("result") instanceof JsonNull) ? errorJsonObj.get("message") instanceof JsonArray ? errorJsonObj.get("message").getAsJsonArray().get(0).getAsJsonObject().get("message") : errorJsonObj.get("message") :  errorJsonObj.getAsJsonArray("result").get(0).getAsJsonObject().get("message");
                        mView.onChangePasswordFailure(messageElement.getAsString());

                    } else {
                        mView.onChangePasswordFailure(null);

                    }
                }
            });

        }

    }
}
