/*
 * Gives MapSettingsFragment its layout, view lookup and event wiring. onCreate makes this
 * instance's OnViewChangedNotifier the current one while init_ registers the fragment, then puts
 * the previous notifier back. onCreateView stores the root view in contentView_, which
 * internalFindViewById searches. When onViewCreated notifies, onViewChanged binds every widget
 * field, attaches checked-change listeners to all thirteen toggles and only then calls afterViews.
 * onDestroyView drops the root and every bound field, and FragmentBuilder_ creates instances that
 * carry the builder's argument bundle.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapSettingsFragment_
    extends MapSettingsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so onViewCreated reaches only the listeners that
     * registered while onCreate had this notifier installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view from onCreateView. It is null before that call and after onDestroyView,
     * and internalFindViewById returns null during both of those times.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier as the static current one and returns
        // the old one. That makes the registration in init_ land on this fragment's notifier.
        // Restoring the old notifier at the end sends later registrations back to whichever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so anything it sets up already exists when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a root view every lookup in onViewChanged yields null. The null checks there
        // then skip attaching listeners instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply the view. The map_settings layout is
        // inflated only when the superclass returns null. It is inflated with attachToRoot false,
        // because the fragment manager adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.map_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the fields after super.onDestroyView means the fragment holds no widgets of the
        // destroyed hierarchy. If a new view is created, the next onViewChanged binds them again.
        super.onDestroyView();
        contentView_ = null;
        vehicleCardLbl = null;
        speedLbl = null;
        driverLbl = null;
        driverGsmLbl = null;
        driverInitialIgnitionLbl = null;
        vehicleLabelLbl = null;
        batteryLevelLbl = null;
        speedOrStopTimeLbl = null;
        vehicleCardToggle = null;
        speedToggle = null;
        driverToggle = null;
        driverGsmToggle = null;
        driverInitialIgnitionToggle = null;
        driverIgnitionStateToggle = null;
        driverLastIgnitionToggle = null;
        vehicleLabelToggle = null;
        batteryLevelToggle = null;
        speedOrStopTimeToggle = null;
        ixralinTrafficToggle = null;
        showMapTagToggle = null;
        showAddressLayer = null;
        radioGroup = null;
        newmobiliz = null;
        openStreetMap = null;
        googleMapStreets = null;
        googleMapSatellite = null;
        googleMapTerrain = null;
        rgTagTypes = null;
        rbShowPlateTag = null;
        rbShowVehicleLabel = null;
        rbShowDriverTag = null;
        rgNavOptions = null;
        rbNavGoogleMaps = null;
        rbNavYandexMaps = null;
        rbNavWaze = null;
        svRoot = null;
    }

    /**
     * This registration is what causes the notifyViewChanged call in onViewCreated to reach
     * onViewChanged on this fragment.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled the new view. It passes this fragment as the
        // HasViews source, so the lookups in onViewChanged search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder with its own argument bundle.
     */
    public static MapSettingsFragment_ .FragmentBuilder_ builder() {
        return new MapSettingsFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's widget type. An id missing from the layout leaves the
        // field null, and a view of a different type throws ClassCastException at the cast.
        vehicleCardLbl = ((TextView) hasViews.internalFindViewById(R.id.vehicleCardLbl));
        speedLbl = ((TextView) hasViews.internalFindViewById(R.id.speedLbl));
        driverLbl = ((TextView) hasViews.internalFindViewById(R.id.driverLbl));
        driverGsmLbl = ((TextView) hasViews.internalFindViewById(R.id.driverGsmLbl));
        driverInitialIgnitionLbl = ((TextView) hasViews.internalFindViewById(R.id.driverInitialIgnitionLbl));
        vehicleLabelLbl = ((TextView) hasViews.internalFindViewById(R.id.vehicleLabelLbl));
        batteryLevelLbl = ((TextView) hasViews.internalFindViewById(R.id.batteryLevelLbl));
        speedOrStopTimeLbl = ((TextView) hasViews.internalFindViewById(R.id.speedOrStopTimeLbl));
        vehicleCardToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.vehicleCardToggle));
        speedToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.speedToggle));
        driverToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.driverToggle));
        driverGsmToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.driverGsmToggle));
        driverInitialIgnitionToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.driverInitialIgnitionToggle));
        driverIgnitionStateToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.driverIgnitionStateToggle));
        driverLastIgnitionToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.driverLastIgnitionToggle));
        vehicleLabelToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.vehicleLabelToggle));
        batteryLevelToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.batteryLevelToggle));
        speedOrStopTimeToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.speedOrStopTimeToggle));
        ixralinTrafficToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.ixralinTrafficToggle));
        showMapTagToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.showMapTagToggle));
        showAddressLayer = ((ToggleButton) hasViews.internalFindViewById(R.id.showAddressLayer));
        // The three radio groups and their radio buttons are only bound here. No listeners are
        // attached to them in this method.
        radioGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup));
        newmobiliz = ((RadioButton) hasViews.internalFindViewById(R.id.newmobiliz));
        openStreetMap = ((RadioButton) hasViews.internalFindViewById(R.id.openStreetMap));
        googleMapStreets = ((RadioButton) hasViews.internalFindViewById(R.id.googleMapStreets));
        googleMapSatellite = ((RadioButton) hasViews.internalFindViewById(R.id.googleMapSatellite));
        googleMapTerrain = ((RadioButton) hasViews.internalFindViewById(R.id.googleMapTerrain));
        rgTagTypes = ((RadioGroup) hasViews.internalFindViewById(R.id.rgTagTypes));
        rbShowPlateTag = ((RadioButton) hasViews.internalFindViewById(R.id.rbShowPlateTag));
        rbShowVehicleLabel = ((RadioButton) hasViews.internalFindViewById(R.id.rbShowVehicleLabel));
        rbShowDriverTag = ((RadioButton) hasViews.internalFindViewById(R.id.rbShowDriverTag));
        rgNavOptions = ((RadioGroup) hasViews.internalFindViewById(R.id.rgNavOptions));
        rbNavGoogleMaps = ((RadioButton) hasViews.internalFindViewById(R.id.rbNavGoogleMaps));
        rbNavYandexMaps = ((RadioButton) hasViews.internalFindViewById(R.id.rbNavYandexMaps));
        rbNavWaze = ((RadioButton) hasViews.internalFindViewById(R.id.rbNavWaze));
        svRoot = ((ScrollView) hasViews.internalFindViewById(R.id.svRoot));
        // Each toggle listener passes just the new checked state to a handler in the superclass
        // and ignores the button argument. A toggle that is null gets no listener, and no error is
        // raised.
        if (ixralinTrafficToggle!= null) {
            ixralinTrafficToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onShowTrafficLayerToggleChanged(b);
                }

            }
            );
        }
        if (speedToggle!= null) {
            speedToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onSpeedToggleChanged(b);
                }

            }
            );
        }
        if (driverToggle!= null) {
            driverToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onDriverToggleChanged(b);
                }

            }
            );
        }
        if (driverGsmToggle!= null) {
            driverGsmToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onDriverGsmToggleChanged(b);
                }

            }
            );
        }
        if (driverInitialIgnitionToggle!= null) {
            driverInitialIgnitionToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onDriverInitialIgnitionToggleChanged(b);
                }

            }
            );
        }
        if (driverIgnitionStateToggle!= null) {
            driverIgnitionStateToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onDriverIgnitionStateToggleChanged(b);
                }

            }
            );
        }
        if (driverLastIgnitionToggle!= null) {
            driverLastIgnitionToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // This toggle forwards to onDriverLastIgnitionStateToggleChanged. The
                    // handler's name does not follow the field name the way the other pairs do.
                    onDriverLastIgnitionStateToggleChanged(b);
                }

            }
            );
        }
        if (vehicleLabelToggle!= null) {
            vehicleLabelToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onVehicleLabelToggleChanged(b);
                }

            }
            );
        }
        if (batteryLevelToggle!= null) {
            batteryLevelToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onBatteryLevelToggleChanged(b);
                }

            }
            );
        }
        if (vehicleCardToggle!= null) {
            vehicleCardToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onVehicleCardToggleChanged(b);
                }

            }
            );
        }
        // showAddressLayer is a ToggleButton like the others, even though its name has no Toggle
        // suffix.
        if (showAddressLayer!= null) {
            showAddressLayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onShowAddressLayerToggleChanged(b);
                }

            }
            );
        }
        if (speedOrStopTimeToggle!= null) {
            speedOrStopTimeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onShowSpeedOrStopTimeToggleChanged(b);
                }

            }
            );
        }
        if (showMapTagToggle!= null) {
            showMapTagToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onMapTagToggleChanged(b);
                }

            }
            );
        }
        // afterViews runs after every field is bound and every toggle listener is attached. A
        // setChecked call in afterViews that changes a toggle's state therefore invokes that
        // toggle's handler.
        afterViews();
    }

    /**
     * The builder's type parameters make its setters return FragmentBuilder_, so calls can be
     * chained. build hands back the base type MapSettingsFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MapSettingsFragment_ .FragmentBuilder_, MapSettingsFragment>
    {


        @Override
        public MapSettingsFragment build() {
            // Instantiating this subclass, rather than the base class, is what brings the
            // lifecycle wiring above into effect. The builder's args bundle becomes the fragment's
            // arguments.
            MapSettingsFragment_ fragment_ = new MapSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
