/*
 * startActivity puts the latitude, longitude and address into the Intent as text. onCreate parses
 * the coordinates with parseLatLng and closes the screen with a toast when they cannot be read;
 * otherwise it asks the MapView for its map, and onMapReady places the marker and the camera.
 * Every lifecycle callback is forwarded to the MapView, which it needs when used directly in an
 * activity. parseLatLng is package-private so StartEndLocationsMapActivity can reuse it.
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixralin.R;

/**
 * Shows one report location on the map: a marker titled with its address, with the camera on it.
 */
public class SingleLocationMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_ADDRESS = "address";

    /**
     * Google Maps zoom level; larger values give a closer view.
     */
    private static final float LOCATION_ZOOM = 15;

    private MapView mapView;

    private LatLng location;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);

        // Read first because it titles both the action bar and the marker; null leaves both
        // untitled.
        address = getIntent().getStringExtra(KEY_ADDRESS);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(address);
        }

        location = parseLatLng(getIntent().getStringExtra(KEY_LATITUDE), getIntent().getStringExtra(KEY_LONGITUDE));

        mapView = (MapView) findViewById(R.id.mapView);
        // Called before the early finish below, because onDestroy still runs after a finish in
        // onCreate and forwards to this MapView, which must already have been created.
        mapView.onCreate(savedInstanceState);

        // Without a readable coordinate there is nothing to show.
        if (location == null) {
            Toast.makeText(this, R.string.no_location_info, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // onMapReady reads location, which is known to be non-null once this line is reached.
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(location).title(address));
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(location).zoom(LOCATION_ZOOM).build()));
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
     * Report values are text; a decimal comma is accepted too. Returns null when either value is
     * missing, "-" or not a number.
     */
    static LatLng parseLatLng(String latitude, String longitude) {
        if (latitude == null || longitude == null) {
            return null;
        }
        try {
            // Example: " 41,0082 " is trimmed and becomes 41.0082, while "1.234,5" becomes
            // "1.234.5", which fails to parse and gives null. No range check is made here; LatLng
            // itself clamps the latitude and wraps the longitude.
            return new LatLng(Double.parseDouble(latitude.trim().replace(',', '.')),
                    Double.parseDouble(longitude.trim().replace(',', '.')));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Latitude and longitude are passed as the report shows them, as text.
     */
    public static void startActivity(Context context, String latitude, String longitude, String address) {
        // The coordinates travel as text, so parsing them and handling a failure both happen in
        // onCreate.
        Intent intent = new Intent(context, SingleLocationMapActivity.class);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_ADDRESS, address);
        context.startActivity(intent);
    }
}
