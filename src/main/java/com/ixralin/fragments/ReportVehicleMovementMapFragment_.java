/*
 * Turns the map fragment into one that can actually be used. During onCreate it reads the four
 * coordinates from the arguments. It inflates the layout when the parent returns no view. After
 * onViewCreated it looks up the map view and back button, then calls afterViews. Views are found
 * through contentView_, which is set from onCreateView until onDestroyView. The nested builder
 * puts the coordinates into a Bundle and returns an instance of this subclass with that Bundle as
 * its arguments. Instances must come from builder() for the injection and binding here to run.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleMovementMapFragment_
        extends ReportVehicleMovementMapFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * These hold the same strings as the parent's ARG_ constants, so both sets of names address
     * the same Bundle entries.
     */
    public static final String M_START_LATITUDE_ARG = "extra_start_latitude";
    public static final String M_END_LATITUDE_ARG = "extra_end_latitude";
    public static final String M_START_LONGITUDE_ARG = "extra_start_longitude";
    public static final String M_END_LONGITUDE_ARG = "extra_end_longitude";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this fragment's own while init_ registers the
        // listener, so the registration lands on onViewChangedNotifier_. The previous notifier is
        // restored afterwards, and the injection runs before the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the cast to the caller's view
        // type is unchecked.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the parent's onCreateView produced no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_vehicle_movement_map_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
// Cleared only after super.onDestroyView has already called onDestroy on the MapView.
mapView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportVehicleMovementMapFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleMovementMapFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapView = hasViews.internalFindViewById(R.id.mapView);
        View view_leftbutton = hasViews.internalFindViewById(R.id.leftbutton);
        // The back button is optional: without it no click listener is attached. The map view is
        // not checked, because afterViews uses it directly.
        if (view_leftbutton!= null) {
            view_leftbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportVehicleMovementMapFragment_.this.clickBack();
                }
            });
        }
        // Runs only after mapView has been assigned, since afterViews calls onCreate and
        // getMapAsync on it.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing key leaves that field unchanged, which is 0.0 on a new instance. With no end
        // longitude, for example, the end marker lands on longitude 0.
        if (args_!= null) {
            if (args_.containsKey(ARG_START_LATITUDE)) {
                mStartLatitude = args_.getDouble(ARG_START_LATITUDE);
            }
            if (args_.containsKey(ARG_END_LATITUDE)) {
                mEndLatitude = args_.getDouble(ARG_END_LATITUDE);
            }
            if (args_.containsKey(ARG_START_LONGITUDE)) {
                mStartLongitude = args_.getDouble(ARG_START_LONGITUDE);
            }
            if (args_.containsKey(ARG_END_LONGITUDE)) {
                mEndLongitude = args_.getDouble(ARG_END_LONGITUDE);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ReportVehicleMovementMapFragment_.FragmentBuilder_, ReportVehicleMovementMapFragment>
    {

        @Override
        public ReportVehicleMovementMapFragment build() {
            // Builds this subclass rather than the parent, so argument injection and view binding
            // run on the returned fragment.
            ReportVehicleMovementMapFragment_ fragment_ = new ReportVehicleMovementMapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleMovementMapFragment_.FragmentBuilder_ mStartLatitude(double mStartLatitude) {
            args.putDouble("extra_start_latitude", mStartLatitude);
            return this;
        }

        public ReportVehicleMovementMapFragment_.FragmentBuilder_ mEndLatitude(double mEndLatitude) {
            args.putDouble("extra_end_latitude", mEndLatitude);
            return this;
        }

        public ReportVehicleMovementMapFragment_.FragmentBuilder_ mStartLongitude(double mStartLongitude) {
            args.putDouble("extra_start_longitude", mStartLongitude);
            return this;
        }

        public ReportVehicleMovementMapFragment_.FragmentBuilder_ mEndLongitude(double mEndLongitude) {
            args.putDouble("extra_end_longitude", mEndLongitude);
            return this;
        }
    }

}
