/*
 * Declares the vehicle info popup contract with three roles. Parent is what the info view calls
 * back into for map actions. View receives load and error callbacks for location detail, Canbus
 * data and event popups, and supplies coordinates and a Handler. Presenter loads detail by muId
 * and serves each field through its own getter. Each show*Setting getter except
 * getShowTemperatureSetting has a matching getter in MapSettingsContract.
 */
package com.ixralin.presenters;

import android.os.Handler;

import com.ixralin.pojos.MapLocationDetail;

import java.util.Map;

public interface MapInfoViewContract {

    interface Parent {
        void startAnimation(Integer muId);

        /**
         * Written as android.view.View in full because this contract declares its own View
         * interface.
         */
        void centerMarkerOnMap(android.view.View transparentImageView);

        void vehicleFindNearbyVehicle(Double latitude, Double longitude);

        void hideInfoView();
    }

    interface View {

        void onLocationDetailLoadError();

        void onLocationDetailLoaded(MapLocationDetail mapLocationDetail);

        void onVehicleCanbusLoadError();

        void onVehicleCanbusLoaded();

        double getLongitude();

        double getLatitude();

        void onMapEventPopupLoadError();

        void onMapEventPopupLoaded();

        Handler getHandler();
    }

    interface Presenter {

        void getLocationDetail(int muId);

        String getLastIgnitionLabel();

        String getLastIgnition();

        String getSpeed();

        String getDate();

        String getDriverName();

        String getDriverGsm();

        String getAddress();

        /**
         * Returns an Integer, unlike the other Canbus getters, which return Double.
         */
        Integer getCanbus();

        Double getCanbusOdometer();

        Double getCanbusEngineRPM();

        Double getCanbusSpeed();

        Double getCanbusAvgSpeed();

        Double getCanbusAvgFuel();

        Double getCanbusAvgRpm();

        /**
         * Fuel comes as a map from String keys to Double values rather than as a single number.
         */
        Map<String, Double> getCanbusFuel();

        Double getCanbusHeat();

        void showNavigationMap();

        void showGoogleStreetView();

        String getVehicleLabel();

        String getPlate();

        String getBatteryLevel();

        String getTemperature();

        String getFirstIgnition();

        String getIgnitionState();

        boolean getShowSpeedSetting();

        boolean getShowLastIgnitionSetting();

        boolean getShowInitialIgnitionSetting();

        boolean getShowDriverNameSetting();

        boolean getShowDriverGsmSetting();

        boolean getShowIgnitionStateSetting();

        boolean getShowBatteryLevelSetting();

        boolean getShowTemperatureSetting();

        boolean getShowVehicleLabelSetting();
    }
}
