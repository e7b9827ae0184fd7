/*
 * Shows a vehicle's start and end points as two markers on a map and moves the camera so both are
 * in view. The four coordinate fields are filled from fragment arguments by a subclass before the
 * view exists. afterViews then starts the MapView and asks for the map asynchronously, and
 * onMapReady passes the map to getCoordinates, which places the markers and frames the camera. The
 * lifecycle overrides forward each fragment callback to the MapView, which needs them to render
 * and to release its resources.
 */
package com.ixralin.fragments;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ReportVehicleMovementMapFragment extends BaseMapFragmant implements OnMapReadyCallback {

    /**
     * These keys must match the strings the subclass's builder writes and its argument injection
     * reads, or the coordinates stay at 0.0.
     */
    public static final String ARG_START_LATITUDE = "extra_start_latitude";
    public static final String ARG_END_LATITUDE = "extra_end_latitude";
    public static final String ARG_START_LONGITUDE = "extra_start_longitude";
    public static final String ARG_END_LONGITUDE = "extra_end_longitude";

    private static final String TAG = "RprVhcMovMapFr";

    protected double mStartLatitude;
    protected double mEndLatitude;
    protected double mStartLongitude;
    protected double mEndLongitude;

    MapView mapView;


    protected void afterViews() {
        // The MapView must receive onCreate before getMapAsync; no saved map state is passed in,
        // so the map starts fresh each time the view is built.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
    }

    protected void clickBack() {
        mActivity.onBackPressed();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        getCoordinates(googleMap);
    }


    /**
     * Collects both points into one bounds box so the camera can fit them. For example, start
     * (40.1, 29.0) and end (40.3, 28.8) give a south-west corner of (40.1, 28.8) and a north-east
     * corner of (40.3, 29.0).
     */
    private void getCoordinates(GoogleMap mMap) {
        map = mMap;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng start = new LatLng(mStartLatitude, mStartLongitude);
        builder.include(start);
        LatLng end = new LatLng(mEndLatitude, mEndLongitude);
        builder.include(end);
        // The end marker is added first and the start marker second; both are default markers with
        // no title, so they look the same.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(mEndLatitude, mEndLongitude));
        map.addMarker(markerOptions);

        markerOptions = new MarkerOptions().position(new LatLng(mStartLatitude, mStartLongitude));
        map.addMarker(markerOptions);

        // A bounds camera update can throw if the map has no size yet. The catch then animates
        // over one second to a fixed position at zoom 5 and reports the exception to Crashlytics
        // instead of crashing.
        try {
            LatLngBounds bounds = builder.build();
            int padding = 100; // offset from edges of the map in pixels
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            map.moveCamera(cu);
        } catch (Exception e) {
            LatLng latLng = new LatLng(39.000000, 32.000000);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng).zoom(5).build();

            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1 * 1000, null);

            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * The MapView is paused, stopped and destroyed before the fragment's own callback, and started
     * and resumed after it, so the map's lifecycle stays nested inside the fragment's.
     */
    @Override
    public void onPause() {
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
