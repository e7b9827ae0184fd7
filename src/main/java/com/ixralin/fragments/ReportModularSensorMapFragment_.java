/*
 * Wires the arguments and views of the modular sensor map fragment. onCreate makes this instance's
 * notifier current, registers the fragment with it and copies the latitude and longitude Doubles
 * from the arguments before the parent's onCreate. onCreateView uses the parent's view or inflates
 * the modular map layout. onViewCreated fires the notifier, and onViewChanged binds mapView,
 * attaches clickBack to the left button and then calls afterViews. FragmentBuilder_ writes the
 * coordinates into the arguments bundle as Serializable values.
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

public final class ReportModularSensorMapFragment_
    extends ReportModularSensorMapFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Same strings as the parent's ARG_ constants, so the builder and the injection agree on the
     * keys.
     */
    public final static String M_LATITUDE_ARG = "extra_latitude";
    public final static String M_LONGITUDE_ARG = "extra_longitude";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration in init_ attaches this fragment to it;
        // the notifier that was current before is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The coordinates are already in the fields here, so they are ready before the map can
        // report itself ready.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent returns null; with attachToRoot false, the fragment
            // manager adds the view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_report_modular_sensor_map_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's onDestroyView still calls mapView.onDestroy, so mapView may only be cleared
        // after super returns.
        super.onDestroyView();
        contentView_ = null;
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

    public static ReportModularSensorMapFragment_ .FragmentBuilder_ builder() {
        return new ReportModularSensorMapFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapView = ((MapView) hasViews.internalFindViewById(R.id.mapView));
        // When the layout has no leftbutton, no click listener is attached.
        View view_ = hasViews.internalFindViewById(R.id.leftbutton);
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportModularSensorMapFragment_ .this.clickBack();
                }

            });
        }
        // Called after mapView is bound, because afterViews uses it at once.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(M_LATITUDE_ARG)) {
                // Each key is optional; a missing key leaves the field as it was, and a non-Double
                // value makes the cast throw.
                mLatitude = ((Double) args_.getSerializable(M_LATITUDE_ARG));
            }
            if (args_.containsKey(M_LONGITUDE_ARG)) {
                mLongitude = ((Double) args_.getSerializable(M_LONGITUDE_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReportModularSensorMapFragment_ .FragmentBuilder_, ReportModularSensorMapFragment>
    {


        @Override
        public ReportModularSensorMapFragment build() {
            ReportModularSensorMapFragment_ fragment_ = new ReportModularSensorMapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Example: builder().mLatitude(41.0).mLongitude(29.0).build() yields a fragment whose
         * onCreate sets both fields.
         */
        public ReportModularSensorMapFragment_ .FragmentBuilder_ mLatitude(Double mLatitude) {
            args.putSerializable(M_LATITUDE_ARG, mLatitude);
            return this;
        }

        public ReportModularSensorMapFragment_ .FragmentBuilder_ mLongitude(Double mLongitude) {
            args.putSerializable(M_LONGITUDE_ARG, mLongitude);
            return this;
        }

    }

}
