/*
 * Map screen for one pin. onCreate checks the intent for both coordinates, inflates the layout and
 * asks the MapView for its map; onMapReady then places the marker and the camera. The activity
 * forwards start, resume, pause, stop and destroy to the MapView. On the way up it calls the
 * MapView after super, and on the way down before super.
 */
package com.ixralin.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixralin.R;
import com.ixralin.utils.VisibilityManager;

/**
 * Shows one shared position: a map with a single pin at the latitude and longitude of a
 * "/tracking/map?latitude=..&longitude=.." link, with the camera on the pin. LoginFragment reads
 * the link and starts MapPinActivity_ with the two values as double extras.
 */
public class MapPinActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = "MapPinActivity";

    public static final String LATITUDE_EXTRA = "latitudeValue";
    public static final String LONGITUDE_EXTRA = "longitudeValue";

    /**
     * Camera zoom level used when centring on the pin.
     */
    private static final float PIN_ZOOM = 15f;

    /**
     * Stays null when onCreate finishes early, and onDestroy still runs then, which is why every
     * lifecycle forward tests it.
     */
    MapView mapView;

    protected LatLng mPinPosition;
    protected GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without both values there is nothing to show, so the screen closes at once.
        if (!getIntent().hasExtra(LATITUDE_EXTRA) || !getIntent().hasExtra(LONGITUDE_EXTRA)) {
            Log.d(TAG, "no position in the intent");
            finish();
            return;
        }
        // hasExtra was checked above, so the 0 defaults apply only when a key holds a value of
        // another type.
        mPinPosition = new LatLng(getIntent().getDoubleExtra(LATITUDE_EXTRA, 0d),
                getIntent().getDoubleExtra(LONGITUDE_EXTRA, 0d));

        setContentView(R.layout.activity_map_pin);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView gets onCreate before getMapAsync; the other lifecycle calls below mirror the
        // activity's own.
        mapView.onCreate(null);
        // onMapReady may come after onCreate returns; mPinPosition is already set by then.
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Only one marker is ever added, because getMapAsync is requested once per onCreate.
        map.addMarker(new MarkerOptions().position(mPinPosition));
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(mPinPosition)
                .zoom(PIN_ZOOM)
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set on resume and cleared in onPause, so it covers the time this screen is
        // in the foreground.
        VisibilityManager.setIsVisible(true);
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        VisibilityManager.setIsVisible(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
