/*
 * Sends a support message built from the view's subject, message and token. An empty message is
 * rejected locally with no network call; otherwise the server's Boolean result picks between the
 * view's success and failure callbacks. A network error is reported the same way as a false
 * result, and progress is hidden after the outcome in every path.
 */
package com.ixralin.presenters.impls;

import android.text.TextUtils;

import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.presenters.SupportPresenter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SupportPresenterImpl implements SupportPresenter{

    private final SupportPresenter.View mView;
    private NetworkManager mNetworkManager;

    public SupportPresenterImpl(View view) {
        this.mView = view;
        mNetworkManager = NetworkManager.get();
    }

    public void sendSupportRequest() {
        String message = mView.getMessage();

        // TextUtils.isEmpty is true for both null and "", so either case goes to onEmptyMessage
        // and no progress indicator is shown.
        if (TextUtils.isEmpty(message)) {
            mView.onEmptyMessage();
        } else {
            mView.showProgress(true);
            mNetworkManager.sendSupportRequest(mView.getToken(), mView.getSubject(),
                    message,new Callback<BaseResponse<Boolean>>() {

                @Override
                public void success(BaseResponse<Boolean> booleanBaseResponse, Response response) {
                    // A result of false from the server leads to onFailure, the same as a
                    // transport error in failure().
                    if (booleanBaseResponse.getResult()) {
                        mView.onSuccess();
                    }else {
                        mView.onFailure();
                    }
                    // Progress is hidden only after the view has been told the outcome, in both
                    // branches.
                    mView.showProgress(false);
                }

                @Override
                public void failure(RetrofitError error) {
                    mView.onFailure();
                    mView.showProgress(false);
                }
            });
        }
    }


}
