/*
 * Shows the live detail screen for one vehicle: header text, current state, daily work/idle/stop
 * percentages, notifications, CAN bus readings, dynamic sensors, output-control toggles and a map
 * marker. afterViews creates the presenter, which also serves as the socket consumer, and the
 * presenter reports back through the view callbacks as each request finishes. Each callback sets
 * its own loaded flag and calls showProgress(false), which hides the progress indicator only after
 * the notification, location, control, state and summary flags are all true. One Handler drives
 * polling: onResume posts an immediate reload and a socket open 10 seconds later, and every
 * loadData schedules the next one. onPause removes both runnables and unregisters the socket.
 */
package com.ixralin.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.activities.ReportActivity_;
import com.ixralin.adapters.VehicleDynamicSensorAdapter;
import com.ixralin.adapters.VehicleNotificationsAdapter;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.pojos.CommandStates;
import com.ixralin.pojos.IOControl;
import com.ixralin.pojos.MapLocation;
import com.ixralin.pojos.MapLocationDetail;
import com.ixralin.pojos.VehicleIoControlsResponse;
import com.ixralin.pojos.VehicleNotification;
import com.ixralin.pojos.VehicleState;
import com.ixralin.pojos.VehicleTreeSummary;
import com.ixralin.presenters.VehicleDetailsPresenter;
import com.ixralin.presenters.impls.VehicleDetailsPresenterImpl;
import com.ixralin.socket.SocketDataConsumer;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.ConstantUtils;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.List;

@EFragment
public class VehicleDetailsFragment extends BaseMapFragmant
        implements VehicleDetailsPresenter.View, SwipeRefreshLayout.OnRefreshListener,
        OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,GoogleMap.OnCameraIdleListener,
        CompoundButton.OnCheckedChangeListener
{
    private final static String TAG = "VehicleDetailsFragment";
    /**
     * Setup and lifecycle methods write their stage under one custom key, so a crash report
     * carries the last stage the fragment reached.
     */
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    /**
     * Reloads and socket opens are posted here, and so are the removeCallbacks calls in onPause
     * and setSocketRefreshActive, which cancel them. The presenter gets this handler through
     * getHandler.
     */
    private Handler mHandler = new Handler();
    /**
     * Refers to the same object as mPresenter, cast in afterViews. It is used to open and
     * unregister the socket from the lifecycle methods.
     */
    private SocketDataConsumer mSocketDataConsumer;

    /**
     * onVehicleStateLoaded reads only the first entry and tints it with the color reported by the
     * server, instead of picking a drawable for each state.
     */
    private static final int[] STATE_DRAWABLES = {
            R.drawable.state_undefined,
            R.drawable.state_stopped,
            R.drawable.state_idle,
            R.drawable.state_moving,
            R.drawable.state_with_violation
    };
    private static final String ARG_VEHICLE_ID = "arg_vehicle_id";
    private static final String ARG_VEHICLE_PLATE = "arg_vehicle_plate";
    private static final String ARG_VEHICLE_FLEET_NAME = "arg_vehicle_fleet_name";
    private static final String ARG_VEHICLE_GROUP_NAME = "arg_vehicle_group_name";

    protected VehicleNotificationsAdapter mAdapter;

    protected VehicleDynamicSensorAdapter mVehicleDynamicSensorAdapter;
    private VehicleDetailsPresenter mPresenter;
    /**
     * Is true for the first load and after a pull-to-refresh. loadData shows the blocking progress
     * once for that load and then clears the flag, so periodic reloads run without it.
     */
    private boolean isShowProgressForced = true;
    private Boolean isSocketRefreshActive = false;
    /**
     * Becomes true when the state response is null. After that, showProgress(boolean) and the
     * error callbacks do nothing, so a vehicle with no data does not keep showing server errors.
     */
    private Boolean mNoDataState = false;

    @FragmentArg(ARG_VEHICLE_ID)
    protected int mVehicleId;

    @FragmentArg(ARG_VEHICLE_PLATE)
    protected String mVehiclePlate;

    @FragmentArg(ARG_VEHICLE_FLEET_NAME)
    protected String mVehicleFleetName;

    @FragmentArg(ARG_VEHICLE_GROUP_NAME)
    protected String mVehicleGroupName;

    /**
     * Both this field and the summary below must be non-null before a map tap opens the
     * full-screen map.
     */
    private VehicleState mVehicleState;
    private VehicleTreeSummary mVehicleTreeSummary;

    /**
     * loadData clears these five flags at the start of every load. Each is set by its own
     * callback, and showProgress(false) hides the indicator only when all five are true.
     */
    private boolean mVehicleNotificationsLoaded;
    private boolean mVehicleStateLoaded;
    private boolean mVehicleSummaryLoaded;
    private boolean mVehicleMapLocationLoaded;
    private boolean mVehicleControlsLoaded;

    @ViewById
    ProgressBar pbRunning, pbSlowRunning, pbStopping;

    @ViewById
    ListView lvNotifications;
    @ViewById
    TextView tvPlate;
    @ViewById
    TextView tvFleet;
    @ViewById
    TextView tvGroup;
    @ViewById
    AppCompatTextView btnSendMessage;
    @ViewById
    View violationsEmptyView;

    @ViewById
    ToggleButton
            tbEmergency,
            tbSiren,
            tbImmobilizer,
            tbExternalLights,
            tbSlowlyStopTheVehicle,
            tbValetMode;
    @ViewById
    MapView mapView;
    @ViewById
    View mapInterceptor;

    @ViewById
    View
            loExternalLightsSensor,
            loImmobilizerSensor,
            loSlowlyStopTheVehicleSensor,
            loSirenSensor;

    @ViewById
    ScrollView scrollview;

    @ViewById
    LinearLayout llOutputControls, llTemperatureContainer, llDynamicSensors, llCanbusContainer;

    @ViewById
    TextView
            tvCanbusSpeed,
            tvCanbusFuelLevel,
            tvCanbusFuelText,
            tvCanbusHeat,
            tvCanbusRpm,
            tvCanbusAvgSpeed,
            tvCanbusAvgFuel,
            tvCanbusAvgRpm,
            tvTotalKm;

    @ViewById
    ListView lvDynamicSensors;

    @ViewById
    ImageView ivState;

    @ViewById
    TextView
            tvLongitude,
            tvLatitude,
            tvDriverName,
            tvAddress,
            tvSpeed,
            tvDate,
            tvTime,
            tvStatus,
            tvWorkingMode,
            tvDistanceCounter,
            tvBatteryLevel,
            tvTotalDailyDistance,
            tvRunning,
            tvSlowRunning,
            tvStopping,
            tvVehicleTemperature;

    /**
     * A value of 0.0 means no zoom has been recorded yet, and setMapCenter replaces it with 16.
     * onCameraIdle updates it with the zoom the user left the map at.
     */
    Double currentZoom = 0.0;

    @AfterViews
    protected void afterViews() {
        // All setup happens inside one try block. An exception is recorded to Crashlytics, and the
        // remaining steps are skipped, which leaves the screen partly set up.
        try {
            Log.d(TAG, "inside afterViews");
            crashlytics.setCustomKey("VehicleDetails_Fragment_State", "afterViews");

            // The presenter is also stored in the base class field for its map helpers. The cast
            // below assumes the implementation also implements SocketDataConsumer.
            mPresenter = new VehicleDetailsPresenterImpl(VehicleDetailsFragment.this, mActivity);
            super.mPresenter = mPresenter;
            mSocketDataConsumer = (SocketDataConsumer) mPresenter;

            ((VehicleDetailsPresenterImpl) mPresenter).openSocket();
            ProgressUtils.showProgressIfNeeded(getActivity());

            // This transparent view lies over the map. On DOWN and MOVE it stops the ScrollView
            // from taking over the gesture and returns false, so the map underneath still receives
            // the touch and can be dragged. On UP it gives scrolling back to the ScrollView.
            mapInterceptor.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow ScrollView to intercept touch events.
                            scrollview.requestDisallowInterceptTouchEvent(true);
                            // Disable touch on transparent view
                            return false;

                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events.
                            scrollview.requestDisallowInterceptTouchEvent(false);
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            scrollview.requestDisallowInterceptTouchEvent(true);
                            return false;

                        default:
                            return true;
                    }
                }
            });

            // Returning false leaves the ScrollView's normal touch handling unchanged.
            scrollview.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // These header values come from the fragment arguments. onVehicleStateLoaded later
            // replaces the fleet and group with the server's values.
            tvPlate.setText(mVehiclePlate);
            tvFleet.setText(mVehicleFleetName);
            tvGroup.setText(mVehicleGroupName);

            lvNotifications.setAdapter(mAdapter);
            // The ListView shows violationsEmptyView whenever its adapter has no rows.
            lvNotifications.setEmptyView(violationsEmptyView);
            lvDynamicSensors.setAdapter(mVehicleDynamicSensorAdapter);

            // MapView needs the host's lifecycle forwarded to it. This class does that here and in
            // onStart, onResume, onPause, onStop and onDestroyView. getMapAsync later calls
            // onMapReady.
            mapView.onCreate(null);
            mapView.getMapAsync(this);

            // checkCanbusData already shows or hides the CAN bus container here, before any CAN
            // bus data has arrived.
            setSendMessageVisibility();
            setOutputControlVisibility();
            checkCanbusData();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The presenter socket is closed before the view is torn down. The MapView is destroyed last,
     * after super.onDestroyView.
     */
    @Override
    public void onDestroyView() {
        ((VehicleDetailsPresenterImpl) mPresenter).closeSocket();
        crashlytics.setCustomKey("VehicleDetails_Fragment_State", "onDestroyView");
        Log.d(TAG, "inside onDestroyView");
        super.onDestroyView();
        mapView.onDestroy();
    }

    /**
     * The camera moves to a fixed starting point at zoom 14 over 1000 ms, and stays there until
     * the first location callback recenters it. The map is stored in the base class field that
     * clearMap, addMarker and setMapCenter use.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        Log.d(TAG, "inside onMapReady");
        crashlytics.setCustomKey("VehicleDetails_Fragment_State", "onMapReady");


        final LatLng pos = new LatLng(39.9,32.8);
        CameraPosition cam = new CameraPosition.Builder()
                        .target(pos)
                        .zoom(14)
                        .build();
        this.map = map;
        this.map.animateCamera(CameraUpdateFactory.newCameraPosition(cam), 1000, null);
        mPresenter.getMapTileType();

        this.map.setOnMapClickListener(VehicleDetailsFragment.this);
        this.map.setOnMarkerClickListener(VehicleDetailsFragment.this);
        this.map.setOnCameraIdleListener(VehicleDetailsFragment.this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d(TAG, "inside onMapClick");
        openVehicleDetailsMap();
    }

    /**
     * Returning true consumes the marker click, so the map skips its default behavior of centering
     * and opening an info window. The tap opens the full-screen map instead.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        openVehicleDetailsMap();
        return true;
    }
    /**
     * Does nothing until both the state and the summary have arrived as non-null values.
     */
    private void openVehicleDetailsMap() {
        if (null == mVehicleState || null == mVehicleTreeSummary)
            return;

        VehicleDetailsMapFragment fragment = VehicleDetailsMapFragment_.builder()
                .mVehicleId(mVehicleId)
                .build();

        mActivity.changeFragment(fragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }
    /**
     * Taps are ignored until onControlsLoaded has run. By the time the click handler runs, the
     * ToggleButton has already flipped, so isEmergencyChecked returns the new requested state. The
     * button stays disabled until the next onControlsLoaded enables it again, based on the command
     * state.
     */
    @Click
    protected void toggleEmergency() {
        if (!mVehicleControlsLoaded)
            return;

        mPresenter.updateControl(VehicleDetailsPresenter.StateType.Emergency, isEmergencyChecked());

        tbEmergency.setEnabled(false);
    }

    /**
     * Follows the same pattern as toggleEmergency: ignore taps until controls load, send the new
     * checked state, then disable the button until the next controls response.
     */
    @Click
    protected void toggleSiren() {
        if (!mVehicleControlsLoaded)
            return;

        mPresenter.updateControl(VehicleDetailsPresenter.StateType.Siren, isSirenChecked());

        tbSiren.setEnabled(false);
    }

    @Click
    protected void toggleImmobilizer() {
        if (!mVehicleControlsLoaded)
            return;

        mPresenter.updateControl(VehicleDetailsPresenter.StateType.Immobilizer, isImmobilizerChecked());

        tbImmobilizer.setEnabled(false);
    }

    @Click
    protected void toggleSlowlyStopTheVehicle() {
        if (!mVehicleControlsLoaded)
            return;

        mPresenter.updateControl(VehicleDetailsPresenter.StateType.SlowlyStopTheVehicle, isSlowlyStopTheVehicleChecked());

        tbSlowlyStopTheVehicle.setEnabled(false);
    }

    @Click
    protected void toggleExternalLights() {
        if (!mVehicleControlsLoaded)
            return;

        mPresenter.updateControl(VehicleDetailsPresenter.StateType.ExternalLights, isExternalLightsChecked());

        tbExternalLights.setEnabled(false);
    }

    /**
     * Only the valet-mode toggle uses this listener. checkValetMode detaches it during
     * programmatic updates, so this method runs only for user changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mPresenter.sendValetModeState(isChecked);
    }

    @Click
    protected void clickBack() {
        mActivity.onBackPressed();
    }

    @Click
    protected void clickSendMessage() {

        // The messages screen takes parallel arrays of ids and names. Here each array holds the
        // single current vehicle.
        final MessagesFragment fragment = MessagesFragment_.builder()
                .argIds(new long[]{mVehicleId})
                .argNames(new String[]{mVehiclePlate})
                .build();
        mActivity.changeFragment(fragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);

    }

    @Click
    protected void clickGetReport() {
        // Starts the report screen for this vehicle, with the flag that marks the vehicle detail
        // screen as its origin.
        ReportActivity_.intent(mActivity).vehicleId(mVehicleId).isFromVehicleDetail(true).start();
        mActivity.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
    }

    @Click
    protected void clickGetLastState() {
        // The toast confirms only that the sync request was sent. The updated state arrives later
        // through the regular callbacks.
        mPresenter.syncVehicleState();

        showToast(mActivity.getString(R.string.vehicle_sync_current_state));
    }

    /**
     * The flags are cleared before the isAdded check, so stale true values from an earlier load
     * can never hide the progress too early. If the fragment is detached, the method returns
     * without calling loadDataDelayed, and the polling chain stops.
     */
    private void loadData() {
        mVehicleStateLoaded = false;
        mVehicleSummaryLoaded = false;

        mVehicleControlsLoaded = false;
        mVehicleNotificationsLoaded = false;
        mVehicleMapLocationLoaded = false;

        if (!isAdded())
            return;

        // Seven requests are sent, and each is answered asynchronously by its matching view
        // callback. Valet mode comes back through checkValetMode.
        mPresenter.loadVehicleState();
        mPresenter.loadControls();
        mPresenter.loadNotifications();
        mPresenter.loadVehicleTreeSummary();
        mPresenter.loadVehicleLocation();
        mPresenter.getLocationDetail();
        mPresenter.getVehicleValetModeStatus();

        showProgress(isShowProgressForced);
        if (isShowProgressForced)
            isShowProgressForced = false;
        // The next load is scheduled at the end of every load, so polling continues until onPause
        // or setSocketRefreshActive removes the pending runnable.
        loadDataDelayed();
    }

    /**
     * Called for periodic reloads, so it keeps the current value of isShowProgressForced.
     */
    @Override
    public void refreshData() {
        loadData();
    }

    /**
     * Pull-to-refresh forces the blocking progress indicator for this one load.
     */
    @Override
    public void onRefresh() {
        isShowProgressForced = true;
        loadData();
    }

    /**
     * Null entries are skipped. The layout views can be null when a callback arrives after the
     * view has been destroyed.
     */
    private void setVisibilityForViews(int visibility, View... views) {
        for (View v : views)
            if (null != v)
                v.setVisibility(visibility);
    }

    /**
     * The send-message button is hidden in every case.
     */
    private void setSendMessageVisibility() {
        btnSendMessage.setVisibility(View.GONE);
    }

    /**
     * The output-control block is hidden only when the stored preference restricts it. Otherwise
     * it keeps its visibility from the layout.
     */
    private void setOutputControlVisibility() {
        if (Prefs.getOutputControlRestricted(mActivity)) {
            llOutputControls.setVisibility(View.GONE);

        }
    }

    /**
     * Passing true shows the progress indicator. Passing false hides it only when all five loaded
     * flags are true. With one response still pending, the indicator stays until that last
     * callback arrives.
     */
    private void showProgress(boolean status) {

        if (mNoDataState)
            return;

        if (status) {
            ProgressUtils.showProgressIfNeeded(mActivity);

        } else if (mVehicleNotificationsLoaded &&
                mVehicleMapLocationLoaded &&
                mVehicleControlsLoaded &&
                mVehicleStateLoaded &&
                mVehicleSummaryLoaded) {
            ProgressUtils.hideProgressIfNeeded();
        }
    }

    /**
     * When force is true, this hides the progress indicator without checking mNoDataState or the
     * loaded flags. setNoDataState uses it.
     */
    private void showProgress(boolean status, boolean force) {
        if (force)
            ProgressUtils.hideProgressIfNeeded();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crashlytics.setCustomKey("VehicleDetails_Fragment_State", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A non-null presenter means afterViews finished its setup. In that case a reload runs
     * immediately and the socket opens 10 000 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        crashlytics.setCustomKey("VehicleDetails_Fragment_State", "onResume");
        Log.d(TAG, "inside onResume");
        if (mSocketDataConsumer != null && mPresenter != null) {
            mHandler.post(mLoadDetail);
            mHandler.postDelayed(mLoadSocket, 10000);
            showProgress(false);
        }
    }

    /**
     * Removing both runnables means no reload and no socket open can fire while the fragment is
     * paused. The socket listener is then unregistered through socketMuUnregister.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        Log.d(TAG, "in onPause");
        crashlytics.setCustomKey("VehicleDetails_Fragment_State", "onPause");
        mHandler.removeCallbacks(mLoadDetail);
        mHandler.removeCallbacks(mLoadSocket);
        showProgress(false);
        if (mSocketDataConsumer != null && mPresenter != null) {
            closeSocket();

        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        crashlytics.setCustomKey("VehicleDetails_Fragment_State", "onStart");
        Log.d(TAG, "inside onStart");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "inside onStop");
        crashlytics.setCustomKey("VehicleDetails_Fragment_State", "onStop");
        mapView.onStop();
        super.onStop();
    }


    @Override
    public boolean isSirenChecked() {
        return tbSiren.isChecked();
    }

    @Override
    public boolean isImmobilizerChecked() {
        return tbImmobilizer.isChecked();
    }

    @Override
    public boolean isSlowlyStopTheVehicleChecked() {
        return tbSlowlyStopTheVehicle.isChecked();
    }

    @Override
    public boolean isExternalLightsChecked() {
        return tbExternalLights.isChecked();
    }

    @Override
    public boolean isEmergencyChecked() {
        return tbEmergency.isChecked();
    }

    @Override
    public int getVehicleId() {
        return mVehicleId;
    }

    @Override
    public String getToken() {
        return Prefs.getToken(mActivity);
    }

    /**
     * The four sensor rows are first shown or hidden according to the disable flag. They are then
     * all hidden again, and only rows whose control id appears in the list are shown. For example,
     * a response with ids 110 and 130 shows only the siren and external-lights rows. Id 90 updates
     * the emergency toggle and has no row. Other ids are ignored.
     */
    @Override
    public void onControlsLoaded(VehicleIoControlsResponse vehicleIoControlsResponse) {
        setVisibilityForViews(vehicleIoControlsResponse.isDisableIoControls() ? View.GONE : View.VISIBLE,
                loSirenSensor,
                loExternalLightsSensor,
                loImmobilizerSensor,
                loSlowlyStopTheVehicleSensor);

        List<IOControl> ioControls = vehicleIoControlsResponse.getIoControlValues();
        CommandStates commandStates = vehicleIoControlsResponse.getCommandStates();

        // A null row means the views are no longer bound. The controls flag stays false, so the
        // progress indicator waits for a later load.
        if (loSlowlyStopTheVehicleSensor == null) {
            mVehicleControlsLoaded = false;
            showProgress(false);
            return;
        }

        loSlowlyStopTheVehicleSensor.setVisibility(View.GONE);
        loSirenSensor.setVisibility(View.GONE);
        loImmobilizerSensor.setVisibility(View.GONE);
        loExternalLightsSensor.setVisibility(View.GONE);

        // When the list is null, all four rows stay hidden, but the controls still count as
        // loaded.
        if (null != ioControls) {
            for (IOControl control : ioControls) {
                switch (control.getId()) {
                    case 90:
                        tbEmergency.setChecked(control.isValue());
                        // The toggle is enabled unless the presenter reports that a command for
                        // this output is still in progress. This re-enables a button that was
                        // disabled after a tap.
                        tbEmergency.setEnabled(!mPresenter.IsOutputControlInProgress(commandStates, VehicleDetailsPresenter.StateType.Emergency));

                        break;
                    case 100:
                        loSlowlyStopTheVehicleSensor.setVisibility(View.VISIBLE);
                        tbSlowlyStopTheVehicle.setChecked(control.isValue());
                        tbSlowlyStopTheVehicle.setEnabled(!mPresenter.IsOutputControlInProgress(commandStates, VehicleDetailsPresenter.StateType.SlowlyStopTheVehicle));


                        break;
                    case 110:
                        loSirenSensor.setVisibility(View.VISIBLE);
                        tbSiren.setChecked(control.isValue());
                        tbSiren.setEnabled(!mPresenter.IsOutputControlInProgress(commandStates, VehicleDetailsPresenter.StateType.Siren));

                        break;
                    case 120:
                        loImmobilizerSensor.setVisibility(View.VISIBLE);
                        tbImmobilizer.setChecked(control.isValue());
                        tbImmobilizer.setEnabled(!mPresenter.IsOutputControlInProgress(commandStates, VehicleDetailsPresenter.StateType.Immobilizer));


                        break;
                    case 130:
                        loExternalLightsSensor.setVisibility(View.VISIBLE);
                        tbExternalLights.setChecked(control.isValue());
                        tbExternalLights.setEnabled(!mPresenter.IsOutputControlInProgress(commandStates, VehicleDetailsPresenter.StateType.ExternalLights));
                        break;
                }


            }
        }

        mVehicleControlsLoaded = true;

        showProgress(false);
    }

    /**
     * Readings are shown only while the CAN bus container is visible. Each value is updated only
     * when non-null, so a missing value leaves the previous text on screen.
     */
    @Override
    public void onVehicleCanbusLoaded() {
        if (checkCanbusData()) {
            if (mPresenter.getCanbusSpeed() != null) {
                tvCanbusSpeed.setText(mPresenter.getCanbusSpeed().toString());
            }
            if (mPresenter.getCanbusFuel() != null) {
                // The fuel map holds a label and a value. For example, fuel_label 1.0 with
                // fuel_value 42.0 shows the canbus_fuel label and "42.0". Any other label shows
                // the liter label.
                Double tempFuelVal = (Double)mPresenter.getCanbusFuel().get("fuel_label");
                if (tempFuelVal == 1.0)
                    tvCanbusFuelText.setText(getString(R.string.canbus_fuel));
                else
                    tvCanbusFuelText.setText(getString(R.string.canbus_fuel_liter));

                tvCanbusFuelLevel.setText(((Double) mPresenter.getCanbusFuel().get("fuel_value")).toString());
            }
            if (mPresenter.getCanbusHeat() != null) {
                tvCanbusHeat.setText(mPresenter.getCanbusHeat().toString());
            }
            if (mPresenter.getCanbusEngineRPM() != null) {
                tvCanbusRpm.setText(mPresenter.getCanbusEngineRPM().toString());
            }
            if (mPresenter.getCanbusAvgSpeed() != null) {
                tvCanbusAvgSpeed.setText(mPresenter.getCanbusAvgSpeed().toString());
            }
            if (mPresenter.getCanbusAvgFuel() != null) {
                tvCanbusAvgFuel.setText(mPresenter.getCanbusAvgFuel().toString());
            }
            if (mPresenter.getCanbusAvgRpm() != null) {
                tvCanbusAvgRpm.setText(mPresenter.getCanbusAvgRpm().toString());
            }
            if (mPresenter.getCanbusOdometer() != null) {
                tvTotalKm.setText(mPresenter.getCanbusOdometer().toString());
            }
        }
        showProgress(false);
    }

    @Override
    public void onVehicleCanbusLoadError() {
    }

    /**
     * The container is visible only when getCanbus() equals the Integer 1. The return value tells
     * onVehicleCanbusLoaded whether to fill in the fields.
     */
    public boolean checkCanbusData() {

        if (mPresenter.getCanbus().equals(1)){
            llCanbusContainer.setVisibility(View.VISIBLE);
            return true;
        }
        else{
            llCanbusContainer.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * A null list keeps the previous notifications. The ListView is resized after each new data
     * set because it sits inside the scroll view.
     */
    @Override
    public void onNotificationsLoaded(List<VehicleNotification> data) {

        if (null != data) {
            mAdapter.setNotifications(data);
            CommonUtils.setListViewHeightBasedOnChildren(lvNotifications);
        }

        mVehicleNotificationsLoaded = true;
        showProgress(false);

    }

    /**
     * A null state shows a toast, enters no-data mode and returns without setting the state flag.
     * From then on, showProgress(boolean) and the error callbacks return early.
     */
    @Override
    public void onVehicleStateLoaded(VehicleState vehicleState) {

        mVehicleState = vehicleState;

        if (vehicleState == null) {
            showToast("Araç hakkında hiçbir veri bulunmamaktadır.");
            setNoDataState(true);
            return;
        }

        // A null view means the layout is gone. In that case the fields are skipped, but the state
        // still counts as loaded.
        if (null != tvDriverName) {

            String lastDate = "";
            lastDate = DateUtils.getDayFirstDateStr(vehicleState.getLastEventDate());
            // Shows "-" when the event date is empty, null or the literal text "null". Otherwise
            // the date is formatted with the day first.
            if(!TextUtils.isEmpty(vehicleState.getLastEventDate()) && vehicleState.getLastEventDate() != null && !vehicleState.getLastEventDate().equals("null")) {
                lastDate = DateUtils.getDayFirstDateStr(vehicleState.getLastEventDate());
            }
            else {
                lastDate = "-";
            }

            tvDriverName.setText(vehicleState.getDriver());
            tvAddress.setText(vehicleState.getAddress());
            tvSpeed.setText(mActivity.getString(R.string.speedMeasurementUnit, vehicleState.getSpeed()));
            tvDate.setText(lastDate);
            tvTime.setText(vehicleState.getLastEventTime());
            tvStatus.setText(vehicleState.getVehicleStateDescr() != null ? vehicleState.getVehicleStateDescr() : "");
            tvWorkingMode.setText(vehicleState.getOperationMode());
            tvDistanceCounter.setText(vehicleState.getLastDistance() + " km");
            tvLatitude.setText(String.valueOf(vehicleState.getLastLatitude()));
            tvLongitude.setText(String.valueOf(vehicleState.getLastLongitude()));
            tvBatteryLevel.setText(String.valueOf(
                    vehicleState.getBattery() != null ? vehicleState.getBattery() : ""));
            tvFleet.setText(vehicleState.getFleetName());
            tvGroup.setText(vehicleState.getGroupName());

            if (isAdded()) {
                Drawable drawable;


                // getDrawable with a theme argument exists from API 21. Older devices use the
                // single-argument overload.
                if (Build.VERSION.SDK_INT >= 21) {
                    drawable = getResources().getDrawable(STATE_DRAWABLES[0], null);
                } else {
                    drawable = getResources().getDrawable(STATE_DRAWABLES[0]);
                }

                // The undefined-state icon is tinted with the server's color string using
                // SRC_ATOP. For example, "#FF0000" draws a red state icon. Color.parseColor
                // accepts #RRGGBB or #AARRGGBB.
                drawable.setColorFilter(
                        Color.parseColor(vehicleState.getVehicleStateColor()),
                        PorterDuff.Mode.SRC_ATOP);

                ivState.setImageDrawable(drawable);
            }
        }

        mVehicleStateLoaded = true;

        showProgress(false);


    }

    /**
     * The summary is stored even when it is null, which keeps the map tap disabled.
     */
    @Override
    public void onVehicleSummaryLoaded(VehicleTreeSummary vehicleTreeSummary) {
        mVehicleTreeSummary = vehicleTreeSummary;

        if (null != vehicleTreeSummary) {
            // When the views are gone, this returns before setting the summary flag, so progress
            // waits for a later load.
            if (null == tvRunning)
                return;

            // Percentages are truncated, not rounded. For example, 37.8 becomes 37 and is shown as
            // "%37".
            int runningVal = (int)vehicleTreeSummary.getWorkTimePercent();
            int slowRunningVal = (int)vehicleTreeSummary.getIdleTimePercent();
            int stoppingVal = (int)vehicleTreeSummary.getStopTimePercent();

            tvRunning.setText("%" + runningVal);
            tvSlowRunning.setText("%" + slowRunningVal);
            tvStopping.setText("%" + stoppingVal);

            // Starts the animation that fills the three progress bars up to these integer
            // percentages.
            new UpdateSummaryBarsTask().execute(runningVal, slowRunningVal, stoppingVal);

            tvTotalDailyDistance.setText(vehicleTreeSummary.getTotalKm() + " km");
        }

        mVehicleSummaryLoaded = true;
        showProgress(false);
    }

    /**
     * The map is cleared, and its tile type is applied again after clearing. Then one marker is
     * added with the MapLocation as its tag and registered with the presenter. Finally the camera
     * is centered on the location.
     */
    @Override
    public void onVehicleLocationLoaded(final MapLocation location) {

        try {
            crashlytics.setCustomKey("VehicleDetails_Fragment_LastOp", "onVehicleLocationLoaded");
            clearMap(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getMapTileType();
                }
            });


            MarkerOptions mo = mPresenter.createMarkerOptions(location, false);
            Marker marker = map.addMarker(mo);
            marker.setTag(location);
            mPresenter.addMarkerToCollections(marker);

            setMapCenter(new LatLng(location.latitude, location.longitude));

            mVehicleMapLocationLoaded = true;
            showProgress(false);

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            showProgress(false);
        }
    }

    @Override
    public void onLocationDetailLoaded(MapLocationDetail locationDetail) {
    }

    /**
     * Does nothing in no-data mode. Otherwise the base class shows its server error.
     */
    @Override
    public void onError() {

        if (mNoDataState)
            return;

        Log.d(TAG,"h3");
        showServerError();
    }

    /**
     * Saves the zoom the user settled on, so the next setMapCenter keeps it instead of resetting
     * to 16.
     */
    @Override
    public void onCameraIdle() {
        Log.d(TAG, "inside onCameraIdle");
        currentZoom = getZoomLevel();
    }

    /**
     * Returns 0.0 while the map is not ready. setMapCenter treats 0.0 as an unknown zoom.
     */
    @Override
    public double getZoomLevel() {
        if (map == null)
            return 0.0;
        CameraPosition position = map.getCameraPosition();
        return position.zoom;
    }

    /**
     * Animates the three bars on a background thread. Each step sleeps 20 ms and publishes the
     * counts, and onProgressUpdate applies them on the UI thread. The loop ends once i passes all
     * three targets, or after 101 steps at most. For example, targets of 30, 10 and 5 stop after i
     * reaches 31, about 32 steps or roughly 640 ms.
     */
    private class UpdateSummaryBarsTask extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            final int valRun = params[0];
            final int valSlowRun = params[1];
            final int valStop = params[2];

            int countRun = 0;
            int countSlowRun = 0;
            int countStop = 0;

            for (int i = 0; i <= 100; i++) {

                // Each counter is clamped against its own target before it is incremented, so the
                // smaller bars stop rising while the larger ones continue.
                if (countRun >= valRun)
                    countRun = valRun;

                if (countSlowRun >= valSlowRun)
                    countSlowRun = valSlowRun;

                if (countStop >= valStop)
                    countStop = valStop;

                countRun++;
                countSlowRun++;
                countStop++;

                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                publishProgress(countRun, countSlowRun, countStop);

                if (i > valRun &&
                        i > valSlowRun &&
                        i > valStop)
                    break;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            int valRun = values[0];
            int valSlowRun = values[1];
            int valStop = values[2];

            // The bars can be null if the view is destroyed while the task is still running. In
            // that case updates are dropped.
            if (null != pbRunning &
                    null != pbSlowRunning &
                    null != pbStopping) {
                pbRunning.setProgress(valRun);
                pbSlowRunning.setProgress(valSlowRun);
                pbStopping.setProgress(valStop);
            }
        }
    }


    /**
     * This is the single runnable instance for reloads. Every post and removeCallbacks in this
     * class uses it, so cancelling works on any pending reload.
     */
    private Runnable mLoadDetail = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };


    /**
     * Opens the socket through the consumer. onResume posts it 10 seconds after the immediate
     * reload.
     */
    private Runnable mLoadSocket = new Runnable() {
        @Override
        public void run() {
            openSocket();
        }
    };

    private void openSocket() {
        mSocketDataConsumer.openSocket();
    }

    /**
     * Unregisters from the socket through the consumer. onDestroyView closes the presenter socket
     * instead.
     */
    private void closeSocket() {
        mSocketDataConsumer.socketMuUnregister();
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * When the socket becomes active, the pending reload is cancelled. Because loadData
     * reschedules itself, this ends the polling chain while socket updates are arriving. When the
     * socket becomes inactive and refreshData is true, a reload is posted right away, which
     * restarts polling.
     */
    @Override
    public void setSocketRefreshActive(Boolean active, Boolean refreshData) {
        isSocketRefreshActive = active;
        if (!active && refreshData) {
            mHandler.post(mLoadDetail);
        }
        if (active) {
            mHandler.removeCallbacks(mLoadDetail);
        }

    }

    /**
     * Schedules the next reload after ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL milliseconds.
     */
    @Override
    public void loadDataDelayed() {
        Log.d(TAG, "inside loadDataDelayed");
        mHandler.postDelayed(mLoadDetail, ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL);
    }

    @Override
    public void setMapCenter(LatLng mapLocation) {

        // An unknown zoom of 0.0 becomes 16. If the camera last settled at 12.5, the map recenters
        // at 12.5 instead.
        if (currentZoom.floatValue() == 0.0)
            currentZoom = 16.0;
        CameraPosition cam = new CameraPosition.Builder()
                .target(mapLocation)
                .zoom(currentZoom.floatValue())
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cam), 1000, null);
    }

    @Override
    public void onLocationDetailLoadError() {
        if (mNoDataState)
            return;

        Log.d(TAG,"h1");
        showServerError();
    }

    /**
     * Exits if the fragment is detached. The temperature row and the dynamic-sensor list are each
     * shown only when the presenter has a non-null value, and hidden otherwise.
     */
    @Override
    public void onMapEventPopupLoaded() {
        if (!isAdded())
            return;

        if (mPresenter.getTemperature() != null) {
            Log.d(TAG, "Temperature is: " + mPresenter.getTemperature());
            tvVehicleTemperature.setText(mPresenter.getTemperature());
            llTemperatureContainer.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "Temperature is null");
            llTemperatureContainer.setVisibility(View.GONE);
        }

        // The sensor list is passed to the adapter, and the ListView is resized, each time new
        // data arrives.
        if (mPresenter.getDynamicSensorDataList() != null) {
            llDynamicSensors.setVisibility(View.VISIBLE);
            mVehicleDynamicSensorAdapter.setDynamicSensorDataList(mPresenter.getDynamicSensorDataList());
            CommonUtils.setListViewHeightBasedOnChildren(lvDynamicSensors);
        }
        else
            llDynamicSensors.setVisibility(View.GONE);
    }

    /**
     * Does nothing in no-data mode, like the other error callbacks.
     */
    @Override
    public void onMapEventPopupLoadError() {
        if (mNoDataState)
            return;
        Log.d(TAG,"h2");
        showServerError();
    }

    @Override
    public void onValetModeLoaded(Boolean isValetModeOn) {

    }

    /**
     * The listener is removed while the value is set programmatically, so a server value does not
     * call sendValetModeState and echo back to the server. It is then attached again for user
     * changes.
     */
    @Override
    public void checkValetMode(Boolean isValetModeOn) {
        try {
            tbValetMode.setOnCheckedChangeListener(null);
            tbValetMode.setChecked(isValetModeOn);
            tbValetMode.setOnCheckedChangeListener(this);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * This also forces the progress indicator to hide. No other load will complete the five flags,
     * so the indicator would otherwise stay up.
     */
    private void setNoDataState(Boolean isNoData) {
        mNoDataState = isNoData;
        showProgress(false, true);
    }
}
