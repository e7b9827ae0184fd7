/*
 * Loads the service request records for the current tracking type and attaches matching vehicles
 * to each record before publishing them. Three requests run in a chain, each started from the
 * previous one's success callback: the record list, then the vehicle tree, then the vehicle
 * properties. Every branch that ends the chain posts false to the loading flag. A failure while
 * loading records posts only a message; failures after that still publish the records, without
 * vehicle details, plus any error text. The token must be set before fetching, since every request
 * sends it.
 */
package com.ixralin.ui.service_request_tracking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixralin.enums.ServiceRequestTrackingType;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.BaseWebServiceResponse;
import com.ixralin.pojos.VehicleProperty;
import com.ixralin.pojos.VehicleTreeResponse;
import com.ixralin.pojos.VehicleTreeVehicle;
import com.ixralin.pojos.sm.SRVRecord;
import com.ixralin.pojos.sm.SRVSerialNo;
import com.ixralin.utils.VehicleTreeHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ServiceRequestTrackingViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();
    private final MutableLiveData<List<SRVRecord>> srvRecordList = new MutableLiveData<>();

    /**
     * Stays null until setToken is called, and it is passed unchanged to each of the three
     * requests.
     */
    private String token;
    /**
     * Reassigned by each of the first two steps; fetchVehicleProperties reuses the instance set by
     * fetchVehicleList, so it must only run after that method.
     */
    private NetworkManager networkManager;
    /**
     * Starts as ACTIVE; its id is sent with the record list request.
     */
    private ServiceRequestTrackingType type = ServiceRequestTrackingType.ACTIVE;

    LiveData<Boolean> getLoading() {
        return this.isLoading;
    }

    LiveData<String> getMessage() {
        return this.message;
    }

    LiveData<List<SRVRecord>> getSRVRecordList() {
        return this.srvRecordList;
    }

    void setToken(String token) {
        this.token = token;
    }

    void setServiceRequestTrackingType(ServiceRequestTrackingType type) {
        this.type = type;
        // Changing the type starts a new fetch at once, so the token needs to be set first.
        fetchServiceRequestTrackingList();
    }

    void fetchServiceRequestTrackingList() {
        // setValue must be called on the main thread, so this method must be too; the callbacks
        // use postValue instead.
        this.isLoading.setValue(true);
        this.networkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);
        this.networkManager.getServiceRequestTrackingList(this.token, this.type.getId(), new Callback<BaseWebServiceResponse<List<SRVRecord>>>() {
            @Override
            public void success(BaseWebServiceResponse<List<SRVRecord>> baseWebServiceResponse, Response response) {
                // A server-reported failure ends the chain here and leaves srvRecordList with its
                // previous value.
                if (!baseWebServiceResponse.isSuccess()) {
                    ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                    ServiceRequestTrackingViewModel.this.message.postValue(baseWebServiceResponse.getMessage());
                    return;
                }

                List<SRVRecord> list = baseWebServiceResponse.getResult();
                // Only a non-empty list goes on to the vehicle lookup; null or empty posts a new
                // empty list so observers still receive a result.
                if (list != null && list.size() > 0)
                    fetchVehicleList(list);
                else {
                    ServiceRequestTrackingViewModel.this.srvRecordList.postValue(new ArrayList<>());
                    ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                // Uses the localized message and falls back to the raw one when it is null; every
                // failure branch in this file uses the same rule.
                ServiceRequestTrackingViewModel.this.message.postValue((error.getLocalizedMessage() == null) ? error.getMessage() : error.getLocalizedMessage());
            }
        });
    }

    private void fetchVehicleList(final List<SRVRecord> srvRecords) {
        // Switches to the default instance, which fetchVehicleProperties then reuses.
        this.networkManager = NetworkManager.get();
        this.networkManager.getVehicleTree(this.token, new Callback<BaseResponse<List<VehicleTreeResponse>>>() {
            @Override
            public void success(BaseResponse<List<VehicleTreeResponse>> rootAllResponse, Response response) {

                // From here on, every failure still publishes the records, only without vehicles,
                // so the list appears even when this step fails.
                if (!rootAllResponse.isSuccess()) {
                    ServiceRequestTrackingViewModel.this.srvRecordList.postValue(srvRecords);
                    ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                    ServiceRequestTrackingViewModel.this.message.postValue(rootAllResponse.getMessage());
                    return;
                }

                List<VehicleTreeResponse> rootAlls = rootAllResponse.getResult();

                // An empty tree is not an error: the records are posted with no message.
                if (rootAlls == null || rootAlls.size() == 0) {
                    ServiceRequestTrackingViewModel.this.srvRecordList.postValue(srvRecords);
                    ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                    return;
                }


                // Only when the helper yields at least one vehicle from the tree does the
                // properties request go out.
                VehicleTreeHelper helper = new VehicleTreeHelper();
                helper.findVehicleListFromVehicleTree(rootAlls);
                List<VehicleTreeVehicle> vehicles = helper.getVehicleList();
                if (vehicles.size() > 0) {
                    fetchVehicleProperties(srvRecords, vehicles);
                } else {
                    ServiceRequestTrackingViewModel.this.srvRecordList.postValue(srvRecords);
                    ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ServiceRequestTrackingViewModel.this.srvRecordList.postValue(srvRecords);
                ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                ServiceRequestTrackingViewModel.this.message.postValue((error.getLocalizedMessage() == null) ? error.getMessage() : error.getLocalizedMessage());
            }
        });
    }

    private void fetchVehicleProperties(final List<SRVRecord> srvRecords, final List<VehicleTreeVehicle> vehicles) {
        // Collects every tree vehicle's id so that one request covers them all; for example,
        // vehicles with ids 7 and 9 give the id list [7, 9].
        List<Long> ids = new ArrayList<>();
        for (VehicleTreeVehicle vehicle : vehicles)
            ids.add(vehicle.getId());
        // Uses the networkManager assigned in fetchVehicleList.
        this.networkManager.getVehicleProperties(token, ids, new Callback<BaseWebServiceResponse<List<VehicleProperty>>>() {
            @Override
            public void success(BaseWebServiceResponse<List<VehicleProperty>> baseWebServiceResponse, Response response) {
                if (!baseWebServiceResponse.isSuccess()) {
                    ServiceRequestTrackingViewModel.this.srvRecordList.postValue(srvRecords);
                    ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                    ServiceRequestTrackingViewModel.this.message.postValue(baseWebServiceResponse.getMessage());
                    return;
                }

                List<VehicleProperty> vehicleProperties = baseWebServiceResponse.getResult();
                if (vehicleProperties == null || vehicleProperties.size() == 0) {
                    ServiceRequestTrackingViewModel.this.srvRecordList.postValue(srvRecords);
                    ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                    return;
                }

                // Pairs each vehicle with the properties whose MuId equals its id. A vehicle with
                // no match keeps its current brand and model, and when several properties match,
                // the last one wins because each setter overwrites the last. The cost is vehicles
                // times properties.
                for (VehicleTreeVehicle vehicle : vehicles)
                    for (VehicleProperty vehicleProperty : vehicleProperties) {
                        if (vehicle.getId() == vehicleProperty.getMuId()) {
                            vehicle.setBrand(vehicleProperty.getBrandName());
                            vehicle.setModel(vehicleProperty.getModelName());
                        }

                    }

                // Each record collects the vehicles whose network id appears in its serial number
                // list, and each vehicle's status is set from that serial number. The same vehicle
                // object can end up in several records, so its status is the last one written: if
                // records A and B both list a vehicle, B's status replaces A's in both lists.
                for (SRVRecord srvRecord : srvRecords) {
                    List<SRVSerialNo> srvSerialNoList = srvRecord.getSerialNoList();
                    List<VehicleTreeVehicle> treeVehicleList = new ArrayList<>();
                    for (VehicleTreeVehicle vehicle : vehicles)
                        for (SRVSerialNo srvSerialNo : srvSerialNoList)
                            if (srvSerialNo.getNetworkId().equals(vehicle.getNetworkId())) {
                                vehicle.setStatus(srvSerialNo.getStatus());
                                treeVehicleList.add(vehicle);
                            }

                    // A record with no matching vehicle keeps the vehicle list it already had
                    // rather than receiving an empty one.
                    if (treeVehicleList.size() > 0)
                        srvRecord.setVehicleList(treeVehicleList);
                }

                // Posted only after every record has been updated in place.
                ServiceRequestTrackingViewModel.this.srvRecordList.postValue(srvRecords);
                ServiceRequestTrackingViewModel.this.isLoading.postValue(false);

            }

            @Override
            public void failure(RetrofitError error) {
                ServiceRequestTrackingViewModel.this.srvRecordList.postValue(srvRecords);
                ServiceRequestTrackingViewModel.this.isLoading.postValue(false);
                ServiceRequestTrackingViewModel.this.message.postValue((error.getLocalizedMessage() == null) ? error.getMessage() : error.getLocalizedMessage());
            }
        });
    }
}
