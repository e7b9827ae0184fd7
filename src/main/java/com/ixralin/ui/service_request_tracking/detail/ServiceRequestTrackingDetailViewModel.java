/*
 * Fetches a vehicle's accessories and reduces them to the names of the selected ones.
 * fetchAccessories raises the loading flag, and the callback lowers it and then posts either the
 * name list or a message. Empty results post the no_accessory marker instead of an error text. The
 * token must be set before fetching, because the request sends it.
 */
package com.ixralin.ui.service_request_tracking.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseWebServiceResponse;
import com.ixralin.pojos.VehicleAccessory;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ServiceRequestTrackingDetailViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();
    private final MutableLiveData<List<String>> accessoryList = new MutableLiveData<>();

    private String token;
    /**
     * Created once in the constructor and reused for every fetch.
     */
    private final NetworkManager networkManager;

    LiveData<Boolean> getLoading() {
        return this.isLoading;
    }

    LiveData<String> getMessage() {
        return this.message;
    }

    LiveData<List<String>> getAccessoryList() {
        return this.accessoryList;
    }

    public ServiceRequestTrackingDetailViewModel() {
        networkManager = NetworkManager.get();
    }

    void setToken(String token) {
        this.token = token;
    }

    void fetchAccessories(long vehicleId) {
        // Because of setValue, this must be called on the main thread, as it is when the activity
        // handles a row click.
        this.isLoading.setValue(true);

        this.networkManager.getVehicleAccessories(token, vehicleId, new Callback<BaseWebServiceResponse<List<VehicleAccessory>>>() {
            @Override
            public void success(BaseWebServiceResponse<List<VehicleAccessory>> baseWebServiceResponse, Response response) {

                // A server-reported failure posts its message and leaves accessoryList unchanged.
                if (!baseWebServiceResponse.isSuccess()) {
                    ServiceRequestTrackingDetailViewModel.this.isLoading.postValue(false);
                    ServiceRequestTrackingDetailViewModel.this.message.postValue(baseWebServiceResponse.getMessage());
                    return;
                }

                List<VehicleAccessory> _accessoryList = baseWebServiceResponse.getResult();
                // A null or empty result is handled like a list with nothing selected: both post
                // no_accessory.
                if (_accessoryList == null || _accessoryList.size() == 0) {
                    ServiceRequestTrackingDetailViewModel.this.isLoading.postValue(false);
                    ServiceRequestTrackingDetailViewModel.this.message.postValue("no_accessory");
                    return;
                }

                List<String> accessories = new ArrayList<>();
                // Keeps only the values of selected accessories; for example, three accessories
                // with two selected give a two-item list.
                for (VehicleAccessory vehicleAccessory : _accessoryList)
                    if (vehicleAccessory.isSelected())
                        accessories.add(vehicleAccessory.getValue());

                ServiceRequestTrackingDetailViewModel.this.isLoading.postValue(false);
                if (accessories.size() > 0)
                    ServiceRequestTrackingDetailViewModel.this.accessoryList.postValue(accessories);
                else
                    ServiceRequestTrackingDetailViewModel.this.message.postValue("no_accessory");

            }

            @Override
            public void failure(RetrofitError error) {
                ServiceRequestTrackingDetailViewModel.this.isLoading.postValue(false);
                ServiceRequestTrackingDetailViewModel.this.message.postValue((error.getLocalizedMessage() == null) ? error.getMessage() : error.getLocalizedMessage());
            }
        });
    }
}
