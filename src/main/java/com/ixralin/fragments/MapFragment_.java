/*
 * Binds the layout views and listeners of MapFragment through the AndroidAnnotations notifier
 * mechanism. During onCreate it makes its own OnViewChangedNotifier the current one, so that init_
 * registers this fragment as a listener on it, and then restores the previous notifier.
 * onCreateView keeps the view the parent returns, or inflates map_fragment. onViewCreated fires
 * the notifier, and onViewChanged looks each field up by id, attaches listeners that forward to
 * MapFragment methods, and finally calls afterViews. onDestroyView clears the content view and
 * each of the sixteen bound fields, so no view is held once the hierarchy is gone.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.android.gms.maps.MapView;
import com.ixralin.R;
import com.ixralin.views.NDSpinner;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapFragment_
    extends MapFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds the listener registered in init_; onViewCreated triggers it
     * so that onViewChanged runs only after the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the fragment's layout; internalFindViewById searches under it, so lookups return
     * null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier slot is swapped so that the registration in init_ attaches to this
        // instance's notifier; the previous notifier is put back afterwards, so anything created
        // later does not register on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run between the swap and the restore, and before super.onCreate, while this
        // fragment's notifier is still the active one.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Yields null instead of throwing when there is no content view, so the null checks in
        // onViewChanged skip listener setup for views that cannot be found.
        return (T)((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; only when it returns null is map_fragment inflated,
        // and it is not attached (false) because the fragment manager adds it to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.map_fragment, container, false);
        }

        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared after the parent's teardown so the fragment instance, which can
        // outlive its view, keeps no references to destroyed views; the next onCreateView and
        // onViewChanged bind them again.
        super.onDestroyView();
        contentView_ = null;
        slideHandleButton = null;
        slideHandleButtonOpen = null;
        animationListView = null;
        slidingUpPanelLayout = null;
        animationpanel = null;
        animationLayout = null;
        animationLayoutCont = null;
        mapView = null;
        mainContent = null;
        timeFilter = null;
        playPauseBtn = null;
        animationSpeed = null;
        ivAnimationClose = null;
        flInfoView = null;
        flVehicleDetails = null;
        animation3D = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is onViewChangedNotifier_ only because
        // onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated and passes this fragment as the HasViews, so
        // lookups go through internalFindViewById against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder whose build() creates this subclass rather than plain MapFragment, so the view
     * binding in this class takes effect.
     */
    public static MapFragment_ .FragmentBuilder_ builder() {
        return new MapFragment_ .FragmentBuilder_();
    }

    /**
     * Called through the notifier each time the view is created; fields are bound first, then
     * listeners, then afterViews, so afterViews sees every field the layout contains.
     */
    public void onViewChanged(HasViews hasViews) {
        slideHandleButton = ((ImageButton) hasViews.internalFindViewById(R.id.slideHandleButton));
        slideHandleButtonOpen = ((ImageView) hasViews.internalFindViewById(R.id.slideHandleButtonOpen));
        animationListView = ((ListView) hasViews.internalFindViewById(R.id.animationListView));
        slidingUpPanelLayout = ((SlidingUpPanelLayout) hasViews.internalFindViewById(R.id.slidingUpPanelLayout));
        animationpanel = ((RelativeLayout) hasViews.internalFindViewById(R.id.animationpanel));
        animationLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.animationLayout));
        animationLayoutCont = ((RelativeLayout) hasViews.internalFindViewById(R.id.animationLayoutCont));
        mapView = ((MapView) hasViews.internalFindViewById(R.id.mapView));
        mainContent = ((RelativeLayout) hasViews.internalFindViewById(R.id.mainContent));
        timeFilter = ((NDSpinner) hasViews.internalFindViewById(R.id.timeFilter));
        playPauseBtn = ((ToggleButton) hasViews.internalFindViewById(R.id.playPauseBtn));
        animationSpeed = ((Spinner) hasViews.internalFindViewById(R.id.animationSpeed));
        ivAnimationClose = ((ImageView) hasViews.internalFindViewById(R.id.ivAnimationClose));
        flInfoView = ((FrameLayout) hasViews.internalFindViewById(R.id.flInfoView));
        flVehicleDetails = ((FrameLayout) hasViews.internalFindViewById(R.id.flVehicleDetails));
        animation3D = ((ImageView) hasViews.internalFindViewById(R.id.animation3D));
        // These three views are not kept in fields; they are looked up only so that click handlers
        // can be attached to them.
        View view_tvVehiclesNearby = hasViews.internalFindViewById(R.id.tvVehiclesNearby);
        View view_ivVehiclesNearby = hasViews.internalFindViewById(R.id.ivVehiclesNearby);
        View view_ivMapSettings = hasViews.internalFindViewById(R.id.ivMapSettings);
        // Each listener is attached only when its view was found; a missing id leaves the field
        // null and that handler unset.
        if (ivAnimationClose!= null) {
            ivAnimationClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapFragment_ .this.closeAnimationClick();
                }

            })
            ;
        }
        if (animation3D!= null) {
            animation3D.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapFragment_ .this.animation3DClick();
                }

            })
            ;
        }
        if (view_tvVehiclesNearby!= null) {
            view_tvVehiclesNearby.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapFragment_ .this.nearByVehiclesTextClicked();
                }

            })
            ;
        }
        if (view_ivVehiclesNearby!= null) {
            view_ivVehiclesNearby.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapFragment_ .this.nearByVehiclesImageClicked();
                }

            })
            ;
        }
        if (view_ivMapSettings!= null) {
            view_ivMapSettings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapFragment_ .this.mapSettingsClicked();
                }

            })
            ;
        }
        if (playPauseBtn!= null) {
            playPauseBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    MapFragment_ .this.checkedChangePlayPauseToggleBtn(compoundButton, ((boolean) checked));
                }

            })
            ;
        }
        if (animationSpeed!= null) {
            animationSpeed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // When the selection is cleared the handler receives false with position -1; a
                    // real selection passes true and the adapter position, and timeFilter below
                    // uses the same convention.
                    MapFragment_ .this.animationSpeedItemSelected(false, -1);
                }

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    MapFragment_ .this.animationSpeedItemSelected(true, ((int) position));
                }

            })
            ;
        }
        if (timeFilter!= null) {
            timeFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    MapFragment_ .this.timeFilterItemSelected(false, -1);
                }

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    MapFragment_ .this.timeFilterItemSelected(true, ((int) position));
                }

            })
            ;
        }
        // Called last so that afterViews can use the bound fields and the registered listeners.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MapFragment_ .FragmentBuilder_, MapFragment>
    {


        @Override
        public MapFragment build() {
            // The builder's accumulated args bundle becomes the new fragment's arguments before it
            // is returned.
            MapFragment_  fragment_ = new MapFragment_ ();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
