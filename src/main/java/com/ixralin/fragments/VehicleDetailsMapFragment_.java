/*
 * Subclass of VehicleDetailsMapFragment that builds and wires its map screen. If the superclass
 * supplies no view, it inflates fragment_vehicle_details_map. After the view exists it looks up
 * ten view fields by id, hooks the close icon, 3D image, play/pause toggle and both spinners to
 * superclass handlers, and then calls afterViews. During onCreate it registers itself with its own
 * notifier and copies the vehicle id out of the arguments. onViewCreated fires that notifier,
 * which leads to onViewChanged, and onDestroyView clears the content view and every bound field.
 * The nested builder creates an instance whose argument bundle carries the vehicle id.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.android.gms.maps.MapView;
import com.ixralin.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleDetailsMapFragment_
    extends VehicleDetailsMapFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the vehicle id in the arguments bundle; the builder writes the same literal, so the
     * two must stay equal.
     */
    public static final String M_VEHICLE_ID_ARG = "arg_vehicle_id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is the current one only while init_ and super.onCreate run, so the
        // registration in init_ attaches this fragment to its own notifier; the previous notifier
        // is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so mVehicleId is already filled from the arguments
        // when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the cast is unchecked, so a
        // view of another type for an id only fails with ClassCastException at the caller's
        // assignment.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view wins; the layout is inflated only when it returns null, and
        // attachToRoot is false because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vehicle_details_map, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once these are null, internalFindViewById returns null and the old view tree is no
        // longer referenced; any use before the next onViewCreated sees null fields.
        contentView_ = null;
        mapView = null;
        slidingUpPanelLayout = null;
        animationpanel = null;
        slideHandleButton = null;
        animationListView = null;
        timeFilter = null;
        playPauseBtn = null;
        animationSpeed = null;
        animationLayoutCont = null;
        animation3D = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment after the superclass's onViewCreated, so bindings
        // and afterViews see a fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VehicleDetailsMapFragment_.FragmentBuilder_ builder() {
        return new VehicleDetailsMapFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks the id; each listener below is attached only
        // after a null check.
        mapView = ((MapView) hasViews.internalFindViewById(R.id.mapView));
        slidingUpPanelLayout = ((SlidingUpPanelLayout) hasViews.internalFindViewById(R.id.slidingUpPanelLayout));
        animationpanel = ((RelativeLayout) hasViews.internalFindViewById(R.id.animationpanel));
        slideHandleButton = ((ImageButton) hasViews.internalFindViewById(R.id.slideHandleButton));
        animationListView = ((ListView) hasViews.internalFindViewById(R.id.animationListView));
        timeFilter = ((Spinner) hasViews.internalFindViewById(R.id.timeFilter));
        playPauseBtn = ((ToggleButton) hasViews.internalFindViewById(R.id.playPauseBtn));
        animationSpeed = ((Spinner) hasViews.internalFindViewById(R.id.animationSpeed));
        animationLayoutCont = ((RelativeLayout) hasViews.internalFindViewById(R.id.animationLayoutCont));
        animation3D = ((ImageView) hasViews.internalFindViewById(R.id.animation3D));
        {
            // The close icon has no field; only a click listener is attached to it.
            View view = hasViews.internalFindViewById(R.id.ivAnimationClose);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        closeAnimationLayoutBtnClicked();
                    }
                }
                );
            }
        }
        if (animation3D!= null) {
            animation3D.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    animation3DClick();
                }
            }
            );
        }
        if (playPauseBtn!= null) {
            playPauseBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    checkedChangePlayPauseToggleBtn(compoundButton, b);
                }
            }
            );
        }
        if (animationSpeed!= null) {
            animationSpeed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // onNothingSelected sends false and -1 so the handler can tell "no selection"
                    // from a real position; picking the third entry calls
                    // animationSpeedItemSelected(true, 2).
                    animationSpeedItemSelected(false, -1);
                }

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    animationSpeedItemSelected(true, i);
                }
            }
            );
        }
        if (timeFilter!= null) {
            timeFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onNothingSelected(AdapterView<?> animationSpeed) {
                    // Same convention as the speed spinner: false and -1 for no selection, true
                    // and the zero-based position otherwise.
                    timeFilterItemSelected(false, -1);
                }

                @Override
                public void onItemSelected(AdapterView<?> animationSpeed, View view, int i, long l) {
                    timeFilterItemSelected(true, i);
                }
            }
            );
        }
        // afterViews runs last, so every field and listener above is already in place when it
        // starts.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no vehicle id key, mVehicleId keeps whatever value it already had.
        if (args_!= null) {
            if (args_.containsKey(M_VEHICLE_ID_ARG)) {
                mVehicleId = args_.getInt(M_VEHICLE_ID_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<VehicleDetailsMapFragment_.FragmentBuilder_, VehicleDetailsMapFragment>
    {
        @Override
        public VehicleDetailsMapFragment build() {
            // The instance is this subclass, so view binding and argument injection run; args is
            // the bundle filled by the builder's setters.
            VehicleDetailsMapFragment_ fragment_ = new VehicleDetailsMapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public VehicleDetailsMapFragment_.FragmentBuilder_ mVehicleId(int mVehicleId) {
            // A repeated call overwrites the earlier id; for example
            // builder().mVehicleId(7).build() gives a fragment whose mVehicleId becomes 7 during
            // onCreate.
            args.putInt("arg_vehicle_id", mVehicleId);
            return this;
        }
    }
}
