/*
 * Shows a single location for the modular sensor report on a map. afterViews creates the MapView
 * and asks for the map asynchronously. onMapReady keeps the map in the inherited map field, drops
 * a marker at mLatitude and mLongitude, and animates the camera to that point at zoom 15 over 1000
 * ms. The overridden lifecycle methods pass each fragment event on to the MapView.
 */
package com.ixralin.fragments;

import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ReportModularSensorMapFragment extends BaseMapFragmant implements OnMapReadyCallback {

    private static final String TAG = "RprVhcModSenMapFr";
    /**
     * Has to be bound before afterViews, since afterViews and every lifecycle override use it
     * without a null check.
     */
    MapView mapView;
    /**
     * Both coordinates are unboxed to build the LatLng, so they must be non-null when onMapReady
     * runs.
     */
    protected Double mLatitude;
    protected Double mLongitude;

    public static final String ARG_LATITUDE = "extra_latitude";
    public static final String ARG_LONGITUDE = "extra_longitude";

    protected void afterViews() {
        // A null bundle means the MapView restores no earlier state.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
    }

    protected void clickBack() {
        mActivity.onBackPressed();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        Log.d(TAG, "inside map");
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(mLatitude, mLongitude))
                .zoom(15)
                .build();
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
        map.addMarker(markerOptions);
        // A 1000 ms animation; the null callback means nothing is notified when it finishes.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
    }

    @Override
    public void onPause() {
        // Teardown calls (pause, stop, destroy) reach the MapView before super, and start and
        // resume reach it after super, keeping the map's lifecycle inside the fragment's.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

}
