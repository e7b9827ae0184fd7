/*
 * Map settings screen. In afterViews it creates a presenter, reads the stored choices (tile type,
 * tag type, navigation app, info-card fields, traffic and address layers) and reflects them in
 * radio groups and toggles. Changes then flow back the other way: radio-group listeners and
 * @CheckedChange handlers save each choice through the presenter or Prefs. Several also post
 * sticky EventBus events (tile update, vector update, marker reset). Every handler uses
 * mPresenter, which afterViews creates. Order inside afterViews matters, because some controls are
 * set before their listeners are attached and others after.
 */
package com.ixralin.fragments;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixralin.R;
import com.ixralin.enums.MapTagType;
import com.ixralin.eventbus.event.Events;
import com.ixralin.presenters.MapSettingsContract;
import com.ixralin.presenters.impls.MapSettingsPresenterImpl;
import com.ixralin.utils.Prefs;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

public class MapSettingsFragment
        extends BaseFragment
        implements MapSettingsContract.View {
    private static final String TAG = "MapSettingsFragment";

    /**
     * Tile-type codes exchanged with the presenter: radioGroupListener maps radio ids to them, and
     * afterViews maps a stored code back to a radio button.
     */
    public static final int MAP_OPTION_GOOGLE_STREETS = 1;
    public static final int MAP_OPTION_GOOGLE_TERRAIN = 3;
    public static final int MAP_OPTION_NEWMOBILIZ = 99;
    public static final int MAP_OPTION_OSM = 98;
    public static final int MAP_OPTION_GOOGLE_SATELLITE = 97;

    /**
     * Tile-source group; its listener is attached only after the stored choice has been restored.
     */
    @ViewById(R.id.radioGroup)
    RadioGroup radioGroup;

    @ViewById(R.id.newmobiliz)
    RadioButton newmobiliz;

    @ViewById(R.id.openStreetMap)
    RadioButton openStreetMap;

    @ViewById(R.id.googleMapStreets)
    RadioButton googleMapStreets;

    @ViewById(R.id.googleMapSatellite)
    RadioButton googleMapSatellite;

    @ViewById(R.id.googleMapTerrain)
    RadioButton googleMapTerrain;

    @ViewById(R.id.showAddressLayer)
    ToggleButton showAddressLayer;

    /**
     * Tag-type group; it is shown only while showMapTagToggle is on.
     */
    @ViewById(R.id.rgTagTypes)
    RadioGroup rgTagTypes;

    @ViewById(R.id.rbShowPlateTag)
    RadioButton rbShowPlateTag;

    @ViewById(R.id.rbShowDriverTag)
    RadioButton rbShowDriverTag;

    @ViewById(R.id.rbShowVehicleLabel)
    RadioButton rbShowVehicleLabel;

    @ViewById(R.id.svRoot)
    ScrollView svRoot;

    @ViewById(R.id.ixralinTrafficToggle)
    ToggleButton ixralinTrafficToggle;

    @ViewById(R.id.speedOrStopTimeToggle)
    ToggleButton speedOrStopTimeToggle;

    @ViewById(R.id.speedOrStopTimeLbl)
    TextView speedOrStopTimeLbl;

    @ViewById(R.id.driverToggle)
    ToggleButton driverToggle;

    @ViewById(R.id.driverLbl)
    TextView driverLbl;

    @ViewById(R.id.showMapTagToggle)
    ToggleButton showMapTagToggle;

    /**
     * Master toggle that sets the eight info-card toggles below at once.
     */
    @ViewById(R.id.vehicleCardToggle)
    ToggleButton vehicleCardToggle;

    @ViewById(R.id.vehicleCardLbl)
    TextView vehicleCardLbl;

    @ViewById(R.id.vehicleLabelToggle)
    ToggleButton vehicleLabelToggle;

    @ViewById(R.id.vehicleLabelLbl)
    TextView vehicleLabelLbl;

    @ViewById(R.id.driverGsmToggle)
    ToggleButton driverGsmToggle;

    @ViewById(R.id.driverGsmLbl)
    TextView driverGsmLbl;

    @ViewById(R.id.speedToggle)
    ToggleButton speedToggle;

    @ViewById(R.id.speedLbl)
    TextView speedLbl;

    @ViewById(R.id.batteryLevelToggle)
    ToggleButton batteryLevelToggle;

    @ViewById(R.id.batteryLevelLbl)
    TextView batteryLevelLbl;

    @ViewById(R.id.driverInitialIgnitionToggle)
    ToggleButton driverInitialIgnitionToggle;

    @ViewById(R.id.driverInitialIgnitionLbl)
    TextView driverInitialIgnitionLbl;

    @ViewById(R.id.driverIgnitionStateToggle)
    ToggleButton driverIgnitionStateToggle;

    @ViewById(R.id.driverLastIgnitionToggle)
    ToggleButton driverLastIgnitionToggle;

    /**
     * Navigation-app group; initNavOptions restores its selection from the presenter.
     */
    @ViewById(R.id.rgNavOptions)
    RadioGroup rgNavOptions;

    @ViewById(R.id.rbNavGoogleMaps)
    RadioButton rbNavGoogleMaps;

    @ViewById(R.id.rbNavYandexMaps)
    RadioButton rbNavYandexMaps;

    @ViewById(R.id.rbNavWaze)
    RadioButton rbNavWaze;



    /**
     * Assigned in afterViews; every listener and handler below dereferences it.
     */
    private MapSettingsContract.Presenter mPresenter;

    void afterViews() {

        // mActivity comes from BaseFragment; the presenter serves as the single source for most
        // stored settings read below.
        mPresenter = new MapSettingsPresenterImpl(this, mActivity);

        int selectedMapOption = mPresenter.getMapTileType();

        // Each branch checks exactly one button. These calls run before radioGroupListener is
        // attached, so restoring the state here saves nothing back.
        if (selectedMapOption == MAP_OPTION_NEWMOBILIZ) {
            newmobiliz.setChecked(true);
            openStreetMap.setChecked(false);
            googleMapStreets.setChecked(false);
            googleMapSatellite.setChecked(false);
            googleMapTerrain.setChecked(false);
        } else if (selectedMapOption == MAP_OPTION_OSM) {
            newmobiliz.setChecked(false);
            openStreetMap.setChecked(true);
            googleMapStreets.setChecked(false);
            googleMapSatellite.setChecked(false);
            googleMapTerrain.setChecked(false);
        } else if (selectedMapOption == MAP_OPTION_GOOGLE_STREETS) {
            newmobiliz.setChecked(false);
            openStreetMap.setChecked(false);
            googleMapStreets.setChecked(true);
            googleMapSatellite.setChecked(false);
            googleMapTerrain.setChecked(false);
        } else if (selectedMapOption == MAP_OPTION_GOOGLE_SATELLITE) {
            newmobiliz.setChecked(false);
            openStreetMap.setChecked(false);
            googleMapStreets.setChecked(false);
            googleMapSatellite.setChecked(true);
            googleMapTerrain.setChecked(false);
        } else if (selectedMapOption == MAP_OPTION_GOOGLE_TERRAIN) {
            newmobiliz.setChecked(false);
            openStreetMap.setChecked(false);
            googleMapStreets.setChecked(false);
            googleMapSatellite.setChecked(false);
            googleMapTerrain.setChecked(true);
        } else {
            newmobiliz.setChecked(false);
            openStreetMap.setChecked(false);
            googleMapStreets.setChecked(true);
            googleMapSatellite.setChecked(false);
            googleMapTerrain.setChecked(false);
            mPresenter.setMapTileType(MAP_OPTION_GOOGLE_STREETS);
        }

        // Attached only after the initial check state is set, so that the restore above does not
        // echo to the presenter.
        radioGroup.setOnCheckedChangeListener(radioGroupListener);

        // Hidden after its checked state was restored; the button stays a member of the group.
        radioGroup.findViewById(R.id.newmobiliz).setVisibility(View.GONE);

        // This listener and the navigation listener are attached before initMapTagToggles and
        // initNavOptions. The check() calls in those methods can therefore fire them, saving the
        // choice again and posting ResetMarkers.
        rgTagTypes.setOnCheckedChangeListener(radioGroupMapTagListener);

        rgNavOptions.setOnCheckedChangeListener(radioGroupNavOptionsListener);

        // The traffic and address flags are read from Prefs directly rather than through the
        // presenter.
        boolean mapShowTraffic = Prefs.getMapShowTraffic(mActivity);
        ixralinTrafficToggle.setChecked(mapShowTraffic);


        boolean speedOrStopTime = mPresenter.getSpeedOrStopDurationMapTag();
        speedOrStopTimeToggle.setChecked(speedOrStopTime);

        boolean showAddress = Prefs.getMapShowAddress(mActivity);
        showAddressLayer.setChecked(showAddress);

        initMapInfoWindowShowToggles();

        initMapTagToggles();

        initNavOptions();

    }

    private void initNavOptions() {

        // A value that matches none of the three options leaves the group's current selection as
        // it is.
        int val = mPresenter.getSelectedNavOption();
        Log.d(TAG, String.valueOf(val));

        if (val == MapSettingsPresenterImpl.NavOptions.GOOGLE.getIntValue()) {
            rgNavOptions.check(R.id.rbNavGoogleMaps);
        } else if  (val == MapSettingsPresenterImpl.NavOptions.YANDEX.getIntValue()) {
            rgNavOptions.check(R.id.rbNavYandexMaps);
        } else if  (val == MapSettingsPresenterImpl.NavOptions.WAZE.getIntValue()) {
            rgNavOptions.check(R.id.rbNavWaze);
        }
    }

    private RadioGroup.OnCheckedChangeListener radioGroupListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // If checkedId matches no case, 0 is kept and still passed to the presenter.
                    int selectedMap = 0;
                    switch (checkedId) {
                        case R.id.newmobiliz:
                            selectedMap = MAP_OPTION_NEWMOBILIZ;
                            break;
                        case R.id.googleMapStreets:
                            selectedMap = MAP_OPTION_GOOGLE_STREETS;
                            break;
                        case R.id.googleMapSatellite:
                            selectedMap = MAP_OPTION_GOOGLE_SATELLITE;
                            break;
                        case R.id.googleMapTerrain:
                            selectedMap = MAP_OPTION_GOOGLE_TERRAIN;
                            break;
                        case R.id.openStreetMap:
                            selectedMap = MAP_OPTION_OSM;
                            break;
                    }
                    mPresenter.setMapTileType(selectedMap);
                }
            };

    private RadioGroup.OnCheckedChangeListener radioGroupMapTagListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // ResetMarkers is posted after every change, including an id that matches no
                    // case.
                    switch (checkedId) {
                        case R.id.rbShowPlateTag:
                            mPresenter.setShowMapTagType(MapTagType.PLATE);
                            break;
                        case R.id.rbShowVehicleLabel:
                            mPresenter.setShowMapTagType(MapTagType.VEHICLELABEL);
                            break;
                        case R.id.rbShowDriverTag:
                            mPresenter.setShowMapTagType(MapTagType.DRIVER);
                            break;
                    }

                    resetMarkers();
                }
            };

    private RadioGroup.OnCheckedChangeListener radioGroupNavOptionsListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rbNavGoogleMaps:
                            Log.d(TAG, "Google Maps is selected");
                            mPresenter.setSelectedNavOption(MapSettingsPresenterImpl.NavOptions.GOOGLE.getIntValue());
                            break;
                        case R.id.rbNavYandexMaps:
                            Log.d(TAG, "Yandex Maps is selected");
                            mPresenter.setSelectedNavOption(MapSettingsPresenterImpl.NavOptions.YANDEX.getIntValue());
                            break;
                        case R.id.rbNavWaze:
                            mPresenter.setSelectedNavOption(MapSettingsPresenterImpl.NavOptions.WAZE.getIntValue());
                            break;
                    }
                    // The navigation choice also posts ResetMarkers, as the tag listener does.
                    resetMarkers();
                }
            };

    private void initMapInfoWindowShowToggles(){
        // Eight show-settings for the vehicle info card, each paired with one toggle below.
        boolean showSpeed                   = mPresenter.getShowSpeedSetting();
        boolean showDriverName              = mPresenter.getShowDriverNameSetting();
        boolean showDriverTel               = mPresenter.getShowDriverGsmSetting();
        boolean showInitialIgnitionDate     = mPresenter.getShowInitialIgnitionSetting();
        boolean showVehicleLabel            = mPresenter.getShowVehicleLabelSetting();
        boolean showBatteryLevel            = mPresenter.getShowBatteryLevelSetting();
        boolean showIgnitionState           = mPresenter.getShowIgnitionStateSetting();
        boolean showLastIgnitionState       = mPresenter.getShowLastIgnitionSetting();

        speedToggle.setChecked              (showSpeed);
        driverToggle.setChecked             (showDriverName);
        driverGsmToggle.setChecked          (showDriverTel);
        driverInitialIgnitionToggle.setChecked(showInitialIgnitionDate);
        driverIgnitionStateToggle.setChecked(showIgnitionState);
        driverLastIgnitionToggle.setChecked(showLastIgnitionState);
        vehicleLabelToggle.setChecked       (showVehicleLabel);
        batteryLevelToggle.setChecked       (showBatteryLevel);

        // The master card toggle is only ever set on here, and only when all eight settings
        // are on.
        if (showSpeed
                && showDriverName
                && showDriverTel
                && showInitialIgnitionDate
                && showIgnitionState
                && showLastIgnitionState
                && showVehicleLabel
                && showBatteryLevel) {
            vehicleCardToggle.setChecked(true);
        }
    }


    private void initMapTagToggles(){
        // Both branches restore the same radio choice and differ only in the master toggle and
        // group visibility. A stored type outside the three known ones falls back to PLATE and is
        // saved.
        if (mPresenter.getShowMapTag()) {
            showMapTagToggle.setChecked(true);

            rgTagTypes.setVisibility(View.VISIBLE);

            MapTagType mapTagType = mPresenter.getShowMapTagType();
            if (mapTagType == MapTagType.PLATE) {
                rgTagTypes.check(R.id.rbShowPlateTag);
            } else if (mapTagType == MapTagType.VEHICLELABEL) {
                rgTagTypes.check(R.id.rbShowVehicleLabel);
            } else if (mapTagType == MapTagType.DRIVER) {
                rgTagTypes.check(R.id.rbShowDriverTag);
            } else {
                rgTagTypes.check(R.id.rbShowPlateTag);
                mPresenter.setShowMapTagType(MapTagType.PLATE);
            }
        } else {
            showMapTagToggle.setChecked(false);
            rgTagTypes.setVisibility(View.GONE);
            // The radio choice is restored even while the group is hidden, so it is already
            // correct when the tag toggle is turned on.
            MapTagType mapTagType = mPresenter.getShowMapTagType();
            if (mapTagType == MapTagType.PLATE) {
                rgTagTypes.check(R.id.rbShowPlateTag);
            } else if (mapTagType == MapTagType.VEHICLELABEL) {
                rgTagTypes.check(R.id.rbShowVehicleLabel);
            } else if (mapTagType == MapTagType.DRIVER) {
                rgTagTypes.check(R.id.rbShowDriverTag);
            } else {
                rgTagTypes.check(R.id.rbShowPlateTag);
                mPresenter.setShowMapTagType(MapTagType.PLATE);
            }
        }
    }

    @CheckedChange(R.id.ixralinTrafficToggle)
    void onShowTrafficLayerToggleChanged(boolean checked) {
        // Posted on every change, even when the value is unchanged. Being sticky, the last event
        // stays available to a subscriber that registers later.
        Prefs.setMapShowTraffic(mActivity, checked);
        EventBus.getDefault().postSticky(new Events.MapViewUpdateTilesEvent());
    }

    @CheckedChange(R.id.speedToggle)
    void onSpeedToggleChanged(boolean checked) {
        mPresenter.setShowSpeedSetting(checked);
    }


    @CheckedChange(R.id.driverToggle)
    void onDriverToggleChanged(boolean checked) {
        mPresenter.setShowDriverNameSetting(checked);
    }

    @CheckedChange(R.id.driverGsmToggle)
    void onDriverGsmToggleChanged(boolean checked) {
        mPresenter.setShowDriverGsmSetting(checked);
    }

    @CheckedChange(R.id.driverInitialIgnitionToggle)
    void onDriverInitialIgnitionToggleChanged(boolean checked){
        mPresenter.setShowInitialIgnitionSetting(checked);
    }

    @CheckedChange(R.id.driverIgnitionStateToggle)
    void onDriverIgnitionStateToggleChanged(boolean checked){
        mPresenter.setShowIgnitionStateSetting(checked);
    }

    @CheckedChange(R.id.driverLastIgnitionToggle)
    void onDriverLastIgnitionStateToggleChanged(boolean checked){
        mPresenter.setShowLastIgnitionSetting(checked);
    }

    @CheckedChange(R.id.vehicleLabelToggle)
    void onVehicleLabelToggleChanged(boolean checked) {
        mPresenter.setShowVehicleLabelSetting(checked);
    }

    @CheckedChange(R.id.batteryLevelToggle)
    void onBatteryLevelToggleChanged(boolean checked) {
        mPresenter.setShowBatteryLevelSetting(checked);
    }

    @CheckedChange(R.id.vehicleCardToggle)
    void onVehicleCardToggleChanged(boolean checked) {

        // Cascades: each setChecked that changes a toggle's state runs that toggle's own
        // @CheckedChange handler, which saves the setting. Turning the card toggle off therefore
        // clears all eight. Nothing sets the card toggle back when a single child changes.
        speedToggle                     .setChecked(checked);
        driverToggle                    .setChecked(checked);
        driverGsmToggle                 .setChecked(checked);
        driverInitialIgnitionToggle     .setChecked(checked);
        driverIgnitionStateToggle       .setChecked(checked);
        driverLastIgnitionToggle        .setChecked(checked);
        vehicleLabelToggle              .setChecked(checked);
        batteryLevelToggle              .setChecked(checked);

    }

    @CheckedChange(R.id.showAddressLayer)
    void onShowAddressLayerToggleChanged(boolean checked) {
        // Read before writing, so the event is posted only on a real change. Stored true with
        // checked true posts nothing; stored false with checked true posts UpdateVectors.
        boolean prevCheck = Prefs.getMapShowAddress(mActivity);
        Prefs.setMapShowAddress(mActivity, checked);
        if (prevCheck != checked) {
            EventBus.getDefault().postSticky(new Events.UpdateVectors());
        }
    }

    @CheckedChange(R.id.speedOrStopTimeToggle)
    void onShowSpeedOrStopTimeToggleChanged(boolean checked) {
        mPresenter.setSpeedOrStopDurationMapTag(checked);
    }

    @CheckedChange(R.id.showMapTagToggle)
    void onMapTagToggleChanged(boolean checked) {
        // Saved first, so getShowMapTagType below runs after the new show flag is stored.
        mPresenter.setShowMapTag(checked);
        if (checked) {
            rgTagTypes.setVisibility(View.VISIBLE);
            // Scrolls to the bottom so that the newly shown group is in view.
            svRoot.fullScroll(View.FOCUS_DOWN);
            // A type outside these three leaves the group's current check unchanged here. Checking
            // a different button fires radioGroupMapTagListener.
            MapTagType mapTagType = mPresenter.getShowMapTagType();
            if (mapTagType == MapTagType.PLATE) {
                rgTagTypes.check(R.id.rbShowPlateTag);
            } else if (mapTagType == MapTagType.VEHICLELABEL) {
                rgTagTypes.check(R.id.rbShowVehicleLabel);
            }  else if (mapTagType == MapTagType.DRIVER) {
                rgTagTypes.check(R.id.rbShowDriverTag);
            }
        } else {
            rgTagTypes.setVisibility(View.GONE);
            // Turning tags off also resets the stored type to PLATE, so turning them back on
            // starts on the plate option.
            mPresenter.setShowMapTagType(MapTagType.PLATE);
        }

        // Posted whether tags were turned on or off.
        resetMarkers();
    }

    /**
     * Sticky, so the last ResetMarkers stays available to subscribers that register after this
     * fragment has posted it.
     */
    private void resetMarkers() {
        EventBus.getDefault().postSticky(new Events.ResetMarkers());
    }

}
