/*
 * Shows a Google map and turns a tap into a position. afterViews creates the MapView and requests
 * the map asynchronously. onMapReady stores the map and attaches the click listener. onMapClick
 * posts the point with the current camera zoom on the default EventBus, then goes back. The
 * lifecycle overrides pass each host state on to the MapView.
 */
package com.ixralin.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.ixralin.eventbus.event.AddressBookItemPositionUpdated;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * The address-book form's address picker: the point tapped on the map, with the map's zoom, goes
 * to the form (AddressBookItemPositionUpdated), which then shows again.
 */
@EFragment
public class AddressBookAddNewAddressFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    @ViewById
    MapView mapView;

    private GoogleMap mMap;

    @AfterViews
    protected void afterViews() {
        // A null bundle means no saved map state is restored.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng point) {
        // mMap is set in onMapReady, which is also the only place the click listener is attached,
        // so it is not null when a click arrives.
        EventBus.getDefault().post(new AddressBookItemPositionUpdated(point.latitude, point.longitude, mMap.getCameraPosition().zoom));
        mActivity.onBackPressed();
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
    public void onPause() {
        // Pause and stop are passed to the MapView before super, while start and resume go after
        // super, mirroring the nesting of the lifecycle.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }
}
