/*
 * Works like SingleLocationMapActivity for a pair of points. startActivity packs two coordinate
 * pairs and two addresses as text, and onCreate parses both pairs with
 * SingleLocationMapActivity.parseLatLng, finishing with a toast unless both parse. onMapReady adds
 * the two markers and posts the camera move until after layout. The camera takes one of three
 * paths: a fixed zoom on one point when both ends are equal, bounds with padding when the map can
 * frame them, and the midpoint at fixed zoom when bounds framing throws.
 */
package com.ixralin.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixralin.R;

/**
 * Shows where a report row started and ended: one marker at each end, titled with its address,
 * and the camera framing both.
 */
public class StartEndLocationsMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String KEY_START_LATITUDE = "start_latitude";
    private static final String KEY_START_LONGITUDE = "start_longitude";
    private static final String KEY_END_LATITUDE = "end_latitude";
    private static final String KEY_END_LONGITUDE = "end_longitude";
    private static final String KEY_START_ADDRESS = "start_address";
    private static final String KEY_END_ADDRESS = "end_address";

    /** Offset of the framed markers from the map's edges, in pixels. */
    private static final int BOUNDS_PADDING = 100;
    /**
     * Used only when bounds cannot set the zoom, that is for equal ends or a map that has no size
     * yet.
     */
    private static final float LOCATION_ZOOM = 15;

    private MapView mapView;

    private LatLng start;
    private LatLng end;
    private String startAddress;
    private String endAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A fixed title, since the two addresses title the markers instead.
            getSupportActionBar().setTitle(R.string.start_end_locations);
        }

        Intent intent = getIntent();
        start = SingleLocationMapActivity.parseLatLng(intent.getStringExtra(KEY_START_LATITUDE), intent.getStringExtra(KEY_START_LONGITUDE));
        end = SingleLocationMapActivity.parseLatLng(intent.getStringExtra(KEY_END_LATITUDE), intent.getStringExtra(KEY_END_LONGITUDE));
        startAddress = intent.getStringExtra(KEY_START_ADDRESS);
        endAddress = intent.getStringExtra(KEY_END_ADDRESS);

        mapView = (MapView) findViewById(R.id.mapView);
        // Created before the early finish so that the onDestroy forwarding acts on a MapView that
        // has been created.
        mapView.onCreate(savedInstanceState);

        // Both ends are needed to show the pair.
        if (start == null || end == null) {
            Toast.makeText(this, R.string.no_location_info, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(start).title(startAddress));
        googleMap.addMarker(new MarkerOptions().position(end).title(endAddress));

        // Framing by bounds needs the map's size, so it waits for the view to be laid out.
        mapView.post(() -> {
            // LatLng.equals compares exact coordinates, so two ends a hair apart take the bounds
            // path, which then zooms in as far as the map allows.
            if (start.equals(end)) {
                // Bounds of a single point have no extent; centre on it instead.
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder().target(start).zoom(LOCATION_ZOOM).build()));
                return;
            }
            // Example: start (41.0, 29.0) and end (40.0, 30.0) give a south-west corner of (40.0,
            // 29.0) and a north-east corner of (41.0, 30.0); the fallback below centres on (40.5,
            // 29.5).
            LatLngBounds bounds = new LatLngBounds.Builder().include(start).include(end).build();
            try {
                // This form of newLatLngBounds, without a width and height, throws
                // IllegalStateException while the map view has no size, and post does not rule
                // that out.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING));
            } catch (IllegalStateException e) {
                // The map has no size yet: centre between the two ends instead.
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder().target(bounds.getCenter()).zoom(LOCATION_ZOOM).build()));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView is paused before the activity, the reverse of the order used in onStart and
        // onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Replaces the default exit animation with a slide to the right.
            overridePendingTransition(0, R.anim.out_to_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Coordinates are passed as the report shows them, as text; the addresses title the markers.
     */
    public static void startActivity(Context context, String startLatitude, String startLongitude,
                                     String endLatitude, String endLongitude,
                                     String startAddress, String endAddress) {
        // Null addresses are allowed; only the four coordinate strings decide whether the screen
        // stays open.
        Intent intent = new Intent(context, StartEndLocationsMapActivity.class);
        intent.putExtra(KEY_START_LATITUDE, startLatitude);
        intent.putExtra(KEY_START_LONGITUDE, startLongitude);
        intent.putExtra(KEY_END_LATITUDE, endLatitude);
        intent.putExtra(KEY_END_LONGITUDE, endLongitude);
        intent.putExtra(KEY_START_ADDRESS, startAddress);
        intent.putExtra(KEY_END_ADDRESS, endAddress);
        context.startActivity(intent);
    }
}
