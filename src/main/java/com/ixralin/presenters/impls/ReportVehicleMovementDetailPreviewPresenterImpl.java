/*
 * Sends the user's note for a movement-report event to the server and reports the outcome to the
 * view. An empty note stops at onEmptyMessage and no request is made. Otherwise the event id,
 * token and note go through NetworkManager. The Retrofit callback maps a true result to onSuccess
 * and a false result to onAddTripNoteFailure. It maps an HTTP 4xx body to a server message, and
 * any other failure to onFailure(null).
 */
package com.ixralin.presenters.impls;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.presenters.AddTripNoteContract;
import com.ixralin.utils.CommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportVehicleMovementDetailPreviewPresenterImpl implements AddTripNoteContract.Presenter {

    private final AddTripNoteContract.View mView;
    private NetworkManager mNetworkManager;

    public ReportVehicleMovementDetailPreviewPresenterImpl(AddTripNoteContract.View view) {
        this.mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);
        mView = view;
    }

    @Override
    public void addTripNoteOnVehicleMovementReport() {
        String note = mView.getNote();

        // TextUtils.isEmpty is true for both null and "", so neither case reaches the network.
        if (TextUtils.isEmpty(note)) {
            mView.onEmptyMessage();
        } else {

            String eventLogId = mView.getEventLogId();
            String token = mView.getToken();
            // Long.parseLong throws NumberFormatException on a null or non-numeric event id before
            // the request is made, and nothing here catches it.
            mNetworkManager.addTripNoteOnVehicleMovementReport(token, Long.parseLong(eventLogId), note, new Callback<BaseResponse<Boolean>>() {
                @Override
                public void success(BaseResponse<Boolean> booleanBaseResponse, Response response) {
                    if (booleanBaseResponse.getResult()) {
                        mView.onSuccess();
                    } else {

                        // A false result passes null, so the view has to supply its own failure
                        // text.
                        mView.onAddTripNoteFailure(null);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Response response = error.getResponse();
                    // Only 4xx responses have their body parsed. A network error with no response,
                    // or any other status such as 500, goes to onFailure(null).
                    if (response != null && (response.getStatus() >= 400 && response.getStatus() < 500)) {
                        final JsonObject errJsonObj = CommonUtils.getRetrofitErrorAsJsonObject(error);
                        JsonElement messageElement;
                        // Two body shapes are handled. When "result" is JSON null, the message is
                        // "message" itself, or the "message" of its first element when it is an
                        // array; for example, {"result":null,"message":[{"message":"X"}]} gives
                        // "X". Otherwise the message is taken from the first element of the
                        // "result" array.
                        if (errJsonObj.get("result") instanceof JsonNull) {
                            if (errJsonObj.get("message") instanceof JsonArray) {
                                messageElement = errJsonObj.get("message").getAsJsonArray().get(0)
                                        .getAsJsonObject()
                                        .get("message");
                            } else {
                                messageElement = errJsonObj.get("message");
                            }
                        } else {
                            messageElement = errJsonObj.getAsJsonArray("result").get(0).getAsJsonObject().get("message");
                        }
                        mView.onFailure(messageElement.getAsString());
                    } else {
                        mView.onFailure(null);
                    }
                }
            });
        }
    }
}
