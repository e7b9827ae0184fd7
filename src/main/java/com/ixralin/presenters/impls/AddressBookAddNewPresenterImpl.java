/*
 * Validates the address form read from the view and, when the name is non-empty and an address has
 * been picked, sends the data to the server through the shared NetworkManager. saveAddress reads
 * every field up front and reports each failing check to the view, so several errors can show at
 * once. It then picks a path from the view's edit mode: an update of an existing record, or the
 * creation of a new one. Both paths turn on progress and report back through the same saved and
 * error callbacks. Only a successful update also posts a sticky event on the default EventBus.
 */
package com.ixralin.presenters.impls;

import android.text.TextUtils;
import android.util.Log;

import com.ixralin.eventbus.event.Events;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.presenters.AddressBookAddNewPresenter;
import com.ixralin.presenters.AddressBookDetailPresenter;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressBookAddNewPresenterImpl implements AddressBookAddNewPresenter {

    private final View mView;
    private NetworkManager mNetworkManager;

    public AddressBookAddNewPresenterImpl(View view) {
        mNetworkManager = NetworkManager.get();
        mView = view;
    }

    @Override
    public void saveAddress() {
        String addressName = mView.getName();
        String description = mView.getDescription();
        double latitude = mView.getLatitude();
        double longitude = mView.getLongitude();
        float zoomLevel = mView.getZoomLevel();

        boolean isAddressSpecified = mView.isAddressSpecified();
        boolean isPolygonGeometry = mView.isPolygonGeometry();
        String geometry = mView.getGeometry();

        boolean isErrorOccurred = false;

        // Both checks run even when the first one fails, so an empty name and a missing address
        // are flagged together; isErrorOccurred only decides whether the network call happens.
        if(TextUtils.isEmpty(addressName)){
            isErrorOccurred = true;
            mView.onEmptyName();
        }

        if(!isAddressSpecified){
            isErrorOccurred = true;
            mView.onEmptyAddress();
        }

        if(!isErrorOccurred){
            // Edit mode also sends the view's vector id, which identifies the record to change;
            // the create path sends no such id.
            if(mView.isEditMode()){
                updateAddress(addressName,description,latitude,longitude,isPolygonGeometry,geometry,zoomLevel);
            } else {
                saveNewAddress(addressName,description,latitude,longitude,isPolygonGeometry,geometry,zoomLevel);
            }
        }
    }

    private void updateAddress(final String addressName, final String description, final double latitude, final double longitude,
                               final boolean isPolygonGeometry, final String geometry, final float zoomLevel){
        mView.showProgress(true);
        mNetworkManager.updateAddress(mView.getToken(), mView.getVectorId(), addressName, description, latitude, longitude, isPolygonGeometry, geometry, zoomLevel, mView.getCompanyId(), new Callback<BaseResponse<String>>() {
            @Override
            public void success(BaseResponse<String> response, Response response2) {
                String result = response.getResult();
                // An exact "SUCCESS" result is the only outcome that counts as saved here; another
                // string or a null result goes to onAddressSaveError.
                if ("SUCCESS".equals(result)) {
                    Log.i(AddressBookDetailPresenter.class.getSimpleName(),"Update " + latitude + "/" + longitude);
                    mView.onAddressSaved();
                    // The event is sticky, so a subscriber that registers after the update still
                    // receives the latest AddressBookUpdatedEvent; creating a new address posts no
                    // event.
                    EventBus.getDefault().postSticky(new Events.AddressBookUpdatedEvent());
                } else {
                    mView.onAddressSaveError();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A transport or HTTP error reaches the view through the same error callback as a
                // body that does not report success.
                mView.onAddressSaveError();
            }
        });
    }

    private void saveNewAddress(final String addressName, final String description, final double latitude, final double longitude,
                                final boolean isPolygonGeometry, final String geometry, final float zoomLevel){
        mView.showProgress(true);
        mNetworkManager.saveAddress(mView.getToken(), addressName, description, latitude, longitude, isPolygonGeometry, geometry, zoomLevel, mView.getCompanyId(), new Callback<BaseResponse<String>>() {
            @Override
            public void success(BaseResponse<String> response, Response response2) {
                String result = response.getResult();
                // As on the update path, only the exact result string "SUCCESS" counts as a saved
                // address; any other body, including a null result, reports a save error.
                if ("SUCCESS".equals(result)) {
                    mView.onAddressSaved();
                } else {
                    mView.onAddressSaveError();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mView.onAddressSaveError();
            }
        });
    }
}
