/*
 * Presenter for the vehicle details screen. Most load methods send one NetworkManager request with
 * the view's token and vehicle id, then pass the result to a matching view callback, or call an
 * error hook on failure. Loading the location detail starts a chain: its callback stores the
 * detail, then requests the event popup and, when the canbus flag is 1, the canbus data. The
 * temperature, sensor and canbus getters read the objects those callbacks store, so call them only
 * after the matching load has been reported. Socket position updates come in through
 * updateVehicleLocationOnMap, which moves the matching marker and switches the view's
 * socket-refresh flag.
 */
package com.ixralin.presenters.impls;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.CommandStates;
import com.ixralin.pojos.MapEventPopup;
import com.ixralin.pojos.MapEventPopupDynamicSensorData;
import com.ixralin.pojos.MapEventPopupTemperatureSensorData;
import com.ixralin.pojos.MapLocation;
import com.ixralin.pojos.MapLocationDetail;
import com.ixralin.pojos.VehicleCanbus;
import com.ixralin.pojos.VehicleIoControlsResponse;
import com.ixralin.pojos.VehicleNotification;
import com.ixralin.pojos.VehicleState;
import com.ixralin.pojos.VehicleTreeSummary;
import com.ixralin.presenters.VehicleDetailsPresenter;
import com.ixralin.socket.SocketVehicleData;
import com.ixralin.utils.Prefs;
import com.raizlabs.android.dbflow.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The marker map, marker animation and icon helpers used below are not defined in this class; the
 * socket open, close and disconnect handling is reached through the super calls.
 */
public class VehicleDetailsPresenterImpl extends MapGeneralPresenterImpl implements VehicleDetailsPresenter {

    private static final String TAG = "VehicleDetailsPrImpl";
    private NetworkManager mNetworkManager;
    private final VehicleDetailsPresenter.View mView;
    private Context mContext;
    /**
     * Set by getLocationDetailCallback, including to null when the reply has no result. getCanbus
     * and getVehicleCanbus read it and expect a detail to be loaded.
     */
    private MapLocationDetail mMapLocationDetail;
    /**
     * Set by getMapEventPopUpCallback. getTemperature and getDynamicSensorDataList read it without
     * a null check, so the popup must be loaded first.
     */
    private MapEventPopup mMapEventPopup;
    /**
     * Set by getVehicleCanbusCallback. While it is null, every canbus getter returns its default
     * value.
     */
    private VehicleCanbus mVehicleCanbus;



    public VehicleDetailsPresenterImpl(VehicleDetailsPresenter.View view, Context context) {
        super(view, context);
        // One NetworkManager reference is taken here and used for every request this presenter
        // sends.
        this.mNetworkManager = NetworkManager.get();
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void loadControls() {
        mNetworkManager.getVehicleIoControls(mView.getToken(), mView.getVehicleId(), new Callback<BaseResponse<VehicleIoControlsResponse>>() {

            @Override
            public void success(BaseResponse<VehicleIoControlsResponse> vehicleIoControlsResponseBaseResponse, Response response) {
                // The result is passed on unchanged, so the view may receive null if the response
                // carries none.
                mView.onControlsLoaded(vehicleIoControlsResponseBaseResponse.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                mView.onError();
                error.toString();
            }
        });
    }

    @Override
    public void loadNotifications() {
        // Notifications arrive as a list that goes to the view unchanged, with no empty or null
        // check.
        mNetworkManager.loadVehicleNotifications(mView.getToken(), mView.getVehicleId(), new Callback<BaseResponse<List<VehicleNotification>>>() {
            @Override
            public void success(BaseResponse<List<VehicleNotification>> listBaseResponse, Response response) {
                mView.onNotificationsLoaded(listBaseResponse.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                mView.onError();
                error.printStackTrace();
            }
        });
    }

    @Override
    public void loadVehicleState() {
        // The vehicle state is passed to the view as received; failures only call onError.
        mNetworkManager.loadVehicleState(mView.getToken(), mView.getVehicleId(), new Callback<BaseResponse<VehicleState>>() {
            @Override
            public void success(BaseResponse<VehicleState> vehicleStateBaseResponse, Response response) {
                mView.onVehicleStateLoaded(vehicleStateBaseResponse.getResult());

            }

            @Override
            public void failure(RetrofitError error) {
                mView.onError();
                error.printStackTrace();
            }
        });
    }

    @Override
    public void loadVehicleLocation() {

        // The reply is handled by the shared mapLocationsCallback field, which uses just the first
        // location.
        mNetworkManager.getMapLocations(mView.getToken(), mView.getVehicleId(), "M", mapLocationsCallback);

    }

    /**
     * Shared location callback. Failures are recorded in Crashlytics before the view's error hook
     * runs.
     */
    private Callback<BaseResponse<ArrayList<MapLocation>>> mapLocationsCallback = new Callback<BaseResponse<ArrayList<MapLocation>>>() {
        @Override
        public void success(BaseResponse<ArrayList<MapLocation>> arrayListBaseResponse, Response response) {
            Log.d(TAG, "getMapLocations success");
            ArrayList<MapLocation> result = arrayListBaseResponse.getResult();
            // A null or empty list gives the view null; otherwise only element 0 is used. For
            // example, three locations deliver the first one only.
            mView.onVehicleLocationLoaded(result != null && result.size()>0? result.get(0): null);
        }

        @Override
        public void failure(RetrofitError error) {
            FirebaseCrashlytics.getInstance().recordException(error);
            mView.onError();
            error.printStackTrace();
        }
    };




    @Override
    public void loadVehicleTreeSummary() {
        // The tree summary result goes to the view as received.
        mNetworkManager.loadVehicleTreeSummary(mView.getToken(), mView.getVehicleId(), new Callback<BaseResponse<VehicleTreeSummary>>() {
            @Override
            public void success(BaseResponse<VehicleTreeSummary> vehicleTreeSummaryBaseResponse, Response response) {
                mView.onVehicleSummaryLoaded(vehicleTreeSummaryBaseResponse.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                mView.onError();
                error.printStackTrace();
            }
        });
    }

    @Override
    public void updateControl(StateType stateType, boolean state) {
        // Each control maps to its own NetworkManager update call, and no callback is passed, so
        // the view gets no success or failure signal. A StateType with no case here sends nothing.
        switch (stateType) {
            case Siren:
                mNetworkManager.updateVehicleSirenState(mView.getToken(), mView.getVehicleId(), state);
                break;
            case Emergency:
                mNetworkManager.updateVehicleEmergencyState(mView.getToken(), mView.getVehicleId(), state);
                break;
            case Immobilizer:
                mNetworkManager.updateVehicleImmobilizerState(mView.getToken(), mView.getVehicleId(), state);
                break;
            case ExternalLights:
                mNetworkManager.updateVehicleExternalLightsState(mView.getToken(), mView.getVehicleId(), state);
                break;
            case SlowlyStopTheVehicle:
                mNetworkManager.updateVehicleSlowlyStopTheVehicleState(mView.getToken(), mView.getVehicleId(), state);
                break;
        }
    }

    @Override
    public void syncVehicleState() {
        // The last-state reply is only logged, under the literal tag "TAG"; the view is not
        // notified on success or failure.
        mNetworkManager.getVehicleLastState(mView.getToken(), mView.getVehicleId(), new Callback<BaseResponse<Object>>() {
            @Override
            public void success(BaseResponse<Object> objectBaseResponse, Response response) {
                Log.i("TAG", "" + objectBaseResponse.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("TAG", "error");
            }
        });
    }

    @Override
    public void openSocket() {
        // Clears the socket-refresh flag before the socket opens. It becomes true again only when
        // a socket update actually moves the marker.
        mView.setSocketRefreshActive(false, false);

        super.openSocket();
    }

    @Override
    public void closeSocket() {
        super.closeSocket();
    }

    @Override
    public void onSocketDisconnect() {
        // Disconnecting also clears the refresh flag, so the view does not keep showing socket
        // refresh as active.
        mView.setSocketRefreshActive(false, false);

        super.onSocketDisconnect();
    }

    @Override
    protected void updateVehicleLocationOnMap(SocketVehicleData socketVehicleData) {
        // Updates are dropped without notice when no markers exist yet. The view's refresh flag
        // stays as it was in that case.
        if (getMarkerList() != null) {

            if (getMarkerHashMap().size() > 0) {
                // Marker and map changes run in a Runnable posted to the view's handler, not on
                // the thread that delivered the socket data.
                mView.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The socket's muId is the key into the marker map. Each marker's tag
                        // holds the MapLocation whose fields are reused to rebuild the icon.
                        Integer id = socketVehicleData.muId;

                        Marker marker = getMarkerHashMap().get(id);
                        if (marker != null) {
                            try {
                                Log.d(TAG, "socketVehicleData.time is coming: " + socketVehicleData.time);
                                Log.d(TAG, socketVehicleData.toString());

                                LatLng latLng = new LatLng(socketVehicleData.latitude, socketVehicleData.longtitude);
                                // The socket direction is treated as radians and converted to
                                // degrees for the icon. For example, a direction of π/2 gives a
                                // bearing of 90.0.
                                float bearingUpdated = (float) Math.toDegrees(socketVehicleData.direction);
                                Integer stateResult = socketVehicleData.state;


                                // The tag is cast to MapLocation for each field. A null tag or a
                                // tag of another type throws, and the outer catch handles it.
                                String plate = ((MapLocation) marker.getTag()).plate;
                                String vehicleLabel = ((MapLocation) marker.getTag()).vehicleLabel;
                                String driverName = ((MapLocation) marker.getTag()).driverName;
                                String lastEventTime = ((MapLocation) marker.getTag()).lastEventTime;

                                String stopDuration;

                                // A missing stop duration or speed becomes an empty string, so the
                                // icon builder never receives null for these two values.
                                if (((MapLocation) marker.getTag()).stopDuration != null) {
                                    stopDuration = ((MapLocation) marker.getTag()).stopDuration.toString();
                                } else {
                                    stopDuration = "";
                                }

                                String speed;
                                if (((MapLocation) marker.getTag()).speed != null) {
                                    speed = ((MapLocation) marker.getTag()).speed.toString();
                                } else {
                                    speed = "";
                                }


                                // The full pattern with seconds and zone is tried first for both
                                // times. If either parse fails, the catch parses the event time
                                // again the same way, and parses the socket time with a pattern
                                // that stops at minutes.
                                try {
                                    Date lastEventTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(lastEventTime);
                                    Date socketTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(socketVehicleData.time);
                                    checkServiceAndSystemTimeToRefreshLocation(lastEventTimeFormat, socketTime, latLng, marker, vehicleLabel, plate, driverName, stopDuration, speed, stateResult, bearingUpdated);
                                } catch (ParseException parseException) {
                                    // socket time may come without seconds and zone
                                    Date lastEventTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(lastEventTime);
                                    // If lastEventTime or the socket time also fails here, the
                                    // ParseException leaves this catch and reaches the outer
                                    // handler, which logs it and clears the refresh flag.
                                    Date socketTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH).parse(socketVehicleData.time);
                                    checkServiceAndSystemTimeToRefreshLocation(lastEventTimeFormat, socketTime, latLng, marker, vehicleLabel, plate, driverName, stopDuration, speed, stateResult, bearingUpdated);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, e.toString());
                                mView.setSocketRefreshActive(false, false);
                            }
                        } else {
                            // A socket update for a vehicle without a marker also marks refresh
                            // inactive.
                            Log.d(TAG, "Marker is null");
                            mView.setSocketRefreshActive(false, false);
                        }

                    }
                });


            }
        }
    }

    /**
     * Moves the marker and refreshes the view when the socket position differs from the marker's
     */
    public void checkServiceAndSystemTimeToRefreshLocation(Date lastEventTimeFormat, Date socketTime, LatLng latLng, Marker marker, String vehicleLabel, String plate, String driverName, String stopDuration, String speed, Integer stateResult, float bearingUpdated) {

        // LatLng equality compares exact coordinates. When the socket reports the same position as
        // the marker, nothing changes: no animation, no icon update and no view refresh.
        if (!marker.getPosition().equals(latLng)) {
            // The marker is animated to the new point and the map is centered on it. Then the icon
            // is rebuilt from the tag fields with the new state and bearing.
            animateMarker(marker, latLng);
            mView.setMapCenter(latLng);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(manageMarkerTag(vehicleLabel, plate, driverName, stopDuration, speed, stateResult, bearingUpdated)));


            Log.d(TAG, "Marker updated via socket");

            // The refresh flag is set true only on this path, where the marker really moved. Then
            // the view is asked to schedule a delayed load and refresh at once.
            mView.setSocketRefreshActive(true, false);
            mView.loadDataDelayed();
            mView.refreshData();
        }
    }


    /**
     * Check output control state
     */

    @Override
    public boolean IsOutputControlInProgress(CommandStates mCommandStates, StateType stateType) {

        // A null CommandStates always gives false. Otherwise a control counts as in progress while
        // its pending-command string is neither null nor empty.
        if (mCommandStates != null) {
            switch (stateType) {

                case Emergency: {
                    if (StringUtils.isNotNullOrEmpty(mCommandStates.getEmergency())) {
                        Log.d(TAG, "Emergency is in progress");

                        return true;
                    } else {
                        Log.d(TAG, "Emergency progress is complete");
                    }
                    break;
                }

                case Immobilizer: {
                    if (StringUtils.isNotNullOrEmpty(mCommandStates.getImmobilizer())) {
                        Log.d(TAG, "Immobilizer is in progress");

                        return true;
                    } else {
                        Log.d(TAG, "Immobilizer progress is complete");
                    }
                    break;
                }
                case Siren: {
                    if (StringUtils.isNotNullOrEmpty(mCommandStates.getSiren())) {
                        Log.d(TAG, "Siren is in progress");

                        return true;
                    } else {
                        Log.d(TAG, "Siren progress is complete");
                    }
                    break;
                }
                case ExternalLights: {
                    if (StringUtils.isNotNullOrEmpty(mCommandStates.getExternalLights())) {
                        Log.d(TAG, "ExternalLights is in progress");

                        return true;
                    } else {
                        Log.d(TAG, "ExternalLights progress is complete");
                    }
                    break;
                }

                case SlowlyStopTheVehicle: {
                    // SlowlyStopTheVehicle is checked against the gradual-stop command string.
                    if (StringUtils.isNotNullOrEmpty(mCommandStates.getGradualStop())) {
                        Log.d(TAG, "SlowlyStopTheVehicle is in progress");

                        return true;
                    } else {
                        Log.d(TAG, "SlowlyStopTheVehicle progress is complete");
                    }
                    break;
                }
                // Any StateType without its own case falls back to checking the emergency command
                // string.
                default: {
                    if (StringUtils.isNotNullOrEmpty(mCommandStates.getEmergency())) {
                        Log.d(TAG, "Emergency is in progress");
                        Log.d(TAG, mCommandStates.getEmergency());
                        return true;
                    } else {
                        Log.d(TAG, "Emergency is set");
                    }
                    break;
                }

            }
        }

        // Reached when CommandStates is null or the chosen control's command string is null or
        // empty.
        return false;

    }

    @Override
    public void getLocationDetail() {
        // This request takes its token from Prefs, not from the view like the other load methods.
        // The result arrives through getLocationDetailCallback.
        mNetworkManager.getMapLocationDetail(Prefs.getToken(mContext), mView.getVehicleId(), getLocationDetailCallback);
    }

    @Override
    public String getTemperature() {
        // Joins the temperature sensor values with ", " and then removes the trailing separator.
        // For example, values 21.5 and 22.0 give "21.5, 22.0". A null or empty array returns null,
        // not an empty string.
        StringBuilder param = new StringBuilder();
        MapEventPopupTemperatureSensorData[] mapEventPopupTemperatureSensorDataList = mMapEventPopup.getTemperatureSensorDataList();
        if (mapEventPopupTemperatureSensorDataList != null && mapEventPopupTemperatureSensorDataList.length > 0) {
            for (MapEventPopupTemperatureSensorData mapEventPopupTemperatureSensorData : mapEventPopupTemperatureSensorDataList) {
                param.append(mapEventPopupTemperatureSensorData.getValue());
                param.append(", ");
            }
            // Safe to shorten by two because the branch guarantees at least one value, and so one
            // separator, was appended.
            param.setLength(param.length() - 2);
            return param.toString();
        } else {
            return null;
        }

    }

    @Override
    public List<MapEventPopupDynamicSensorData> getDynamicSensorDataList() {
        if (mMapEventPopup.getMapEventPopupDynamicSensorDataList() != null && mMapEventPopup.getMapEventPopupDynamicSensorDataList().length > 0) {
            // Arrays.asList returns a fixed-size list backed by the popup's array. An empty or
            // missing array returns null instead.
            return Arrays.asList(mMapEventPopup.getMapEventPopupDynamicSensorDataList());
        } else {
            return null;
        }
    }

    @Override
    public void sendValetModeState(Boolean state) {
        // The reply goes to valetModeCallback, which reports the new state through
        // onValetModeLoaded.
        mNetworkManager.updateVehicleValetModeState(mView.getToken(), mView.getVehicleId(), state, valetModeCallback);
    }

    @Override
    public void getVehicleValetModeStatus() {

        mNetworkManager.getVehicleValetModeStatus(mView.getToken(), mView.getVehicleId(), new Callback<BaseResponse<Boolean>>() {
            @Override
            public void success(BaseResponse<Boolean> stateOfValetModeResult, Response response) {

                Boolean valetModeActive = stateOfValetModeResult.getResult();
                Log.d(TAG, String.valueOf(valetModeActive));

                // A null or false result is reported as FALSE, so the view always gets a non-null
                // Boolean.
                if (valetModeActive != null && valetModeActive == Boolean.TRUE) {

                    mView.checkValetMode(Boolean.TRUE);

                } else {

                    mView.checkValetMode(Boolean.FALSE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                FirebaseCrashlytics.getInstance().recordException(error);
                mView.onError();
            }


        });


    }

    @Override
    public Integer getCanbus() {
        // A missing canbus flag counts as 0. The location detail itself must already be loaded.
        if (mMapLocationDetail.canbus != null) {
            return mMapLocationDetail.canbus;
        } else {
            return 0;
        }
    }

    @Override
    public void getVehicleCanbus() {
        // Canbus data is requested only when the flag is exactly 1. With any other value,
        // including the default 0, no request is made, and the view gets neither
        // onVehicleCanbusLoaded nor onVehicleCanbusLoadError.
        if (getCanbus().equals(1)) {
            mView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The request is keyed by the detail's muId, not the view's vehicle id, and is
                    // sent later from the posted Runnable.
                    mNetworkManager.getVehicleCanbus(Prefs.getToken(mContext), mMapLocationDetail.muId, getVehicleCanbusCallback);
                }
            });
        }
    }


    private Callback<BaseResponse<MapLocationDetail>> getLocationDetailCallback = new Callback<BaseResponse<MapLocationDetail>>() {
        @Override
        public void success(BaseResponse<MapLocationDetail> mapLocationDetailBaseResponse, Response response) {
            Log.d(TAG, "getLocationDetail success");
            MapLocationDetail result = mapLocationDetailBaseResponse.getResult();
            // The result is stored before the null check, so a null reply clears any earlier
            // detail, and the view is then told nothing.
            mMapLocationDetail = result;

            if (mMapLocationDetail != null) {
                // The popup and canbus requests are only started here; their results come back
                // through their own callbacks. onLocationDetailLoaded is called right after they
                // are started.
                getEventPopUpData();
                getVehicleCanbus();
                mView.onLocationDetailLoaded(result);
            }

        }

        @Override
        public void failure(RetrofitError error) {
            // A failed detail load reports its own error hook instead of onError and is not sent
            // to Crashlytics.
            mView.onLocationDetailLoadError();
            Log.d(TAG, error.toString());
        }
    };


    private void getEventPopUpData() {

        // Called from the detail callback only after a non-null check, so the error branch is
        // reached only if this method is used another way.
        if (mMapLocationDetail != null) {
            // The popup is requested by the detail's event id and time, not by the vehicle id.
            mNetworkManager.getMapEventPopUp(Prefs.getToken(mContext), mMapLocationDetail.eventId, mMapLocationDetail.time, getMapEventPopUpCallback);

        } else {
            mView.onMapEventPopupLoadError();
        }
    }


    private Callback<BaseResponse<Boolean>> valetModeCallback = new Callback<BaseResponse<Boolean>>() {
        @Override
        public void success(BaseResponse<Boolean> valetModeResult, Response response) {

            // Turns a null or false result into FALSE before calling onValetModeLoaded, the same
            // way getVehicleValetModeStatus does.
            Boolean valetModeActive = valetModeResult.getResult();

            if (valetModeActive != null && valetModeActive == Boolean.TRUE) {

                mView.onValetModeLoaded(Boolean.TRUE);

            } else {

                mView.onValetModeLoaded(Boolean.FALSE);
            }

        }

        @Override
        public void failure(RetrofitError error) {


            FirebaseCrashlytics.getInstance().recordException(error);
            mView.onError();

        }
    };

    private Callback<BaseResponse<VehicleCanbus>> getVehicleCanbusCallback = new Callback<BaseResponse<VehicleCanbus>>() {
        @Override
        public void success(BaseResponse<VehicleCanbus> vehicleCanbusBaseResponse, Response response) {
            Log.d(TAG, "vehicleCanbus success");
            VehicleCanbus result = vehicleCanbusBaseResponse.getResult();
            // A null result is stored as is. The canbus getters then return their defaults, and
            // the view is still told the load finished.
            mVehicleCanbus = result;

            mView.onVehicleCanbusLoaded();


        }

        @Override
        public void failure(RetrofitError error) {
            FirebaseCrashlytics.getInstance().recordException(error);
            Log.d(TAG, error.toString());
            mView.onVehicleCanbusLoadError();

        }
    };

    private Callback<BaseResponse<MapEventPopup>> getMapEventPopUpCallback = new Callback<BaseResponse<MapEventPopup>>() {
        @Override
        public void success(BaseResponse<MapEventPopup> mapEventPopupBaseResponse, Response response) {
            Log.d(TAG, "eventpopup success");
            MapEventPopup result = mapEventPopupBaseResponse.getResult();
            // A null popup is stored as well. getTemperature and getDynamicSensorDataList then
            // dereference it when called.
            mMapEventPopup = result;
            mView.onMapEventPopupLoaded();

        }

        @Override
        public void failure(RetrofitError error) {
            FirebaseCrashlytics.getInstance().recordException(error);
            Log.d(TAG, error.toString());
            mView.onMapEventPopupLoadError();

        }
    };


    /**
     * One null test used by every canbus getter before it reads a field.
     */
    private Boolean checkCanbusDataExists() {
        if (mVehicleCanbus != null) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public Double getCanbusSpeed() {
        // 0.0 is returned both when no canbus data exists and when the speed field is null, so
        // callers cannot tell a missing value from a real zero.
        if (!checkCanbusDataExists()) {
            return 0.0;
        }
        if (mVehicleCanbus.speed != null) {
            return mVehicleCanbus.speed;
        }
        return 0.0;
    }

    @Override
    public Map<String, Double> getCanbusFuel() {
        // Starts from the defaults fuel_value 0.0 and fuel_label 1.0. fuelLevel wins when both
        // fuel fields are present and keeps the label at 1.0. When only fuelLevelInLiter exists,
        // the label becomes 0.0. For example, fuelLevel null and 40.0 liters gives fuel_value 40.0
        // and fuel_label 0.0.
        Map<String, Double> map = new HashMap<>();

        map.put("fuel_value", 0.0);
        map.put("fuel_label", 1.0);

        if (!checkCanbusDataExists()) {
            return map;
        } else {
            if (mVehicleCanbus.fuelLevel != null) {
                map.put("fuel_value", mVehicleCanbus.fuelLevel);
                return map;
            } else if (mVehicleCanbus.fuelLevelInLiter != null) {
                map.put("fuel_value", mVehicleCanbus.fuelLevelInLiter);
                map.put("fuel_label", 0.0);
            }
        }

        return map;
    }


    @Override
    public Double getCanbusHeat() {
        if (!checkCanbusDataExists()) {
            return 0.0;
        } else {
            // The coolant temperature falls back to 0.0 when there is no canbus data or the field
            // is null.
            if (mVehicleCanbus.coolTemp != null) {

                return mVehicleCanbus.coolTemp;
            }
        }
        return 0.0;
    }

    @Override
    public Double getCanbusEngineRPM() {
        if (!checkCanbusDataExists()) {
            return 0.0;
        }
        if (mVehicleCanbus.engineRPM != null) {
            // Returns RPM in thousands as a double. For example, 2500.0 becomes 2.5 and 800.0
            // becomes 0.8.
            return mVehicleCanbus.engineRPM / 1000;
        }
        return 0.0;
    }

    @Override
    public Double getCanbusAvgFuel() {
        if (!checkCanbusDataExists()) {
            return 0.0;
        }
        // Like the other averages over the last hundred km, this defaults to 0.0 when there is no
        // canbus data or the field is missing.
        if (mVehicleCanbus.avgFuelInLastHundredKm != null) {
            return mVehicleCanbus.avgFuelInLastHundredKm;
        }
        return 0.0;
    }

    @Override
    public Double getCanbusAvgSpeed() {
        if (!checkCanbusDataExists()) {
            return 0.0;
        }
        if (mVehicleCanbus.avgSpeedInLastHundredKm != null) {
            return mVehicleCanbus.avgSpeedInLastHundredKm;
        }
        return 0.0;
    }

    @Override
    public Double getCanbusAvgRpm() {
        if (!checkCanbusDataExists()) {
            return 0.0;
        }
        if (mVehicleCanbus.avgRpmInLastHundredKm != null) {
            return mVehicleCanbus.avgRpmInLastHundredKm;
        }
        return 0.0;
    }

    @Override
    public Double getCanbusOdometer() {
        if (!checkCanbusDataExists()) {
            return 0.0;
        }
        // The odometer is returned unscaled, with the same 0.0 default as the other canbus
        // getters.
        if (mVehicleCanbus.odometer != null) {
            return mVehicleCanbus.odometer;
        }
        return 0.0;
    }





}
