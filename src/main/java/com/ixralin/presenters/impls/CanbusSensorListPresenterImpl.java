/*
 * Requests the CAN bus sensor list for the view's token and forwards the "result" array of the
 * JSON response to the view. The callback is a single field created with the presenter and reused
 * by every getCanbusSensorList call. It also keeps the last array in a protected field. On failure
 * the view receives one message: the server's "message" text for HTTP 500 or 417 when the error
 * body is JSON, and a generic localized error otherwise.
 */
package com.ixralin.presenters.impls;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixralin.R;
import com.ixralin.network.NetworkManager;
import com.ixralin.presenters.CanbusSensorListContract;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.CommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CanbusSensorListPresenterImpl implements CanbusSensorListContract.Presenter {

    private final static String TAG = "CnbSnsrListPresImpl";
    private final CanbusSensorListContract.View mView;
    private NetworkManager mNetworkManager;
    /**
     * Set before the view is notified, so it matches the array last passed to
     * onCanbusSensorListLoaded.
     */
    protected JsonArray canbusSensorListDataResult;

    public CanbusSensorListPresenterImpl(CanbusSensorListContract.View view) {
        mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);
        mView = view;
    }

    private Callback<JsonObject> canbusSensorListCallback = new Callback<JsonObject>() {

        @Override
        public void success(JsonObject jsonObjectGetCanbusSensorListDataResponse, Response response) {
            try {
                // A missing "result" key yields null, which the view receives as is; a value that
                // is not an array throws and falls to the catch below.
                canbusSensorListDataResult = jsonObjectGetCanbusSensorListDataResponse.getAsJsonArray("result");
                mView.onCanbusSensorListLoaded(canbusSensorListDataResult);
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
                // Responses with other statuses, and errors with no response, skip parsing and use
                // the generic message.
                if (retrofitError.getResponse() != null && (retrofitError.getResponse().getStatus() == 500 || retrofitError.getResponse().getStatus() == 417)) { // 500: Internal Server Error, 417: Expectation Failed
                    JsonObject jsonObjectRetrofitError = CommonUtils.getRetrofitErrorAsJsonObject(retrofitError);
                    if (jsonObjectRetrofitError != null) {
                        // A JSON body without "message" makes get return null and this call throw;
                        // the catch below then supplies the generic message.
                        mView.onFailureData(jsonObjectRetrofitError.get("message").getAsString());
                    } else {
                        mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                    }
                } else {
                    mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
                }
            } catch (Exception exception) {
                // Any exception in the handling is recorded in Crashlytics, so the view is never
                // left without a failure callback.
                Log.e(TAG,"ex : " + exception.toString());
                FirebaseCrashlytics.getInstance().recordException(exception);
                mView.onFailureData(FiloturkApp.getAppContext().getString(R.string.toast_an_error_occurred));
            }
        }
    };

    @Override
    public void getCanbusSensorList() {
        Log.d(TAG,"inside getCanbusSensorList");

        mNetworkManager.getCanbusSensorList(mView.getToken(),canbusSensorListCallback);

    }
}
