/*
 * Reads and writes the map screen's preferences through Prefs. These cover which fields the info
 * window shows, whether and how map tags appear, the map tile type and the chosen navigation
 * option. Each getter and setter passes straight through to Prefs with the stored context. Three
 * places add logic: tag types are stored as integers, a tile change posts a sticky EventBus event
 * so map views pick it up, and a missing navigation option is replaced with the GOOGLE default.
 */
package com.ixralin.presenters.impls;

import android.content.Context;

import com.ixralin.enums.MapTagType;
import com.ixralin.eventbus.event.Events;
import com.ixralin.presenters.MapSettingsContract;
import com.ixralin.utils.Prefs;

import org.greenrobot.eventbus.EventBus;

public class MapSettingsPresenterImpl implements MapSettingsContract.Presenter{

    private static final String TAG = "MapSettingsPrImpl";

    /**
     * Navigation choices persist as the integers 1, 2 and 3. getSelectedNavOption treats any
     * stored value of 0 or below as unset.
     */
    public enum NavOptions {
        GOOGLE(1),
        YANDEX(2),
        WAZE(3);

        /**
         * Boxed Integer, so getIntValue unboxes when stored through the int parameter of
         * setSelectedNavOption.
         */
        private final Integer navOption;

        NavOptions(Integer iOption) {
            navOption = iOption;
        }

        public Integer getIntValue() {
            return navOption;
        }
    }

    private MapSettingsContract.View mView;
    private Context mContext;

    public MapSettingsPresenterImpl(MapSettingsContract.View iView, Context iContext) {
        this.mView = iView;
        this.mContext = iContext;
    }


    /*----------------------------------*/
    // Map Info Window Show Setting Methods
    /*----------------------------------*/

    @Override
    public boolean getShowSpeedSetting() {
        return Prefs.getShowSpeedInMapInfoWindow(mContext);
    }

    @Override
    public boolean getShowDriverNameSetting() {
        return Prefs.getShowDriverNameInMapInfoWindow(mContext);
    }

    @Override
    public boolean getShowDriverGsmSetting() {
        return Prefs.getShowDriverGsmInMapInfoWindow(mContext);
    }

    @Override
    public boolean getShowInitialIgnitionSetting() {
        return Prefs.getShowInitialIgnitionInMapInfoWindow(mContext);
    }

    @Override
    public boolean getShowIgnitionStateSetting() {
        return Prefs.getShowIgnitionStateInMapInfoWindow(mContext);
    }

    @Override
    public boolean getShowLastIgnitionSetting() {
        return Prefs.getShowLastIgnitionInMapInfoWindow(mContext);
    }

    @Override
    public boolean getShowVehicleLabelSetting() {
        return Prefs.getShowVehicleLabelInMapInfoWindow(mContext);
    }

    @Override
    public boolean getShowBatteryLevelSetting() {
        return Prefs.getShowBatteryLevelInMapInfoWindow(mContext);
    }

    @Override
    public void setShowSpeedSetting(boolean show) {
        Prefs.setShowSpeedInMapInfoWindow(mContext, show);
    }

    @Override
    public void setShowDriverNameSetting(boolean show) {
        Prefs.setShowDriverNameInMapInfoWindow(mContext, show);
    }

    @Override
    public void setShowDriverGsmSetting(boolean show) {
        Prefs.setShowDriverGsmInMapInfoWindow(mContext, show);
    }

    @Override
    public void setShowInitialIgnitionSetting(boolean show) {
        Prefs.setShowInitialIgnitionInMapInfoWindow(mContext, show);
    }

    @Override
    public void setShowIgnitionStateSetting(boolean show) {
        Prefs.setShowIgnitionStateInMapInfoWindow(mContext, show);
    }

    @Override
    public void setShowLastIgnitionSetting(boolean show) {
        Prefs.setShowLastIgnitionInMapInfoWindow(mContext, show);
    }

    @Override
    public void setShowVehicleLabelSetting(boolean show) {
        Prefs.setShowVehicleLabelInMapInfoWindow(mContext, show);
    }

    @Override
    public void setShowBatteryLevelSetting(boolean show) {
        Prefs.setShowBatteryLevelInMapInfoWindow(mContext, show);
    }


    /*----------------------------------*/
    // Map tag Setting Methods
    /*----------------------------------*/
    @Override
    public boolean getShowMapTag() {
        return Prefs.getShowMapTag(mContext);
    }

    @Override
    public MapTagType getShowMapTagType() { return MapTagType.fromInteger(Prefs.getShowMapTagType(mContext));}

    @Override
    public void setShowMapTag(boolean show) {
        Prefs.setShowMapTag(mContext, show);
    }

    @Override
    public void setShowMapTagType(MapTagType type) {
        // type must be non-null, since getValue is called on it before anything is stored.
        int intVal = type.getValue();
        Prefs.setShowMapTagType(mContext, intVal);
    }

    @Override
    public boolean getSpeedOrStopDurationMapTag() {
        return Prefs.getSpeedOrStopDurationMapTag(mContext);
    }

    @Override
    public void setSpeedOrStopDurationMapTag(boolean checked) {
        Prefs.setSpeedOrStopDurationMapTag(mContext, checked);
    }

    /*----------------------------------*/
    // General Map Setting Methods
    /*----------------------------------*/

    @Override
    public int getMapTileType() {
        // Shares the "map_type" key with setMapTileType, so both must use the same literal.
        return Prefs.getInt(mContext, "map_type");
    }

    @Override
    public void setMapTileType(int iMapTileType) {
        Prefs.put(mContext, "map_type", iMapTileType);
        // The event is posted sticky, so a subscriber that registers after the change still
        // receives the latest tile update.
        EventBus.getDefault().postSticky(new Events.MapViewUpdateTilesEvent());
    }

    @Override
    public int getSelectedNavOption() {
        int navOption = Prefs.getNavOption(mContext);
        // Zero or negative means no choice was saved. For example, a stored 0 writes GOOGLE's
        // value 1 back to Prefs, re-reads it and returns 1, so later calls skip this branch.
        if (navOption <= 0) {
            setSelectedNavOption(MapSettingsPresenterImpl.NavOptions.GOOGLE.getIntValue());
            navOption = Prefs.getNavOption(mContext);
        }
        return navOption;
    }

    @Override
    public void setSelectedNavOption(int iNavOption) {
        Prefs.setNavOption(mContext, iNavOption);
    }


}
