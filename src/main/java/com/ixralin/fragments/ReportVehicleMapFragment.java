/*
 * Shows one point on a Google map. The latitude and longitude arrive as fragment arguments.
 * afterViews starts the MapView and asks for the map asynchronously, and onMapReady then places a
 * marker there and animates the camera to it. The lifecycle overrides pass each fragment callback
 * on to the MapView, which needs them to draw and to release what it holds.
 */
package com.ixralin.fragments;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixralin.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(value = R.layout.fragment_report_vehicle_map_fragment)
public class ReportVehicleMapFragment extends BaseMapFragmant implements OnMapReadyCallback {
    private static final String TAG = "ReportMapFragment";
    public static final String ARG_LATITUDE = "extra_latitude";
    public static final String ARG_LONGITUDE = "extra_longitude";

    @ViewById
    MapView mapView;

    @FragmentArg(ARG_LATITUDE)
    protected double mLatitude;
    @FragmentArg(ARG_LONGITUDE)
    protected double mLongitude;

    @AfterViews
    protected void afterViews() {
        // MapView must get onCreate before any other lifecycle call; passing null means no saved
        // map state is restored.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
    }

    @Click(R.id.leftbutton)
    protected void clickBack() {
        mActivity.onBackPressed();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is kept in the inherited map field, and the marker and camera below go through
        // that field.
        map = googleMap;
        CameraPosition cameraPosition = new CameraPosition.Builder().target(
                new LatLng(mLatitude, mLongitude))      // Sets the center of the map to location
                .zoom(15)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder

        // The marker and the camera target use the same coordinates, so the marker ends up at the
        // centre once the animation finishes.
        MarkerOptions mo = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
        map.addMarker(mo);

        // The camera moves over 1000 ms instead of jumping, and no callback is run when the move
        // ends.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000,null);
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed before super, while the view it belongs to still exists.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }
}
