/*
 * Loads the list of authorized reports for the view's token and passes the "result" array of the
 * response to the view. A single callback, created with the presenter, serves every
 * getAuthorizedReportsList call and keeps the last array in a protected field. Each failure ends
 * in one onFailureData call with a message. For HTTP 500 or 417 the message is the server's own
 * "message" when the error body parses as JSON. Otherwise it is a generic localized string.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.network.NetworkManager;
import com.ixralin.presenters.AuthorizedReportsListContract;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.CommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthorizedReportsListPresenterImpl implements AuthorizedReportsListContract.Presenter {

    private final static String TAG = "AuthRprtListPresImpl";
    private final AuthorizedReportsListContract.View mView;
    private NetworkManager mNetworkManager;
    /**
     * Written by the success callback before the view is notified, so it holds whatever the latest
     * response put under "result".
     */
    protected JsonArray authorizedReportDataResult;

    public AuthorizedReportsListPresenterImpl(AuthorizedReportsListContract.View view) {
        mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);
        mView = view;
    }

    private Callback<JsonObject> authorizedReportsListCallback = new Callback<JsonObject>() {

        @Override
        public void success(JsonObject jsonObjectGetAuthorizedReportDataResponse, Response response) {
            try {
                // getAsJsonArray returns null when "result" is absent, and that null is passed on
                // to the view; a non-array "result" throws and is caught below, as is any
                // exception raised inside the view callback.
                authorizedReportDataResult = jsonObjectGetAuthorizedReportDataResponse.getAsJsonArray("result");
                mView.onAuthorizedReportsListLoaded(authorizedReportDataResult);
            } catch (Exception exception) {
                Log.e(TAG,"ex : " + exception.toString());
                FirebaseCrashlytics.getInstance().recordException(exception);
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            try {
                Log.e(TAG,"ex : " + retrofitError.toString());
                // Only 500 and 417 are parsed for a server message; any other status, or no
                // response at all, gets the generic text.
                if (retrofitError.getResponse() != null && (retrofitError.getResponse().getStatus() == 500 || retrofitError.getResponse().getStatus() == 417)) { // 500: Internal Server Error, 417: Expectation Failed
                    JsonObject jsonObjectRetrofitError = CommonUtils.getRetrofitErrorAsJsonObject(retrofitError);
                    if (jsonObjectRetrofitError != null) {
                        // If the parsed JSON has no "message", get returns null and the call
                        // throws, so the outer catch sends the generic message instead.
                        mView.onFailureData(jsonObjectRetrofitError.get("message").getAsString());
                    } else {
                        mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                    }
                } else {
                    mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                }
            } catch (Exception exception) {
                // Unexpected exceptions are logged and recorded in Crashlytics, and the view still
                // receives exactly one failure message.
                Log.e(TAG,"ex : " + exception.toString());
                FirebaseCrashlytics.getInstance().recordException(exception);
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        }
    };

    @Override
    public void getAuthorizedReportsList() {
        Log.d(TAG,"inside getAuthorizedReportsList");

        mNetworkManager.getAuthorizedReportsList(mView.getToken(),authorizedReportsListCallback);

    }
}
