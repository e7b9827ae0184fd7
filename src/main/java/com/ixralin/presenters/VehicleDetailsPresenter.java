/*
 * Declares the vehicle detail screen contract. The presenter extends the general map presenter
 * with loaders for location, state, tree summary, notifications, location detail, CAN bus data,
 * valet mode and IO controls, plus getters for the last CAN bus, temperature and sensor values.
 * The nested View extends the general map view, declares a loaded or error callback for most
 * loaders, and supplies the vehicle id, handler, zoom level, token and control switch states.
 */
package com.ixralin.presenters;

import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.ixralin.pojos.CommandStates;
import com.ixralin.pojos.MapEventPopupDynamicSensorData;
import com.ixralin.pojos.MapLocation;
import com.ixralin.pojos.MapLocationDetail;
import com.ixralin.pojos.VehicleIoControlsResponse;
import com.ixralin.pojos.VehicleNotification;
import com.ixralin.pojos.VehicleState;
import com.ixralin.pojos.VehicleTreeSummary;

import java.util.List;
import java.util.Map;

public interface VehicleDetailsPresenter extends MapContract.GeneralPresenter {

    interface View extends MapContract.GeneralView {

        Handler getHandler();

        int getVehicleId();

        void setMapCenter(LatLng center);

        void onVehicleLocationLoaded(MapLocation location);

        void onVehicleStateLoaded(VehicleState response);

        void onNotificationsLoaded(List<VehicleNotification> data);

        void onVehicleSummaryLoaded(VehicleTreeSummary response);

        void onLocationDetailLoaded(MapLocationDetail data);

        void onLocationDetailLoadError();

        void onError();

        void onMapEventPopupLoaded();

        void onMapEventPopupLoadError();

        void loadDataDelayed();

        void checkValetMode(Boolean checked);

        boolean isSirenChecked();

        boolean isEmergencyChecked();

        boolean isImmobilizerChecked();

        boolean isSlowlyStopTheVehicleChecked();

        boolean isExternalLightsChecked();

        void refreshData();

        double getZoomLevel();

        void onControlsLoaded(VehicleIoControlsResponse data);

        void onVehicleCanbusLoadError();

        void onVehicleCanbusLoaded();

        void onValetModeLoaded(Boolean isEnabled);

        void setSocketRefreshActive(Boolean isProgressActive, Boolean isSpinnerActive);

        String getToken();
    }

    /**
     * Names the five output controls; each one matches by name an is...Checked query on the View
     * and is passed to updateControl and IsOutputControlInProgress.
     */
    enum StateType {Siren, Emergency, Immobilizer, SlowlyStopTheVehicle, ExternalLights}

    void loadVehicleLocation();

    void loadVehicleTreeSummary();

    void getLocationDetail();

    void loadVehicleState();

    void loadNotifications();

    void syncVehicleState();

    void getVehicleCanbus();

    void getVehicleValetModeStatus();

    void sendValetModeState(Boolean valetModeState);

    void loadControls();

    boolean IsOutputControlInProgress(CommandStates cs, StateType st);

    void updateControl(StateType st, boolean command);

    /**
     * These getters return boxed Integer, Double and Map types, so callers must allow for null.
     */
    Integer getCanbus();

    Double getCanbusAvgFuel();

    Double getCanbusAvgRpm() ;

    Double getCanbusAvgSpeed() ;

    Map<String, Double> getCanbusFuel();

    Double getCanbusHeat() ;

    Double getCanbusEngineRPM() ;

    Double getCanbusOdometer() ;

    Double getCanbusSpeed() ;

    String getTemperature();

    List<MapEventPopupDynamicSensorData> getDynamicSensorDataList();
}
