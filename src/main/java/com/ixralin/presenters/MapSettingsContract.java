/*
 * Declares the map settings presenter as getter and setter pairs. It covers the map tag type, tile
 * type, navigation option, speed-or-stop-duration map tag, map tag visibility, and one visibility
 * flag per info popup field. Its View declares no methods.
 */
package com.ixralin.presenters;

import com.ixralin.enums.MapTagType;

public interface MapSettingsContract {

    interface View {
    }

    interface Presenter {

        MapTagType getShowMapTagType();

        void setShowMapTagType(MapTagType mapTagType);

        /**
         * Tile type is a plain int, the same type that MapContract.GeneralView.applyMapTileType
         * takes.
         */
        int getMapTileType();

        void setMapTileType(int mapTileType);

        int getSelectedNavOption();

        void setSelectedNavOption(int selectedNavOption);

        boolean getSpeedOrStopDurationMapTag();

        void setSpeedOrStopDurationMapTag(boolean speedOrStopDurationMapTag);

        boolean getShowMapTag();

        void setShowMapTag(boolean showMapTag);

        /**
         * The show flags from here on match getters in MapInfoViewContract.Presenter, which also
         * has a temperature flag that this contract lacks.
         */
        boolean getShowLastIgnitionSetting();

        void setShowLastIgnitionSetting(boolean showLastIgnition);

        boolean getShowInitialIgnitionSetting();

        void setShowInitialIgnitionSetting(boolean showInitialIgnition);

        boolean getShowSpeedSetting();

        void setShowSpeedSetting(boolean showSpeed);

        boolean getShowDriverNameSetting();

        void setShowDriverNameSetting(boolean showDriverName);

        boolean getShowDriverGsmSetting();

        void setShowDriverGsmSetting(boolean showDriverGsm);

        boolean getShowIgnitionStateSetting();

        void setShowIgnitionStateSetting(boolean showIgnitionState);

        boolean getShowBatteryLevelSetting();

        void setShowBatteryLevelSetting(boolean showBatteryLevel);

        boolean getShowVehicleLabelSetting();

        void setShowVehicleLabelSetting(boolean showVehicleLabel);
    }
}
