/*
 * Stores the app's session, login and display settings in one private SharedPreferences file, and
 * reads them back through static typed helpers, so every caller works on the same key/value store.
 * saveUserData writes the server's user fields in one batch. Getters such as getToken, getUserId
 * and getCompanyId then read single values. clearUserData wipes the whole file except the intro
 * marker. Readers fall back to fixed defaults (-1 for ints, null for strings, false for booleans)
 * unless a method supplies its own. Writers either apply or commit, and that choice decides
 * whether the disk write is finished when the call returns.
 */
package com.ixralin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixralin.R;
import com.ixralin.network.NetworkService;
import com.ixralin.pojos.LoginResponse;
import com.ixralin.presenters.impls.MapSettingsPresenterImpl;

/**
 * A class for interface to Shared Preferences
 */
public class Prefs {

    /**
     * Name of the single file every method opens; renaming it makes all readers open a fresh empty
     * file, so values stored under the old name are no longer found.
     */
    private static final String PREFS_NAME = "FiloturkPrefs";

    /**
     * Keys for the credentials and the session fields that saveUserData writes together. Each key
     * must keep one value type, because SharedPreferences throws ClassCastException when, for
     * example, getInt reads a key that was written with putString.
     */
    public static final String PREF_LOGIN = "login";
    public static final String PREF_PASSWORD = "password";
    public static final String PREF_TOKEN = "token";
    public static final String PREF_USERNAME = "user_name";
    public static final String PREF_ROLE_DESC = "role_desc";
    public static final String PREF_ROLE_ID = "role_id";
    public static final String PREF_COMPANY_ID = "company_id";
    public static final String PREF_SYSTEM_NAME = "system_name";
    public static final String PREF_SERVER_NAME = "server_name";
    public static final String PREF_COMPANY_NAME = "company_name";
    public static final String PREF_USER_ID = "user_id";
    public static final String PREF_SELECTED_TYPE = "selected_type";
    public static final String PREF_SELECTED_ID = "selected_id";
    public static final String PREF_NEARBY_DISTANCE = "nearby_distance";
    public static final String PREF_DETAIL_SEARCH_RESET_DATA = "detail_search_reset_data";
    public static final String PREF_USER_AVATAR_PHOTO_PATH = "avatar_file_path";
    public static final String PREF_VIEWED_INTRO = "viewed_intro";
    public static final String PREF_TRACKING_NETWORK_ID = "tracking_network_id";
    public static final String PREF_BASE_ENDPOINT = "base_endpoint";
    /**
     * The key text contains a space; stored values are matched by this exact string, so editing it
     * makes previously saved locales unreachable.
     */
    public static final String PREF_LANGLOCALE = "language locale";
    public static final String PREF_LANGUAGE = "language";


    /**
     * The tag type keys are read through getInt, so they return -1 until a type has been chosen.
     */
    public static final String PREF_SHOW_MAP_TAG = "show_map_tag";
    public static final String PREF_SHOW_MAP_TAG_TYPE = "show_map_tag_type";
    public static final String PREF_SHOW_MAP_TAG_TYPE_LEFT_MENU = "show_map_tag_type_left_menu";


    /**
     * Read by getNavOption, which turns a missing or non-positive value into the GOOGLE option.
     */
    public static final String PREF_NAV_OPTIONS = "nav_options";
    public static final String PREF_FIREBASE_TOKEN = "firebase_token";

    /**
     * These switches have no dedicated accessors in this class; here they can only be reached
     * through getBoolean and put(boolean), and they read false when unset.
     */
    public static final String PREF_PANIC_ENABLED = "panic_enabled";
    public static final String PREF_GPS_ENABLED = "gps_enabled";
    public static final String PREF_MESSAGES_ENABLED = "messages_enabled";
    public static final String PREF_NOTIFICATIONS_ENABLED = "notifications_enabled";

    /**
     * This key has no dedicated accessor here, only the generic string and int helpers.
     */
    public static final String PREF_SELECTED_VIOLATION_TYPES = "selected_violation_types";

    /**
     * Private, so the stored selection is reachable only through setDriverMeterModules and
     * getDriverMeterModules, which commit synchronously.
     */
    private static final String PREF_OUTPUT_DRIVER_METER_MODULES = "output_driver_meter_modules";
    public static final String PREF_OUTPUT_CONTROL_RESTRICTED = "output_control_restricted";
    /**
     * Private, and used only by setMedlinerModules and getMedlineModules.
     */
    private static final String PREF_OUTPUT_MEDLINE_MODULES = "output_medline_modules";
    /**
     * The balance strings are written with commit, so each value is on disk before its setter
     * returns.
     */
    public static final String PREF_BALANCE_INFO = "balance";
    public static final String PREF_EXP_BALANCE_INFO = "expired_balance";
    public static final String PREF_BALANCE_SYSTEM_CLOSE_TIME = "system_close_time";

    /**
     * Map display settings; every boolean among them reads false until its setter stores true.
     */
    public static final String PREF_SETTINGS_SHOW_MAP_ADDRESS_LAYER = "show_address_map_layer";
    public static final String PREF_SHOW_MAP_TAG_SPEED_OR_STOP_DURATION = "show_speed_or_stop_duration";
    public static final String PREF_SETTINGS_MAP_TYPE = "map_type";
    public static final String PREF_SETTINGS_MAP_HAS_TRAFFIC = "map_has_traffic";

    /**
     * Info window field toggles, each read through getBoolean with a false default.
     */
    public static final String PREF_SETTINGS_MAPINFOWINDOW_SHOW_SPEED = "show_speed_in_mapinfowindow";
    public static final String PREF_SETTINGS_MAPINFOWINDOW_SHOW_DRIVERNAME = "show_drivername_in_mapinfowindow";
    public static final String PREF_SETTINGS_MAPINFOWINDOW_SHOW_DRIVERGSM = "show_drivergsm_in_mapinfowindow";
    public static final String PREF_SETTINGS_MAPINFOWINDOW_SHOW_INITIALIGNITION = "show_initialignition_in_mapinfowindow";
    public static final String PREF_SETTINGS_MAPINFOWINDOW_SHOW_VEHICLELABEL = "show_vehiclelabel_in_mapinfowindow";
    public static final String PREF_SETTINGS_MAPINFOWINDOW_SHOW_BATTERYLEVEL = "show_batterylevel_in_mapinfowindow";
    public static final String PREF_SETTINGS_MAPINFOWINDOW_SHOW_IGNITION_STATE = "show_ignitionstate_in_mapinfowindow";
    public static final String PREF_SETTINGS_MAPINFOWINDOW_SHOW_LAST_IGNITION = "show_lastignition_in_mapinfowindow";

    /**
     * Map server strings that read null until their setters run and again after clearUserData.
     */
    public static final String PREF_SETTINGS_MAP_BASE_URL = "address_map_base_url";
    public static final String PREF_SETTINGS_MAP_SERVER_NAME = "address_map_server_name";
    public static final String PREF_SETTINGS_MAP_ADDRESS_LAYER_NAME = "address_map_layer_name";

    /**
     * Returns -1 when the key is absent. Callers such as getUserId and getSelectedItemId therefore
     * see -1 before login or before a selection, and a stored -1 cannot be told apart from a
     * missing value.
     */
    public static int getInt(Context appContext, String key) {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(key, -1);
    }

    /**
     * Returns null for an absent key, so every string getter built on this method can return null
     * and callers need to check for it.
     */
    public static String getString(Context appContext, String key) {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    /**
     * Delegates with a false default, so a toggle that was never set reads as off.
     */
    public static boolean getBoolean(Context appContext, String key) {
        return getBoolean(appContext, key, false);
    }

    /**
     * The context hands back the same cached SharedPreferences instance for this name on every
     * call, so opening it again in each helper does not reread the file.
     */
    public static boolean getBoolean(Context appContext, String key, boolean defaultValue) {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    /**
     * Null until saveUserData stores a token, and null again after clearUserData.
     */
    public static String getToken(Context appContext) {
        return getString(appContext, PREF_TOKEN);
    }

    public static String getFirebaseToken(Context appContext) {
        return getString(appContext, PREF_FIREBASE_TOKEN);
    }

    /**
     * apply updates the in-memory value at once, so the next getFirebaseToken sees it, while the
     * disk write finishes in the background.
     */
    public static void saveFirebaseToken(Context appContext, String firebaseToken) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_FIREBASE_TOKEN, firebaseToken);
        edit.apply();
    }

    /**
     * No dedicated writer in this class; the value comes from put(String) with this key.
     */
    public static String getTrackingNetworkId(Context appContext) {
        return getString(appContext, PREF_TRACKING_NETWORK_ID);
    }

    /**
     * Returns -1 when no login response has been saved.
     */
    public static int getUserId(Context appContext) {
        return getInt(appContext, PREF_USER_ID);
    }

    /**
     * Generic writers for any key. All of them use apply, so the new value is visible to the next
     * read immediately and reaches disk later.
     */
    public static void put(Context appContext, String key, int newValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, newValue);
        edit.apply();
    }

    /**
     * A null newValue makes putString remove the key, after which getString returns null.
     */
    public static void put(Context appContext, String key, String newValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, newValue);
        edit.apply();
    }

    public static void put(Context appContext, String key, boolean newValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, newValue);
        edit.apply();
    }

    /**
     * Writes every session field from the login response through a single editor. The platform
     * applies one editor's changes to memory together, so a reader never sees a new token paired
     * with old ids.
     */
    public static void saveUserData(Context appContext, LoginResponse loginResponse) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_USERNAME, loginResponse.getUsername());
        edit.putString(PREF_TOKEN, loginResponse.getToken());
        edit.putString(PREF_ROLE_DESC, loginResponse.getRoleDesc());
        edit.putString(PREF_COMPANY_NAME, loginResponse.getCompanyName());
        edit.putInt(PREF_ROLE_ID, loginResponse.getRoleId());
        edit.putInt(PREF_COMPANY_ID, loginResponse.getCompanyId());
        edit.putInt(PREF_USER_ID, loginResponse.getUserId());
        edit.putString(PREF_SYSTEM_NAME, loginResponse.getSystemName());
        edit.putString(PREF_SERVER_NAME, loginResponse.getServerName());
        // commit blocks until the write completes. Its success result is ignored, but the values
        // are persisted before the caller moves on.
        edit.commit();
    }

    /**
     * Uses commit, unlike most setters, so the selection is on disk when this returns.
     */
    public static void setDriverMeterModules(Context appContext, String driverMeterSelectedModules) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_OUTPUT_DRIVER_METER_MODULES, driverMeterSelectedModules);
        edit.commit();
    }

    public static String getDriverMeterModules(Context appContext) {
        return getString(appContext, PREF_OUTPUT_DRIVER_METER_MODULES);
    }

    /**
     * Committed synchronously, so getBaseEndpoint returns the new endpoint on any later read.
     */
    public static void saveBaseEndpoint(Context appContext, String baseEndpoint) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_BASE_ENDPOINT, baseEndpoint);
        edit.commit();
    }

    /**
     * Until an endpoint is saved, and after clearUserData, this returns
     * NetworkService.WLD_BASE_ENDPOINT instead of null.
     */
    public static String getBaseEndpoint(Context appContext) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_BASE_ENDPOINT, NetworkService.WLD_BASE_ENDPOINT);
    }

    public static String getLogin(Context appContext) {
        return getString(appContext, PREF_LOGIN);
    }

    /**
     * Both strings go into one commit, so getLogin and getPassword always change together.
     */
    public static void saveUserLoginAndPassword(Context appContext, String login, String password) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_LOGIN, login);
        edit.putString(PREF_PASSWORD, password);
        edit.commit();
    }

    public static String getPassword(Context appContext) {
        return getString(appContext, PREF_PASSWORD);
    }

    /**
     * Type and id are applied in one editor. getSelectedItemId returns -1 until this runs, and
     * getSelectedItemType returns null.
     */
    public static void saveSelectedItem(Context appContext, String selectedItemType, int selectedItemId) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_SELECTED_TYPE, selectedItemType);
        edit.putInt(PREF_SELECTED_ID, selectedItemId);
        edit.apply();
    }

    public static String getSelectedItemType(Context appContext) {
        return getString(appContext, PREF_SELECTED_TYPE);
    }

    public static int getSelectedItemId(Context appContext) {
        return getInt(appContext, PREF_SELECTED_ID);
    }

    /**
     * Returns -1 before saveUserData and after clearUserData.
     */
    public static int getCompanyId(Context appContext) {
        return getInt(appContext, PREF_COMPANY_ID);
    }

    /**
     * Falls back to the localized R.string.organization text, so this getter returns a label
     * rather than null when no company name is stored.
     */
    public static String getCompanyName(Context appContext) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_COMPANY_NAME, appContext.getString(R.string.organization));
    }

    /**
     * Returns -1 when no role has been saved.
     */
    public static int getRoleId(Context appContext) {
        return getInt(appContext, PREF_ROLE_ID);
    }

    /**
     * Removes every key in the file, including map, language, endpoint and token settings, and
     * then restores only the intro marker. The marker has to be read before clearing, because
     * afterwards it no longer exists.
     */
    public static void clearUserData(Context appContext) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        String viewedIntro = getViewedIntro(appContext);

        // The editor holds no puts, so clear() empties the whole file.
        edit.clear();
        edit.apply();

        // This second apply runs after the clear in memory, so the marker survives. If the marker
        // was null, putString(null) removes the key, which leaves it absent just as before.
        setViewedIntro(appContext, viewedIntro);
    }

    public static void saveNearbyDistance(Context appContext, int nearbyDistance) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREF_NEARBY_DISTANCE, nearbyDistance);
        edit.apply();
    }

    /**
     * Returns ConstantUtils.NEARBY_DEFAULT_KM instead of -1 when no distance has been saved.
     */
    public static int getNearByDistanceKm(Context appContext) {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(PREF_NEARBY_DISTANCE, ConstantUtils.NEARBY_DEFAULT_KM);
    }

    public static void setResetDetailSearchDataFlag(Context appContext, boolean shouldReset) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_DETAIL_SEARCH_RESET_DATA, shouldReset);
        edit.apply();
    }

    /**
     * Reads false when never set and after clearUserData.
     */
    public static boolean getResetDetailSearchDataFlag(Context appContext) {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(PREF_DETAIL_SEARCH_RESET_DATA, false);
    }

    /**
     * The default is a non-null empty value, so callers can test for emptiness without checking
     * for null.
     */
    public static String getUserAvatarPhotoPath(Context appContext) {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PREF_USER_AVATAR_PHOTO_PATH, "");
    }

    /**
     * This overload is selected by its String argument and stores the avatar path that
     * getUserAvatarPhotoPath reads; a boolean argument selects the overload above instead.
     */
    public static void setResetDetailSearchDataFlag(Context appContext, String avatarFilePath) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_USER_AVATAR_PHOTO_PATH, avatarFilePath);
        edit.apply();
    }

    /**
     * Returns null until setViewedIntro stores a value; clearUserData keeps this entry.
     */
    public static String getViewedIntro(Context appContext) {
        return getString(appContext, PREF_VIEWED_INTRO);
    }

    public static void setViewedIntro(Context appContext, String viewedIntro) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_VIEWED_INTRO, viewedIntro);
        edit.apply();
    }

    /**
     * Reads false until setMapShowTraffic(true) is called.
     */
    public static boolean getMapShowTraffic(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_MAP_HAS_TRAFFIC);
    }

    public static void setMapShowTraffic(Context appContext, boolean settingsShowTraffic) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_MAP_HAS_TRAFFIC, settingsShowTraffic);
        edit.apply();
    }

    /**
     * System and server names come only from saveUserData here and read null before login.
     */
    public static String getUserSystemName(Context appContext) {
        return getString(appContext, PREF_SYSTEM_NAME);
    }

    public static String getUserServerName(Context appContext) {
        return getString(appContext, PREF_SERVER_NAME);
    }

    /**
     * Returns null until setLangLocale stores a locale, and again after clearUserData.
     */
    public static String getLangLocale(Context appContext) {
        return getString(appContext, PREF_LANGLOCALE);
    }

    public static void setLangLocale(Context appContext, String langLocale) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_LANGLOCALE, langLocale);
        edit.apply();
    }

    /**
     * A single boolean selects between the two tag contents; it reads false when unset.
     */
    public static boolean getSpeedOrStopDurationMapTag(Context appContext) {
        return getBoolean(appContext, PREF_SHOW_MAP_TAG_SPEED_OR_STOP_DURATION);
    }

    public static void setSpeedOrStopDurationMapTag(Context appContext, boolean showSpeedOrStopDuration) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SHOW_MAP_TAG_SPEED_OR_STOP_DURATION, showSpeedOrStopDuration);
        edit.apply();
    }

    /**
     * Returns null when no language has been chosen.
     */
    public static String getLanguage(Context appContext) {
        return getString(appContext, PREF_LANGUAGE);
    }

    public static void setLanguage(Context appContext, String newLanguage) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_LANGUAGE, newLanguage);
        edit.apply();
    }

    /**
     * Null until setIxralinMapsBaseUrl runs.
     */
    public static String getIxralinMapsBaseUrl(Context appContext) {
        return getString(appContext, PREF_SETTINGS_MAP_BASE_URL);
    }

    public static void setIxralinMapsBaseUrl(Context appContext, String baseUrl) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_SETTINGS_MAP_BASE_URL, baseUrl);
        edit.apply();
    }

    public static String getIxralinMapsServerName(Context appContext) {
        return getString(appContext, PREF_SETTINGS_MAP_SERVER_NAME);
    }

    public static void setIxralinMapsServerName(Context appContext, String serverName) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_SETTINGS_MAP_SERVER_NAME, serverName);
        edit.apply();
    }

    public static String getAddressLayerMapName(Context appContext) {
        return getString(appContext, PREF_SETTINGS_MAP_ADDRESS_LAYER_NAME);
    }

    /**
     * The provider argument is stored under the address layer name key, and getAddressLayerMapName
     * returns it.
     */
    public static void setAddressLayerMapName(Context appContext, String provider) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_SETTINGS_MAP_ADDRESS_LAYER_NAME, provider);
        edit.apply();
    }

    /**
     * Reads false until the address layer has been turned on.
     */
    public static boolean getMapShowAddress(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_SHOW_MAP_ADDRESS_LAYER);
    }

    public static void setMapShowAddress(Context appContext, boolean shouldShowAddressLayer) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_SHOW_MAP_ADDRESS_LAYER, shouldShowAddressLayer);
        edit.apply();
    }

    /**
     * Each of the info window getters below delegates to getBoolean with a false default, and each
     * setter applies only its own key.
     */
    public static boolean getShowSpeedInMapInfoWindow(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_MAPINFOWINDOW_SHOW_SPEED);
    }

    public static void setShowSpeedInMapInfoWindow(Context appContext, boolean showSpeed) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_MAPINFOWINDOW_SHOW_SPEED, showSpeed);
        edit.apply();
    }

    public static boolean getShowDriverNameInMapInfoWindow(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_MAPINFOWINDOW_SHOW_DRIVERNAME);
    }

    public static void setShowDriverNameInMapInfoWindow(Context appContext, boolean showDriverName) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_MAPINFOWINDOW_SHOW_DRIVERNAME, showDriverName);
        edit.apply();
    }

    public static boolean getShowDriverGsmInMapInfoWindow(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_MAPINFOWINDOW_SHOW_DRIVERGSM);
    }

    public static void setShowDriverGsmInMapInfoWindow(Context appContext, boolean showDriverGsm) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_MAPINFOWINDOW_SHOW_DRIVERGSM, showDriverGsm);
        edit.apply();
    }

    public static boolean getShowInitialIgnitionInMapInfoWindow(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_MAPINFOWINDOW_SHOW_INITIALIGNITION);
    }

    public static void setShowInitialIgnitionInMapInfoWindow(Context appContext, boolean showInitialIgnition) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_MAPINFOWINDOW_SHOW_INITIALIGNITION, showInitialIgnition);
        edit.apply();
    }

    public static boolean getShowVehicleLabelInMapInfoWindow(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_MAPINFOWINDOW_SHOW_VEHICLELABEL);
    }

    public static void setShowVehicleLabelInMapInfoWindow(Context appContext, boolean showVehicleLabel) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_MAPINFOWINDOW_SHOW_VEHICLELABEL, showVehicleLabel);
        edit.apply();
    }

    public static boolean getShowBatteryLevelInMapInfoWindow(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_MAPINFOWINDOW_SHOW_BATTERYLEVEL);
    }

    public static void setShowBatteryLevelInMapInfoWindow(Context appContext, boolean showBatteryLevel) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_MAPINFOWINDOW_SHOW_BATTERYLEVEL, showBatteryLevel);
        edit.apply();
    }

    public static boolean getShowIgnitionStateInMapInfoWindow(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_MAPINFOWINDOW_SHOW_IGNITION_STATE);
    }

    public static void setShowIgnitionStateInMapInfoWindow(Context appContext, boolean showIgnitionState) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_MAPINFOWINDOW_SHOW_IGNITION_STATE, showIgnitionState);
        edit.apply();
    }

    public static boolean getShowLastIgnitionInMapInfoWindow(Context appContext) {
        return getBoolean(appContext, PREF_SETTINGS_MAPINFOWINDOW_SHOW_LAST_IGNITION);
    }

    public static void setShowLastIgnitionInMapInfoWindow(Context appContext, boolean showLastIgnition) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SETTINGS_MAPINFOWINDOW_SHOW_LAST_IGNITION, showLastIgnition);
        edit.apply();
    }

    /**
     * Reads false until setShowMapTag(true) is called.
     */
    public static boolean getShowMapTag(Context appContext) {
        return getBoolean(appContext, PREF_SHOW_MAP_TAG);
    }

    public static void setShowMapTag(Context appContext, boolean showMapTag) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_SHOW_MAP_TAG, showMapTag);
        edit.apply();
    }

    /**
     * Returns -1 when no tag type has been stored.
     */
    public static int getShowMapTagType(Context appContext) {
        return getInt(appContext, PREF_SHOW_MAP_TAG_TYPE);
    }

    public static void setShowMapTagType(Context appContext, int showMapTagType) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREF_SHOW_MAP_TAG_TYPE, showMapTagType);
        edit.apply();
    }

    /**
     * Kept under its own key, separate from getShowMapTagType, so the two choices can differ; it
     * also returns -1 when unset.
     */
    public static int getShowMapTagTypeLeftMenu(Context appContext) {
        return getInt(appContext, PREF_SHOW_MAP_TAG_TYPE_LEFT_MENU);
    }

    public static void setShowMapTagTypeLeftMenu(Context appContext, int showMapTagTypeLeftMenu) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREF_SHOW_MAP_TAG_TYPE_LEFT_MENU, showMapTagTypeLeftMenu);
        edit.apply();
    }

    /**
     * getInt yields -1 when nothing is stored, and that value, like a stored 0 or any negative
     * number, falls back to GOOGLE's int value. For example, with nothing stored, getInt gives -1,
     * the check -1 <= 0 holds, and GOOGLE is returned, while a stored 2 comes back as 2.
     */
    public static int getNavOption(Context appContext) {
        int navOption = getInt(appContext, PREF_NAV_OPTIONS);
        if (navOption <= 0) {
            return MapSettingsPresenterImpl.NavOptions.GOOGLE.getIntValue();
        } else {
            return navOption;
        }
    }

    /**
     * Storing 0 or a negative value reads back as GOOGLE through getNavOption.
     */
    public static void setNavOption(Context appContext, int option) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREF_NAV_OPTIONS, option);
        edit.apply();
    }

    /**
     * Reads false when never set and after clearUserData.
     */
    public static boolean getOutputControlRestricted(Context appContext) {
        return getBoolean(appContext, PREF_OUTPUT_CONTROL_RESTRICTED);
    }

    public static void setOutputControlRestricted(Context appContext, boolean restricted) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_OUTPUT_CONTROL_RESTRICTED, restricted);
        edit.apply();
    }

    /**
     * Committed synchronously; getMedlineModules reads the same private key.
     */
    public static void setMedlinerModules(Context appContext, String medlineSelectedModules) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_OUTPUT_MEDLINE_MODULES, medlineSelectedModules);
        edit.commit();
    }

    public static String getMedlineModules(Context appContext) {
        return getString(appContext, PREF_OUTPUT_MEDLINE_MODULES);
    }

    /**
     * The balance text is stored as given, without parsing, and read back unchanged by
     * getBalanceInfo.
     */
    public static void setBalanceInfo(Context appContext, String balanceInfo) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_BALANCE_INFO, balanceInfo);
        edit.commit();
    }

    public static String getBalanceInfo(Context appContext) {
        return getString(appContext, PREF_BALANCE_INFO);
    }

    /**
     * Committed like the other balance values; getExpiredBalanceInfo returns null until this is
     * called.
     */
    public static void setExpiredBalanceInfo(Context appContext, String expBalanceInfo) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_EXP_BALANCE_INFO, expBalanceInfo);
        edit.commit();
    }

    public static String getExpiredBalanceInfo(Context appContext) {
        return getString(appContext, PREF_EXP_BALANCE_INFO);
    }

    /**
     * The time is kept as an unparsed string; any interpretation is left to the caller.
     */
    public static void setBalanceSystemCloseTime(Context appContext, String time) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_BALANCE_SYSTEM_CLOSE_TIME, time);
        edit.commit();
    }

    public static String getBalanceSystemCloseTime(Context appContext) {
        return getString(appContext, PREF_BALANCE_SYSTEM_CLOSE_TIME);
    }
}
