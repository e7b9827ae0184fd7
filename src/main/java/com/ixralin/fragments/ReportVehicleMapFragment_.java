/*
 * Subclass built by the annotation processor to wire up the annotated map fragment. onCreate reads
 * latitude and longitude from the arguments Bundle, and onCreateView inflates the layout.
 * onViewCreated then fires the notifier, so onViewChanged binds mapView, hooks up the back button
 * and finally calls afterViews. FragmentBuilder_ is how the fragment is made: each setter puts a
 * double into the Bundle under the same keys the injection reads, and build attaches that Bundle.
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

public final class ReportVehicleMapFragment_
    extends ReportVehicleMapFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These are the same key strings as ARG_LATITUDE and ARG_LONGITUDE in the parent, so arguments
     * set through either name are read the same way.
     */
    public final static String M_LATITUDE_ARG = "extra_latitude";
    public final static String M_LONGITUDE_ARG = "extra_longitude";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own, so that init_ registers
        // the listener on it. It is then restored so that other components being created are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This returns null before the view exists and after onDestroyView, so any lookup made
        // then finds nothing.
        return ((contentView_ == null)?null:((T)contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated without attaching it (false); the fragment manager adds the
            // returned view to the container.
            contentView_ = inflater.inflate(R.layout.fragment_report_vehicle_map_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first because the parent still calls mapView.onDestroy; clearing mapView
        // before that call would make it fail.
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

    public static ReportVehicleMapFragment_.FragmentBuilder_ builder() {
        return new ReportVehicleMapFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapView = ((MapView) hasViews.internalFindViewById(R.id.mapView));
        View view_leftbutton = hasViews.internalFindViewById(R.id.leftbutton);
        // The click listener is set only when the layout actually contains a leftbutton view.
        if (view_leftbutton!= null) {
            view_leftbutton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportVehicleMapFragment_.this.clickBack();
                }

            }
            );
        }
        // afterViews is called last, so mapView is already bound when it starts the map.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Missing keys leave the fields at 0.0, which puts both the marker and the camera at
        // latitude 0, longitude 0.
        if (args_ != null) {
            if (args_.containsKey("extra_latitude")) {
                mLatitude = args_.getDouble("extra_latitude");
            }
            if (args_.containsKey("extra_longitude")) {
                mLongitude = args_.getDouble("extra_longitude");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReportVehicleMapFragment_.FragmentBuilder_, ReportVehicleMapFragment>
    {


        @Override
        public ReportVehicleMapFragment build() {
            ReportVehicleMapFragment_ fragment_ = new ReportVehicleMapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportVehicleMapFragment_.FragmentBuilder_ mLatitude(double mLatitude) {
            args.putDouble("extra_latitude", mLatitude);
            return this;
        }

        public ReportVehicleMapFragment_.FragmentBuilder_ mLongitude(double mLongitude) {
            args.putDouble("extra_longitude", mLongitude);
            return this;
        }

    }

}
