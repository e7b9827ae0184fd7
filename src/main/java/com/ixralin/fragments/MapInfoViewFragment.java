/*
 * Shows a card of details for one vehicle over the map and offers actions on it. The vehicle id
 * and coordinates arrive as fragment arguments; afterViews creates a MapInfoViewPresenterImpl with
 * this fragment as its view, asks it for the detail of muId, and wires the action labels and the
 * close button. The presenter answers through onLocationDetailLoaded, onMapEventPopupLoaded and
 * onVehicleCanbusLoaded, which read values and display settings back from the presenter to fill
 * texts, toggle rows and move four gauges. Map actions such as animation, nearby search, closing
 * and marker centering go to the parent fragment, which must implement MapInfoViewContract.Parent
 * or the casts throw ClassCastException.
 */
package com.ixralin.fragments;

import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.activities.VehicleDetailsActivity_;
import com.ixralin.pojos.MapLocationDetail;
import com.ixralin.presenters.MapInfoViewContract;
import com.ixralin.presenters.impls.MapInfoViewPresenterImpl;

import de.nitri.gauge.Gauge;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.text.DecimalFormat;

@EFragment(R.layout.map_info_view_fragment)
@OptionsMenu(R.menu.main)
public class MapInfoViewFragment
extends BaseFragment
implements MapInfoViewContract.View, OnTouchListener
{
    // String constants
    private final static String TAG = "MapInfoViewFragment";
    /**
     * Handler bound to the Looper of the thread that constructs the fragment; the presenter
     * obtains it through getHandler.
     */
    private Handler mHandler = new Handler();
    private Location location;

    /**
     * Vehicle coordinates passed as arguments; they are returned by getLatitude and getLongitude
     * and forwarded unchanged to the parent's nearby-vehicle search.
     */
    @FragmentArg
    double latitude;

    @FragmentArg
    double longitude;

    /**
     * Vehicle id used for the detail request, the details screen and the animation started on the
     * parent.
     */
    @FragmentArg
    Integer muId;


    /**
     * Card root; it receives this fragment as touch listener, and onMapEventPopupLoaded hides it,
     * shows it again and hands it to the parent for centering.
     */
    @ViewById(R.id.rlInfoView)
    RelativeLayout infoView;

    @ViewById(R.id.tvPlate)
    TextView tvPlate;

    @ViewById(R.id.tvAddress)
    TextView tvAddress;

    @ViewById(R.id.tvDate)
    TextView tvDate;

    @ViewById(R.id.tvSpeed)
    TextView tvSpeed;

    @ViewById(R.id.tvDriverName)
    TextView tvDriverName;

    @ViewById(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    @ViewById(R.id.tvVehicleLabel)
    TextView tvVehicleLabel;

    @ViewById(R.id.tvIgnitionState)
    TextView tvIgnitionState;

    @ViewById(R.id.tvFirstIgnition)
    TextView tvFirstIgnition;

    @ViewById(R.id.tvLastIgnition)
    TextView tvLastIgnition;

    @ViewById(R.id.tvBatteryLevel)
    TextView tvBatteryLevel;

    @ViewById(R.id.tvVehicleTemperature)
    TextView tvVehicleTemperature;

    @ViewById(R.id.btnVehicleCardClose)
    ImageButton btnVehicleCardClose;

    /**
     * Declared as plain View but cast to Gauge in onVehicleCanbusLoaded, so the layout must place
     * Gauge views at these four ids.
     */
    @ViewById(R.id.viewSpeed)
    View speedGauge;

    @ViewById(R.id.viewRpm)
    View rpmGauge;

    @ViewById(R.id.viewFuel)
    View fuelGauge;

    @ViewById(R.id.viewHeat)
    View heatGauge;

    /**
     * Both canbus containers are shown only when the presenter's canbus value equals 1.
     */
    @ViewById(R.id.gaugeContainer)
    LinearLayout llGaugeContainer;

    @ViewById(R.id.canbusVerbalContainer)
    LinearLayout llCanbusVerbalContainer;

    @ViewById(R.id.tvCanbusAverageSpeed)
    TextView tvCanbusAverageSpeed;

    @ViewById(R.id.tvCanbusAverageFuel)
    TextView tvCanbusAverageFuel;

    @ViewById(R.id.tvCanbusAverageRpm)
    TextView tvCanbusAverageRpm;

    @ViewById(R.id.tvCanbusOdometer)
    TextView tvCanbusOdometer;

    @ViewById(R.id.tvFaVehicleDetail)
    TextView tvFaVehicleDetail;

    @ViewById(R.id.tvFaVehicleNavigation)
    TextView tvFaVehicleNavigation;

    @ViewById(R.id.tvFaVehicleStreetView)
    TextView tvFaVehicleStreetView;

    @ViewById(R.id.tvFaFindNearbyVehicle)
    TextView tvFaVehicleFindNearbyVehicle;

    @ViewById(R.id.tvFaVehicleAnimation)
    TextView tvFaVehicleAnimation;

    /**
     * Created in afterViews; every callback and click handler reads from it, so none of them can
     * work before afterViews has run.
     */
    private MapInfoViewContract.Presenter mInfoViewPresenter;

    // VEHICLES DETAILS

    private OnClickListener vehicleDetailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "VehicleDetail Click");
            // Opens the details screen with the vehicle id and the plate the presenter already
            // loaded; the transition override follows start so the new screen uses the slide
            // animation.
            VehicleDetailsActivity_.intent(mActivity)
                    .mVehicleId(muId)
                    .mVehiclePlate(mInfoViewPresenter.getPlate())
                    .start();
            mActivity.overridePendingTransition(R.anim.lefttorightslide,R.anim.animhold);
        }
    };
    private OnClickListener navigationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "Navigation Click");
            // Navigation and street view are handled entirely by the presenter, which holds the
            // loaded position.
            mInfoViewPresenter.showNavigationMap();
        }
    };
    private OnClickListener streetViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "StreetView Click");
            mInfoViewPresenter.showGoogleStreetView();
        }
    };
    private OnClickListener animationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "Animation Click");

            // Asks the parent to play back this vehicle's movement, then closes the card.
            MapInfoViewContract.Parent fragmentParent = (MapInfoViewContract.Parent) getParentFragment();
            fragmentParent.startAnimation(muId);
            fragmentParent.hideInfoView();

        }
    };

    private OnClickListener vehicleFindNearbyVehicle = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "Animation Click");

            MapInfoViewContract.Parent fragmentParent = (MapInfoViewContract.Parent) getParentFragment();
            // Sends the argument coordinates, not a freshly loaded position, then closes the card
            // like the other parent actions.
            fragmentParent.vehicleFindNearbyVehicle(latitude, longitude);
            fragmentParent.hideInfoView();
        }
    };



    @AfterViews
    public void afterViews()
    {
        // The presenter must exist before the request and before any listener is set, since every
        // handler dereferences mInfoViewPresenter.
        mInfoViewPresenter = new MapInfoViewPresenterImpl(this, mActivity);
        // Only starts loading; the results arrive later through the presenter callbacks below.
        mInfoViewPresenter.getLocationDetail(muId);
        tvFaVehicleDetail.setOnClickListener(vehicleDetailClickListener);
        tvFaVehicleNavigation.setOnClickListener(navigationClickListener);
        tvFaVehicleStreetView.setOnClickListener(streetViewClickListener);
        tvFaVehicleFindNearbyVehicle.setOnClickListener(vehicleFindNearbyVehicle);
        tvFaVehicleAnimation.setOnClickListener(animationClickListener);
        btnVehicleCardClose.setOnClickListener(viewCloseListener);
        // Touches on the card are consumed by onTouch, so they do not fall through to the map
        // underneath.
        infoView.setOnTouchListener(this);
    }

    /**
     * Runs on the UI thread, so it can be called from other threads to reload the card for the
     * same muId.
     */
    @UiThread
    public void getLocationDetail() {
        mInfoViewPresenter.getLocationDetail(muId);
    }


    /* CloseListener */

    private OnClickListener viewCloseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "Close Click");
            // Closing is delegated to the parent, which owns the container the card sits in.
            MapInfoViewContract.Parent fragmentParent = (MapInfoViewContract.Parent) getParentFragment();
            fragmentParent.hideInfoView();
        }
    };


    /* Presenter Callbacks */

    public void onLocationDetailLoaded(MapLocationDetail locationDetail)
    {
        // Any exception while filling the card is recorded to Crashlytics, leaving the rows not
        // yet reached unchanged.
        try {
            tvPlate.setText(mActivity.getString(R.string.plate) + ": " + mInfoViewPresenter.getPlate());
            tvAddress.setText(mActivity.getString(R.string.address) + ": " + mInfoViewPresenter.getAddress());
            tvDate.setText(mActivity.getString(R.string.date) + ": " + mInfoViewPresenter.getDate());
            // Each optional row follows one pattern: when its display setting is on, the text
            // becomes label plus ": " plus value and the row is shown; otherwise it is set to GONE
            // so it takes no space.
            if(mInfoViewPresenter.getShowDriverNameSetting())
            {
                tvDriverName.setText(mActivity.getString(R.string.surucuayralar) + ": " + mInfoViewPresenter.getDriverName());
                tvDriverName.setVisibility(View.VISIBLE);
            }
            else
                tvDriverName.setVisibility(View.GONE);
            if(mInfoViewPresenter.getShowSpeedSetting())
            {
                tvSpeed.setText(mActivity.getString(R.string.hiz) + ": " + mInfoViewPresenter.getSpeed());
                tvSpeed.setVisibility(View.VISIBLE);
            }
            else
                tvSpeed.setVisibility(View.GONE);
            if(mInfoViewPresenter.getShowDriverGsmSetting())
            {
                tvPhoneNumber.setText(mActivity.getString(R.string.gsmno) + ": " + mInfoViewPresenter.getDriverGsm());
                tvPhoneNumber.setVisibility(View.VISIBLE);
            }
            else
                tvPhoneNumber.setVisibility(View.GONE);
            if(mInfoViewPresenter.getShowIgnitionStateSetting())
            {
                tvIgnitionState.setText(mActivity.getString(R.string.ignitionState) + ": " + mInfoViewPresenter.getIgnitionState());
                tvIgnitionState.setVisibility(View.VISIBLE);
            }
            else
                tvIgnitionState.setVisibility(View.GONE);
            if(mInfoViewPresenter.getShowInitialIgnitionSetting())
            {
                tvFirstIgnition.setText(mActivity.getString(R.string.initialIgnition) + ": " + mInfoViewPresenter.getFirstIgnition());
                tvFirstIgnition.setVisibility(View.VISIBLE);
            }
            else
                tvFirstIgnition.setVisibility(View.GONE);
            if(mInfoViewPresenter.getShowVehicleLabelSetting())
            {
                tvVehicleLabel.setText(mActivity.getString(R.string.vehicleLabel) + ": " + mInfoViewPresenter.getVehicleLabel());
                tvVehicleLabel.setVisibility(View.VISIBLE);
            }
            else
                tvVehicleLabel.setVisibility(View.GONE);
            if(mInfoViewPresenter.getShowBatteryLevelSetting())
            {
                // Unlike the other rows, the battery label and value are joined with a single
                // space.
                tvBatteryLevel.setText(mActivity.getString(R.string.bataryaSeviyesi) + " " + mInfoViewPresenter.getBatteryLevel());
                tvBatteryLevel.setVisibility(View.VISIBLE);
            }
            else
                tvBatteryLevel.setVisibility(View.GONE);
            // Compared with equals(1), so only a value equal to the Integer 1 shows the gauges and
            // averages; any other value, including a Long 1, hides both containers.
            if(mInfoViewPresenter.getCanbus().equals(1))
            {
                llGaugeContainer.setVisibility(View.VISIBLE);
                llCanbusVerbalContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                llGaugeContainer.setVisibility(View.GONE);
                llCanbusVerbalContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    public void onLocationDetailLoadError()
    {

    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude()
    {
        return  longitude;
    }

    public  void onMapEventPopupLoaded()
    {
        try {
            // The last-ignition row takes its label from the presenter rather than from a string
            // resource.
            if(mInfoViewPresenter.getShowLastIgnitionSetting())
            {
                Log.d(TAG, "INSIDE getShowLastIgnitionSetting");
                tvLastIgnition.
                        setText(mInfoViewPresenter.getLastIgnitionLabel() + ": " + mInfoViewPresenter.getLastIgnition());
                tvLastIgnition.setVisibility(View.VISIBLE);
            }
            else
                tvLastIgnition.setVisibility(View.GONE);

            // Without a temperature view the method returns here, skipping the translucency, the
            // re-layout and the marker centering below.
            if(tvVehicleTemperature == null)
                return;

            // A null temperature collapses the row; any other value is shown after the
            // vehicleTemperature label.
            if(mInfoViewPresenter.getTemperature() != null)
            {
                Log.d(TAG, "Temperature is: " + mInfoViewPresenter.getTemperature());
                tvVehicleTemperature.setText(mActivity.getString(R.string.vehicleTemperature) + ": " + mInfoViewPresenter.getTemperature());
                tvVehicleTemperature.setVisibility(View.VISIBLE);
            }
            else {
                Log.d(TAG, "Temperature is null");
                tvVehicleTemperature.setVisibility(View.GONE);
            }

            // Alpha 240 of 255 leaves the card background slightly translucent.
            infoView.getBackground().setAlpha(240);
            // hide and show the info view again
            infoView.setVisibility(View.GONE);
            // Setting GONE requests a new layout, so the card is laid out again with the rows
            // changed above before the parent uses it to center the marker.
            infoView.setVisibility(View.VISIBLE);
            ((MapInfoViewContract.Parent)getParentFragment()).centerMarkerOnMap(infoView);
        } catch (Exception ex){
            // Failures here are logged and recorded to Crashlytics instead of being thrown back to
            // the presenter.
            Log.e(TAG, ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    public void onMapEventPopupLoadError() {

    }
    @Override
    public Handler getHandler() {
        // Returns the handler created with the fragment, so the presenter can post work to that
        // thread.
        return mHandler;
    }

    @Override
    public void onVehicleCanbusLoaded() {
        // df keeps at most one decimal digit and drops a trailing zero, so 42.36 becomes 42.4 with
        // the default half-even rounding and 40.0 becomes 40; dfo has no decimals and groups by
        // three, so 1234567.8 becomes 1,234,568 where the locale uses commas.
        DecimalFormat df = new DecimalFormat("####.#");
        DecimalFormat dfo = new DecimalFormat("##,###,###");

        // fuel_label picks the fuel caption: 1 gives canbus_fuel and any other value gives
        // canbus_fuel_liter. Each needle then moves to its value and the lower text repeats it,
        // except RPM, whose text is multiplied by 1000, so 2.5 shows as 2500.0.
        if ((Double) mInfoViewPresenter.getCanbusFuel().get("fuel_label") == 1){
            ((Gauge) fuelGauge).setUpperText(getString(R.string.canbus_fuel));
        }else {
            ((Gauge) fuelGauge).setUpperText(getString(R.string.canbus_fuel_liter));
        }

        ((Gauge) speedGauge).moveToValue(mInfoViewPresenter.getCanbusSpeed().floatValue());
        ((Gauge) rpmGauge).moveToValue(mInfoViewPresenter.getCanbusEngineRPM().floatValue());
        ((Gauge) fuelGauge).moveToValue(new Float((Double) mInfoViewPresenter.getCanbusFuel().get("fuel_value")).floatValue());
        ((Gauge) heatGauge).moveToValue(mInfoViewPresenter.getCanbusHeat().floatValue());

        ((Gauge) speedGauge).setLowerText(mInfoViewPresenter.getCanbusSpeed().toString());
        ((Gauge) rpmGauge).setLowerText(Double.valueOf(mInfoViewPresenter.getCanbusEngineRPM() * 1000).toString());
        ((Gauge) fuelGauge).setLowerText(((Double) mInfoViewPresenter.getCanbusFuel().get("fuel_value")).toString());
        ((Gauge) heatGauge).setLowerText(mInfoViewPresenter.getCanbusHeat().toString());

        // The three averages use the one-decimal format and the odometer the grouped format, then
        // each is appended after its label and a space.
        String tempSpeed = df.format(mInfoViewPresenter.getCanbusAvgSpeed());
        String tempFuel = df.format(mInfoViewPresenter.getCanbusAvgFuel());
        String tempRpm = df.format(mInfoViewPresenter.getCanbusAvgRpm());
        String tempOdo = dfo.format(mInfoViewPresenter.getCanbusOdometer());

        tvCanbusAverageSpeed.setText(mActivity.getString(R.string.canbus_avgspeed) + " " + tempSpeed);
        tvCanbusAverageFuel.setText(mActivity.getString(R.string.canbus_avgfuel) + " " + tempFuel);
        tvCanbusAverageRpm.setText(mActivity.getString(R.string.canbus_avgrpm) + " " + tempRpm);
        tvCanbusOdometer.setText(mActivity.getString(R.string.canbus_Odometer) + " " + tempOdo);
    }

    @Override
    public void onVehicleCanbusLoadError() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch that reaches the card.
        Log.d(TAG, "inside onTouch");
        return true;
    }
}
