/*
 * Presenter behind a map info window: it loads one unit's location detail, then its event popup
 * and CAN bus data, and turns those results into display strings and numbers for the view.
 * getLocationDetail starts a chain. Its success callback stores the detail and then starts the
 * event-popup request, plus the CAN bus request when the detail reports CAN bus support. Each of
 * those responses is cached in a field that the getters read later. The detail getters dereference
 * the cached detail directly, so they assume a successful load has already happened. The CAN bus
 * getters fall back to zeros until CAN bus data has arrived. Navigation actions read coordinates
 * from the view and open Google Maps, Yandex Maps or Waze after a confirmation dialog.
 */
package com.ixralin.presenters.impls;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.MapEventPopup;
import com.ixralin.pojos.MapEventPopupTemperatureSensorData;
import com.ixralin.pojos.MapLocationDetail;
import com.ixralin.pojos.VehicleCanbus;
import com.ixralin.presenters.MapInfoViewContract;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapInfoViewPresenterImpl implements MapInfoViewContract.Presenter {

    /**
     * Used for preferences, string resources, dialogs, the package manager and starting
     * activities, so dialogs need an activity-capable context.
     */
    private Context mContext;

    private static final String TAG = "NewMapInfoWindowPrImpl";

    private static final int DEFAULT_THREAD_POOL_SIZE =
            Runtime.getRuntime().availableProcessors();

    private NetworkManager mNetworkManager = NetworkManager.get();

    /**
     * Receives every load and error notification and supplies the handler and the coordinates used
     * for navigation.
     */
    private MapInfoViewContract.View mView;
    /**
     * Set only by the location-detail success callback; the other detail requests and nearly every
     * getter read it.
     */
    private MapLocationDetail mMapLocationDetail;
    /**
     * Filled by the event-popup callback; getLastIgnition and getTemperature catch the exception
     * thrown while it is still null.
     */
    private MapEventPopup mMapEventPopup;
    private MapInfoViewContract.Presenter mInfoViewPresenter;
    /**
     * Stays null until a CAN bus request succeeds, which only happens when the detail reports
     * canbus equal to 1; checkCanbusDataExists tests this field.
     */
    private VehicleCanbus mVehicleCanbus;

    public MapInfoViewPresenterImpl(MapInfoViewContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * The detail is stored before the follow-up requests start, because getEventPopUpData and
     * getVehicleCanbus read mMapLocationDetail. A null result stops the chain silently and the
     * view gets neither a loaded nor an error call.
     */
    private Callback<BaseResponse<MapLocationDetail>> getLocationDetailCallback = new Callback<BaseResponse<MapLocationDetail>>() {
        @Override
        public void success(BaseResponse<MapLocationDetail> response, Response response2) {
            Log.d(TAG, "getLocationDetail success");
            MapLocationDetail mapLocationDetail = response.getResult();
            mMapLocationDetail = mapLocationDetail;

            if (mMapLocationDetail != null) {
                getEventPopUpData();
                getVehicleCanbus();
                mView.onLocationDetailLoaded(mapLocationDetail);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            mView.onLocationDetailLoadError();
            Log.d(TAG, error.toString());
        }
    };

    /**
     * The popup result is cached without a null check, and the view is told to refresh. The
     * consumers of the cache guard against null with try/catch.
     */
    private Callback<BaseResponse<MapEventPopup>> getMapEventPopUpCallback = new Callback<BaseResponse<MapEventPopup>>() {
        @Override
        public void success(BaseResponse<MapEventPopup> response, Response response2) {
            Log.d(TAG, "eventpopup success");
            MapEventPopup mapEventPopup = response.getResult();
            mMapEventPopup = mapEventPopup;
            mView.onMapEventPopupLoaded();
        }

        @Override
        public void failure(RetrofitError error) {
            // Failures are sent to Crashlytics before the view is told, so the error is recorded
            // even if the view call throws.
            FirebaseCrashlytics.getInstance().recordException(error);
            Log.d(TAG, error.toString());
            mView.onLocationDetailLoadError();
        }
    };

    /**
     * The CAN bus result is cached as-is. If it is null, checkCanbusDataExists keeps every CAN bus
     * getter at its default.
     */
    private Callback<BaseResponse<VehicleCanbus>> getVehicleCanbusCallback = new Callback<BaseResponse<VehicleCanbus>>() {
        @Override
        public void success(BaseResponse<VehicleCanbus> response, Response response2) {
            Log.d(TAG, "vehicleCanbus success");
            VehicleCanbus vehicleCanbus = response.getResult();
            mVehicleCanbus = vehicleCanbus;
            mView.onVehicleCanbusLoaded();
        }

        @Override
        public void failure(RetrofitError error) {
            FirebaseCrashlytics.getInstance().recordException(error);
            Log.d(TAG, error.toString());
            mView.onVehicleCanbusLoadError();
        }
    };

    @Override
    public void getLocationDetail(final int muId) {
        // The request is posted to the view's handler, so it is issued on that handler's thread
        // instead of synchronously inside this call. The auth token is read at run time, not at
        // call time.
        mView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mNetworkManager.getMapLocationDetail(Prefs.getToken(mContext), muId, getLocationDetailCallback);
            }
        });
    }

    @Override
    public String getSpeed() {
        // The speed value is converted with String.valueOf, so a speed of 0 shows as its numeric
        // text and only a missing speed gives an empty string.
        return mMapLocationDetail.speed != null ? String.valueOf(mMapLocationDetail.speed) : "";
    }

    @Override
    public String getDriverName() {
        return !TextUtils.isEmpty(mMapLocationDetail.driverName) ? mMapLocationDetail.driverName : "";
    }

    @Override
    public String getDriverGsm() {
        return !TextUtils.isEmpty(mMapLocationDetail.driverGsm) ? mMapLocationDetail.driverGsm : "";
    }

    /**
     * A missing or empty ignition time yields an empty string. A present value is passed through
     * DateUtils.getPaddedTimeStr for display.
     */
    @Override
    public String getFirstIgnition() {
        String firstIgnition = "";
        if (!TextUtils.isEmpty(mMapLocationDetail.firstIgnition)) {
            firstIgnition = mMapLocationDetail.firstIgnition;
        }
        if (firstIgnition != "") {
            firstIgnition = DateUtils.getPaddedTimeStr(firstIgnition);
        } else {
            firstIgnition = "";
        }
        return firstIgnition;
    }

    @Override
    public String getLastIgnition() {
        String lastIgnitionTime = "";
        // Any failure along the chain, such as the popup not yet loaded or a missing last-ignition
        // entry, is recorded to Crashlytics and turned into an empty string instead of crashing
        // the window.
        try {
            lastIgnitionTime = mMapEventPopup.getLastIgnitionTime().getValue();
            if (!TextUtils.isEmpty(lastIgnitionTime)) {
                lastIgnitionTime = lastIgnitionTime;
            } else {
                lastIgnitionTime = "";
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            lastIgnitionTime = "";
        }
        return lastIgnitionTime;
    }

    @Override
    public String getDate() {
        // Each part defaults to empty on its own and the two parts are always joined by a space.
        // When both are missing, the result is a single space rather than an empty string.
        String dateStr = !TextUtils.isEmpty(mMapLocationDetail.dateStr) ? mMapLocationDetail.dateStr : "";
        String timeStr = !TextUtils.isEmpty(mMapLocationDetail.timeStr) ? mMapLocationDetail.timeStr : "";
        return dateStr + " " + timeStr;
    }

    @Override
    public String getVehicleLabel() {
        return !TextUtils.isEmpty(mMapLocationDetail.vehicleLabel) ? mMapLocationDetail.vehicleLabel : "";
    }

    @Override
    public String getBatteryLevel() {
        return String.valueOf(mMapLocationDetail.batteryLevel) != null ? String.valueOf(mMapLocationDetail.batteryLevel) : "";
    }

    @Override
    public String getAddress() {
        return !TextUtils.isEmpty(mMapLocationDetail.address) ? mMapLocationDetail.address : "";
    }

    @Override
    public String getPlate() {
        return !TextUtils.isEmpty(mMapLocationDetail.plate) ? mMapLocationDetail.plate : "";
    }

    @Override
    public Integer getCanbus() {
        // Defaults to 0 when the detail has no CAN bus flag; getVehicleCanbus compares this value
        // with 1, so a missing flag means no CAN bus request.
        Integer canbus = 0;
        if (mMapLocationDetail.canbus != null) {
            canbus = mMapLocationDetail.canbus;
        }

        return canbus;
    }

    @Override
    public String getIgnitionState() {
        // State codes map to labels: 0 or 3 give the closed label, 1 or 2 give the open label, and
        // anything else, including null, gives the undefined label. For example, state 2 yields
        // R.string.ignitionOpen.
        String ignitionState = "";
        if (mMapLocationDetail.state != null) {
            if (mMapLocationDetail.state == 0 || mMapLocationDetail.state == 3) {
                ignitionState = mContext.getString(R.string.ignitionClose);
            } else if (mMapLocationDetail.state == 1 || mMapLocationDetail.state == 2) {
                ignitionState = mContext.getString(R.string.ignitionOpen);
            } else {
                ignitionState = mContext.getString(R.string.ignitionUndefined);
            }
        } else {
            ignitionState = mContext.getString(R.string.ignitionUndefined);
        }

        return ignitionState;
    }

    @Override
    public String getLastIgnitionLabel() {
        // Uses the same 0/3 and 1/2 grouping as getIgnitionState to pick a closed-time or
        // open-time label. State -1, any other code and null all fall back to the generic
        // operation label.
        String lastIgnitionLabel = "";
        if (mMapLocationDetail.state != null) {
            if (mMapLocationDetail.state == 0 || mMapLocationDetail.state == 3) {
                lastIgnitionLabel = mContext.getString(R.string.lastIgnitionCloseTime);
            } else if (mMapLocationDetail.state == 1 || mMapLocationDetail.state == 2) {
                lastIgnitionLabel = mContext.getString(R.string.lastIgnitionOpenTime);
            } else if (mMapLocationDetail.state == -1) {
                lastIgnitionLabel = mContext.getString(R.string.lastIgnitionOperation);
            } else {
                lastIgnitionLabel = mContext.getString(R.string.lastIgnitionOperation);
            }
        } else {
            lastIgnitionLabel = mContext.getString(R.string.lastIgnitionOperation);
        }

        return lastIgnitionLabel;
    }

    @Override
    public Double getCanbusSpeed() {
        // Like the other CAN bus getters, it returns 0.0 before CAN bus data exists and also when
        // the individual field is null, so callers never receive null.
        if (!checkCanbusDataExists())
            return 0.0;

        Double canbusSpeed = 0.0;
        if (mVehicleCanbus.speed != null) {
            canbusSpeed = mVehicleCanbus.speed;
        }

        return canbusSpeed;
    }

    @Override
    public Double getCanbusEngineRPM() {
        if (!checkCanbusDataExists())
            return 0.0;

        Double engineRpm = 0.0;
        if (mVehicleCanbus.engineRPM != null) {
            engineRpm = mVehicleCanbus.engineRPM;
            // The raw RPM is scaled down by 1000 for display, so 2500 RPM is returned as 2.5.
            engineRpm = engineRpm / 1000;
        }

        return engineRpm;
    }

    @Override
    public Map<String, Double> getCanbusFuel() {
        // Returns a two-key map: fuel_value holds the amount and fuel_label marks its unit, with
        // 1.0 for percent and 0.0 for liters. The defaults are 0.0 and 1.0, so a vehicle with no
        // data reads as 0 percent.
        Map<String, Double> fuelObj = new HashMap<>();
        fuelObj.put("fuel_value", 0.0);
        fuelObj.put("fuel_label", 1.0);

        if (!checkCanbusDataExists())
            return fuelObj;

        // The percentage takes priority. If both values are present, for example fuelLevel 40 and
        // fuelLevelInLiter 30, the result is fuel_value 40 with fuel_label 1.0 and the liter value
        // is ignored.
        if (mVehicleCanbus.fuelLevel != null) { // if fuel in percentage
            fuelObj.put("fuel_value", mVehicleCanbus.fuelLevel);
            return fuelObj;
        }

        // Used only when no percentage exists; it switches the unit marker to liters. If neither
        // field is set, the defaults are returned unchanged.
        if (mVehicleCanbus.fuelLevelInLiter != null) { // elif fuel in liters
            fuelObj.put("fuel_value", mVehicleCanbus.fuelLevelInLiter);
            fuelObj.put("fuel_label", 0.0);
            return fuelObj;
        }

        return fuelObj;
    }

    @Override
    public Double getCanbusHeat() {
        if (!checkCanbusDataExists())
            return 0.0;

        Double coolTemp = 0.0;
        if (mVehicleCanbus.coolTemp != null) {
            coolTemp = mVehicleCanbus.coolTemp;
        }

        return coolTemp;
    }

    @Override
    public Double getCanbusAvgFuel() {
        if (!checkCanbusDataExists())
            return 0.0;

        Double avgFuelInLastHundredKm = 0.0;
        if (mVehicleCanbus.avgFuelInLastHundredKm != null) {
            avgFuelInLastHundredKm = mVehicleCanbus.avgFuelInLastHundredKm;
        }

        return avgFuelInLastHundredKm;
    }

    @Override
    public Double getCanbusAvgSpeed() {
        if (!checkCanbusDataExists())
            return 0.0;

        Double avgSpeedInLastHundredKm = 0.0;
        if (mVehicleCanbus.avgSpeedInLastHundredKm != null) {
            avgSpeedInLastHundredKm = mVehicleCanbus.avgSpeedInLastHundredKm;
        }

        return avgSpeedInLastHundredKm;
    }

    @Override
    public Double getCanbusAvgRpm() {
        if (!checkCanbusDataExists())
            return 0.0;

        Double avgRpmInLastHundredKm = 0.0;
        if (mVehicleCanbus.avgRpmInLastHundredKm != null) {
            avgRpmInLastHundredKm = mVehicleCanbus.avgRpmInLastHundredKm;
        }

        return avgRpmInLastHundredKm;
    }

    @Override
    public Double getCanbusOdometer() {
        if (!checkCanbusDataExists())
            return 0.0;

        Double odometer = 0.0;
        if (mVehicleCanbus.odometer != null) {
            odometer = mVehicleCanbus.odometer;
        }

        return odometer;
    }

    /**
     * The visibility getters below each read one stored preference from Prefs, so they reflect the
     * current settings every time the view asks.
     */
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
    public boolean getShowTemperatureSetting() {
        // Returns false regardless of any stored preference.
        return false;
    }

    @Override
    public void showNavigationMap() {

        // The stored option is compared with the NavOptions values from the settings presenter. An
        // option matching none of the three opens nothing and shows no dialog.
        int navOption = Prefs.getNavOption(mContext);

        if (navOption == MapSettingsPresenterImpl.NavOptions.GOOGLE.getIntValue()) {
            showGoogleMapsConfirmDialog(GoogleMapsUsage.NAVIGATION);
        } else if (navOption == MapSettingsPresenterImpl.NavOptions.YANDEX.getIntValue()) {
            showYandexMapsConfirmDialog();
        } else if (navOption == MapSettingsPresenterImpl.NavOptions.WAZE.getIntValue()) {
            showWazeConfirmDialog();
        }

    }

    /**
     * Cancelling, whether by tapping outside or pressing back, dismisses the dialog with no other
     * effect. Only the positive button goes on to launch Waze.
     */
    private void showWazeConfirmDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.navigation)
                .setMessage(R.string.message_open_waze)
                .setCancelable(true)
                .setOnCancelListener(DialogInterface::dismiss)
                .setNegativeButton(
                        R.string.cancel,
                        (d, which) -> d.dismiss()
                )
                .setPositiveButton(
                        R.string.ok,
                        (d, which) -> {
                            d.dismiss();
                            startNavigationInWaze();
                        }
                )
                .create()
                .show();
    }

    private void startNavigationInWaze() {
        final Uri uri = Uri.parse(
                "waze://?ll=" + mView.getLatitude() + ","
                        + mView.getLongitude() + "&navigate=yes"
        );
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Asking the package manager whether any activity can handle the link avoids the exception
        // startActivity would throw when Waze is absent; a long toast is shown instead.
        final List<ResolveInfo> resolveInfo = mContext.getPackageManager()
                .queryIntentActivities(intent, 0);

        boolean installed = !resolveInfo.isEmpty();

        if (installed) {
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, R.string.message_app_not_installed_waze, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showGoogleStreetView() {
        // Reuses the Google Maps confirmation dialog; the usage value chooses both the message and
        // the action taken on OK.
        showGoogleMapsConfirmDialog(GoogleMapsUsage.STREETVIEW);
    }

    /**
     * Selects which Google Maps action a confirmation dialog performs. The integer values can be
     * converted back through fromInteger.
     */
    private enum GoogleMapsUsage {
        NAVIGATION(0), STREETVIEW(1);

        private int value;

        GoogleMapsUsage(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Returns null for any value other than 0 or 1, so callers must handle an unknown code.
         */
        public static GoogleMapsUsage fromInteger(int value) {
            switch (value) {
                case 0:
                    return NAVIGATION;
                case 1:
                    return STREETVIEW;
            }
            return null;
        }
    }

    @Override
    public String getTemperature() {
        // Appends each sensor value followed by a comma and space, then cuts the last two
        // characters. Two sensors reading 21 and 23 produce "21, 23".
        StringBuilder stringBuilder = new StringBuilder();
        try {
            MapEventPopupTemperatureSensorData[] tempSensorList = mMapEventPopup.getTemperatureSensorDataList();

            if (tempSensorList != null && tempSensorList.length > 0) {
                for (MapEventPopupTemperatureSensorData obj : tempSensorList) {
                    stringBuilder.append(obj.getValue());
                    stringBuilder.append(", ");
                }


                stringBuilder.setLength(stringBuilder.length() - 2);

                return stringBuilder.toString();

            } else {
                // Returns null, not an empty string, when there are no sensors or the list is
                // null. The catch below also returns null, for example when the popup has not
                // loaded yet.
                return null;
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            return null;
        }
    }

    private void getEventPopUpData() {
        mView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The event id and time both come from the freshly loaded detail, so this runs
                // only from the detail success callback, after mMapLocationDetail is set.
                mNetworkManager.getMapEventPopUp(
                        Prefs.getToken(mContext),
                        mMapLocationDetail.eventId,
                        mMapLocationDetail.time,
                        getMapEventPopUpCallback);
            }
        });
    }

    private void getVehicleCanbus() {
        // The CAN bus request is sent only when the detail's flag equals exactly 1; any other
        // value leaves mVehicleCanbus unchanged.
        if (getCanbus().equals(1)) {
            mView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mNetworkManager.getVehicleCanbus(
                            Prefs.getToken(mContext),
                            mMapLocationDetail.muId,
                            getVehicleCanbusCallback
                    );
                }
            });
        }
    }

    /**
     * Gate used by every CAN bus getter so they return defaults instead of dereferencing a missing
     * response.
     */
    private Boolean checkCanbusDataExists() {
        return (mVehicleCanbus != null) ? true : false;
    }

    private void showYandexMapsConfirmDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("Yandex Maps");
        alertDialog.setMessage(mContext.getString(R.string.yandexMapsConfirmDialogText));

        // On OK, Yandex Maps is opened and then the dialog is dismissed; cancel only dismisses it.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openYandexMaps4Nav();
                dialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    private void showGoogleMapsConfirmDialog(final GoogleMapsUsage googleMapsUsage) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("Google Maps");

        // The message depends on the usage; the same instance is also captured by the OK handler
        // below so the chosen action matches the message.
        if (googleMapsUsage == GoogleMapsUsage.NAVIGATION) {
            alertDialog.setMessage(mContext.getString(R.string.googleMapsConfirmDialogText));
        } else if (googleMapsUsage == GoogleMapsUsage.STREETVIEW) {
            alertDialog.setMessage(mContext.getString(R.string.streetViewConfirmDialogText));
        }


        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (googleMapsUsage == GoogleMapsUsage.NAVIGATION) {
                    openGoogleMaps4Nav();
                } else if (googleMapsUsage == GoogleMapsUsage.STREETVIEW) {
                    openGoogleMaps4StreetView();
                }
                dialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    private void openGoogleMaps4Nav() {
        try {
            // The daddr parameter asks Google Maps for directions to the view's coordinates.
            // Pinning the package to the Google Maps app makes startActivity fail when that app is
            // missing.
            Uri mLocationForGoogleMaps = Uri.parse("http://maps.google.com/maps?daddr=" + mView.getLatitude() + "," + mView.getLongitude());
            Intent mapCall = new Intent(Intent.ACTION_VIEW, mLocationForGoogleMaps);
            mapCall.setPackage("com.google.android.apps.maps");
            mContext.startActivity(mapCall);
        } catch (Exception e) {
            // Any failure, including a missing app, is shown in an error dialog using the
            // localized message when one exists, then recorded to Crashlytics.
            showAlertViewOnError(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void openYandexMaps4Nav() {
        String lat = String.valueOf(mView.getLatitude());
        String lng = String.valueOf(mView.getLongitude());
        String location = lat + "," + lng;
        // rtext=~ followed by a point asks Yandex Maps for a route from the current position to
        // that point, and rtt=auto selects car routing.
        Uri uri = Uri.parse("yandexmaps://maps.yandex.ru/?rtext=~" + location + "&rtt=auto");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);

        // If Yandex Maps is installed the list will have at least one element.
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(i, 0);
        if (list.size() > 0) {
            mContext.startActivity(i);
        } else {
            // Open the store page so the user can install it.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // Opens the store listing through the market: scheme when no activity handles the
            // yandexmaps link.
            marketIntent.setData(Uri.parse("market://details?id=ru.yandex.yandexmaps"));
            mContext.startActivity(marketIntent);
        }
    }

    private void openGoogleMaps4StreetView() {
        String location = String.valueOf(mView.getLatitude()) + "," + String.valueOf(mView.getLongitude());
        // The cbll parameter gives the latitude,longitude at which Street View opens, for example
        // "41.0,29.0".
        Uri gmmIntentUri = Uri.parse("google.streetview:cbll=" + location);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");

        try {
            mContext.startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            showAlertViewOnError(mContext.getString(R.string.googleMapsNotInstalled));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shared error dialog for the Google Maps launch paths. It has a single neutral button that
     * only dismisses it.
     */
    private void showAlertViewOnError(String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("Hata");
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    private void runExThreadPool() {
        ExecutorService executor =
                Executors.newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE);
        List<Future<String>> futureList = new ArrayList<>();

        executor.shutdown();
    }

    private class ExCallable implements Callable<String> {

        private String mStr;

        private ExCallable(String str) {
            mStr = str;
        }

        @Override
        public String call() throws Exception {
            Thread.sleep(1000);
            return Thread.currentThread().getName() + " " + mStr;
        }
    }
}
