/*
 * Binds the parent vehicle-details fragment to its layout, view fields, click and toggle handlers,
 * adapters and argument values. In onCreate, this object is registered with its own
 * OnViewChangedNotifier and the bundle values are copied into fields before the parent's onCreate
 * runs. onCreateView then reuses or inflates the root view, and onViewCreated fires the notifier.
 * That calls onViewChanged, which looks up every view, attaches listeners and finally calls
 * afterViews. onDestroyView clears those references so the next view pass rebinds them, and
 * FragmentBuilder_ fills the argument bundle under the keys injectFragmentArguments_ reads.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.maps.MapView;
import com.ixralin.R;
import com.ixralin.adapters.VehicleDynamicSensorAdapter_;
import com.ixralin.adapters.VehicleNotificationsAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleDetailsFragment_
    extends VehicleDetailsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These bundle keys are shared with FragmentBuilder_, which repeats them as literals. Renaming
     * one constant without changing the matching builder literal means that value is written but
     * never read back.
     */
    public final static String M_VEHICLE_PLATE_ARG = "arg_vehicle_plate";
    public final static String M_VEHICLE_ID_ARG = "arg_vehicle_id";
    public final static String M_VEHICLE_GROUP_NAME_ARG = "arg_vehicle_group_name";
    public final static String M_VEHICLE_FLEET_NAME_ARG = "arg_vehicle_fleet_name";
    /**
     * Root of the fragment's view hierarchy. It is null before onCreateView and after
     * onDestroyView, and during those windows internalFindViewById returns null for every id.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance. Listeners registered in init_ while it is current are fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier as the current one and returns the
        // previous one. registerOnViewChangedListener in init_ attaches to whichever notifier is
        // current, so the swap must come first. Restoring the previous notifier afterwards keeps
        // components created later from attaching to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so the parent already sees the argument fields and both
        // adapters when its own onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * View lookup used by onViewChanged. With no root view it yields null, and the listener setup
     * then skips that view because every attach is null-checked.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.<T> findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; the layout is inflated only when it returns null.
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first so the parent can still reach its views while tearing down. Clearing
        // the fields afterwards drops the old hierarchy while the fragment instance itself may
        // live on, for example on the back stack. A view field added to onViewChanged should also
        // be cleared here.
        super.onDestroyView();
        contentView_ = null;
        mapView = null;
        mapInterceptor = null;
        btnSendMessage = null;
        scrollview = null;
        ivState = null;
        tvPlate = null;
        tvFleet = null;
        tvGroup = null;
        pbRunning = null;
        pbSlowRunning = null;
        pbStopping = null;
        tvRunning = null;
        tvSlowRunning = null;
        tvStopping = null;
        tvTotalDailyDistance = null;
        tvDriverName = null;
        tvAddress = null;
        tvSpeed = null;
        tvDate = null;
        tvTime = null;
        tvStatus = null;
        tvWorkingMode = null;
        tvDistanceCounter = null;
        tvLatitude = null;
        tvLongitude = null;
        tvVehicleTemperature = null;
        tvBatteryLevel = null;
        llTemperatureContainer = null;
        llCanbusContainer = null;
        tvCanbusSpeed = null;
        tvCanbusFuelLevel = null;
        tvCanbusFuelText = null;
        tvCanbusHeat = null;
        tvCanbusRpm = null;
        tvCanbusAvgSpeed = null;
        tvCanbusAvgFuel = null;
        tvCanbusAvgRpm = null;
        tvTotalKm = null;
        tbEmergency = null;
        tbValetMode = null;
        tbSiren = null;
        tbImmobilizer = null;
        tbSlowlyStopTheVehicle = null;
        tbExternalLights = null;
        loSirenSensor = null;
        loImmobilizerSensor = null;
        loSlowlyStopTheVehicleSensor = null;
        loExternalLightsSensor = null;
        lvNotifications = null;
        lvDynamicSensors = null;
        violationsEmptyView = null;
        llOutputControls = null;
        llDynamicSensors = null;
    }

    /**
     * Reached only from onCreate, while this fragment's notifier is current, so the registration
     * below lands on the right notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Both adapters are fetched with getActivity(), which is already attached to the fragment
        // by the time onCreate runs.
        mAdapter = VehicleNotificationsAdapter_.getInstance_(getActivity());
        mVehicleDynamicSensorAdapter = VehicleDynamicSensorAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the parent's onViewCreated, once the view exists. The
        // lookups go through contentView_ rather than the view parameter.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Example: builder().mVehicleId(7).build() gives a fragment whose arguments hold 7 under
     * arg_vehicle_id. On onCreate, mVehicleId becomes 7, and the other three fields keep their
     * defaults because their keys are absent.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Each lookup is cast to the field's type, so a layout element of a different class under the
     * same id throws ClassCastException here. Views that are neither cast nor stored in typed
     * fields are plain View references.
     */
    public void onViewChanged(HasViews hasViews) {
        mapView = ((MapView) hasViews.internalFindViewById(R.id.mapView));
        mapInterceptor = hasViews.internalFindViewById(R.id.mapInterceptor);
        btnSendMessage = ((AppCompatTextView) hasViews.internalFindViewById(R.id.btnSendMessage));
        scrollview = ((ScrollView) hasViews.internalFindViewById(R.id.scrollview));
        ivState = ((ImageView) hasViews.internalFindViewById(R.id.ivState));
        tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
        tvFleet = ((TextView) hasViews.internalFindViewById(R.id.tvFleet));
        tvGroup = ((TextView) hasViews.internalFindViewById(R.id.tvGroup));
        pbRunning = ((ProgressBar) hasViews.internalFindViewById(R.id.pbRunning));
        pbSlowRunning = ((ProgressBar) hasViews.internalFindViewById(R.id.pbSlowRunning));
        pbStopping = ((ProgressBar) hasViews.internalFindViewById(R.id.pbStopping));
        tvRunning = ((TextView) hasViews.internalFindViewById(R.id.tvRunning));
        tvSlowRunning = ((TextView) hasViews.internalFindViewById(R.id.tvSlowRunning));
        tvStopping = ((TextView) hasViews.internalFindViewById(R.id.tvStopping));
        tvTotalDailyDistance = ((TextView) hasViews.internalFindViewById(R.id.tvTotalDailyDistance));
        tvDriverName = ((TextView) hasViews.internalFindViewById(R.id.tvDriverName));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        tvSpeed = ((TextView) hasViews.internalFindViewById(R.id.tvSpeed));
        tvDate = ((TextView) hasViews.internalFindViewById(R.id.tvDate));
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.tvTime));
        tvStatus = ((TextView) hasViews.internalFindViewById(R.id.tvStatus));
        tvWorkingMode = ((TextView) hasViews.internalFindViewById(R.id.tvWorkingMode));
        tvDistanceCounter = ((TextView) hasViews.internalFindViewById(R.id.tvDistanceCounter));
        tvLatitude = ((TextView) hasViews.internalFindViewById(R.id.tvLatitude));
        tvLongitude = ((TextView) hasViews.internalFindViewById(R.id.tvLongitude));
        tvVehicleTemperature = ((TextView) hasViews.internalFindViewById(R.id.tvVehicleTemperature));
        tvBatteryLevel = ((TextView) hasViews.internalFindViewById(R.id.tvBatteryLevel));
        llTemperatureContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llTemperatureContainer));
        llCanbusContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llCanbusContainer));
        tvCanbusSpeed = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusSpeed));
        tvCanbusFuelLevel = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusFuelLevel));
        tvCanbusFuelText = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusFuelText));
        tvCanbusHeat = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusHeat));
        tvCanbusRpm = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusRpm));
        tvCanbusAvgSpeed = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusAvgSpeed));
        tvCanbusAvgFuel = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusAvgFuel));
        tvCanbusAvgRpm = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusAvgRpm));
        tvTotalKm = ((TextView) hasViews.internalFindViewById(R.id.tvTotalKm));
        tbEmergency = ((ToggleButton) hasViews.internalFindViewById(R.id.tbEmergency));
        tbValetMode = ((ToggleButton) hasViews.internalFindViewById(R.id.tbValetMode));
        tbSiren = ((ToggleButton) hasViews.internalFindViewById(R.id.tbSiren));
        tbImmobilizer = ((ToggleButton) hasViews.internalFindViewById(R.id.tbImmobilizer));
        tbSlowlyStopTheVehicle = ((ToggleButton) hasViews.internalFindViewById(R.id.tbSlowlyStopTheVehicle));
        tbExternalLights = ((ToggleButton) hasViews.internalFindViewById(R.id.tbExternalLights));
        loSirenSensor = hasViews.internalFindViewById(R.id.loSirenSensor);
        loImmobilizerSensor = hasViews.internalFindViewById(R.id.loImmobilizerSensor);
        loSlowlyStopTheVehicleSensor = hasViews.internalFindViewById(R.id.loSlowlyStopTheVehicleSensor);
        loExternalLightsSensor = hasViews.internalFindViewById(R.id.loExternalLightsSensor);
        lvNotifications = ((ListView) hasViews.internalFindViewById(R.id.lvNotifications));
        lvDynamicSensors = ((ListView) hasViews.internalFindViewById(R.id.lvDynamicSensors));
        violationsEmptyView = hasViews.internalFindViewById(R.id.violationsEmptyView);
        llOutputControls = ((LinearLayout) hasViews.internalFindViewById(R.id.llOutputControls));
        llDynamicSensors = ((LinearLayout) hasViews.internalFindViewById(R.id.llDynamicSensors));
        // These three views are kept only as locals for wiring their click handlers. The element
        // with id tvGetCurrentState is held as view_tvScanNow and routed to clickGetLastState.
        View view_btnGetReport = hasViews.internalFindViewById(R.id.btnGetReport);
        View view_tvScanNow = hasViews.internalFindViewById(R.id.tvGetCurrentState);
        View view_leftButton = hasViews.internalFindViewById(R.id.leftbutton);
        // Each handler is attached only when its view was found. A layout lacking an id silently
        // loses that action instead of failing at bind time.
        if (btnSendMessage!= null) {
            btnSendMessage.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    VehicleDetailsFragment_.this.clickSendMessage();
                }

            }
            );
        }
        if (view_btnGetReport!= null) {
            view_btnGetReport.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    VehicleDetailsFragment_.this.clickGetReport();
                }

            }
            );
        }
        if (view_tvScanNow!= null) {
            view_tvScanNow.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    VehicleDetailsFragment_.this.clickGetLastState();
                }

            }
            );
        }
        if (view_leftButton!= null) {
            view_leftButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    VehicleDetailsFragment_.this.clickBack();
                }

            }
            );
        }
        // Toggle handlers run on every checked-state change, including setChecked calls made from
        // code, and they ignore isChecked. The parent methods must read the button state
        // themselves. tbValetMode is bound above but gets no listener in this method.
        if (tbEmergency!= null) {
            tbEmergency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VehicleDetailsFragment_.this.toggleEmergency();
                }

            }
            );
        }
        if (tbSiren!= null) {
            tbSiren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VehicleDetailsFragment_.this.toggleSiren();
                }

            }
            );
        }
        if (tbImmobilizer!= null) {
            tbImmobilizer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VehicleDetailsFragment_.this.toggleImmobilizer();
                }

            }
            );
        }
        if (tbSlowlyStopTheVehicle!= null) {
            tbSlowlyStopTheVehicle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VehicleDetailsFragment_.this.toggleSlowlyStopTheVehicle();
                }

            }
            );
        }
        if (tbExternalLights!= null) {
            tbExternalLights.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VehicleDetailsFragment_.this.toggleExternalLights();
                }

            }
            );
        }
        // afterViews runs last, so every view field and listener is in place when parent logic
        // starts. It runs again each time the view is recreated and onViewCreated fires.
        afterViews();
    }

    /**
     * Only keys present in the bundle are copied. Without the containsKey guard, getInt would
     * write 0 and getString would write null over the field defaults. When there are no arguments
     * at all, all four fields keep their current values.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(M_VEHICLE_ID_ARG)) {
                mVehicleId = args_.getInt(M_VEHICLE_ID_ARG);
            }
            if (args_.containsKey(M_VEHICLE_FLEET_NAME_ARG)) {
                mVehicleFleetName = args_.getString(M_VEHICLE_FLEET_NAME_ARG);
            }
            if (args_.containsKey(M_VEHICLE_GROUP_NAME_ARG)) {
                mVehicleGroupName = args_.getString(M_VEHICLE_GROUP_NAME_ARG);
            }
            if (args_.containsKey(M_VEHICLE_PLATE_ARG)) {
                mVehiclePlate = args_.getString(M_VEHICLE_PLATE_ARG);
            }
        }
    }

    /**
     * Accumulates the vehicle values in the args bundle inherited from FragmentBuilder and hands
     * that bundle to the fragment it builds.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, VehicleDetailsFragment>
    {


        /**
         * This creates the subclass but returns it as the parent type, so all the binding above
         * still runs. Constructing the parent class directly would skip all of it.
         */
        public VehicleDetailsFragment build() {
            VehicleDetailsFragment_ fragment_ = new VehicleDetailsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter returns this for chaining. Calling the same setter twice keeps the last
         * value, because putting to an existing Bundle key replaces it.
         */
        public FragmentBuilder_ mVehicleId(int mVehicleId) {
            args.putInt("arg_vehicle_id", mVehicleId);
            return this;
        }

        public FragmentBuilder_ mVehicleFleetName(String mVehicleFleetName) {
            args.putString("arg_vehicle_fleet_name", mVehicleFleetName);
            return this;
        }

        public FragmentBuilder_ mVehicleGroupName(String mVehicleGroupName) {
            args.putString("arg_vehicle_group_name", mVehicleGroupName);
            return this;
        }

        public FragmentBuilder_ mVehiclePlate(String mVehiclePlate) {
            args.putString("arg_vehicle_plate", mVehiclePlate);
            return this;
        }

    }

}
