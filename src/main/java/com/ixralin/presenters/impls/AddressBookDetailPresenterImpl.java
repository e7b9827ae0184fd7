/*
 * Fetches one address-book entry using the view's token and address id, and hands the raw result
 * string to the view. onStart and onStop are empty, so loadAddressBookDetail has no lifecycle
 * setup to wait for.
 */
package com.ixralin.presenters.impls;

import android.content.Context;

import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.presenters.AddressBookDetailPresenter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressBookDetailPresenterImpl implements AddressBookDetailPresenter {

    private NetworkManager mNetworkManager;
    private final View mView;

    public AddressBookDetailPresenterImpl(View view) {
        mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Location);
        mView = view;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void loadAddressBookDetail() {
        mView.showProgress(true);
        Callback<BaseResponse<String>> callback = new Callback<BaseResponse<String>>() {
            @Override
            public void success(BaseResponse<String> response, Response response2) {
                // A null body gives the view no callback at all, and this success path never calls
                // showProgress(false).
                if(response != null) {
                    String detailResult = response.getResult();
                    mView.onAddressBookDetailLoaded(detailResult);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // onError is called before progress is switched off.
                mView.onError();
                mView.showProgress(false);
            }
        };

        mNetworkManager.getSingleAddressBook(mView.getToken(), mView.getAddressId(), callback);
    }
}
