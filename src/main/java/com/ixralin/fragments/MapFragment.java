package com.ixralin.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.ixralin.R;
import com.ixralin.activities.AnimationFilterActivity_;
import com.ixralin.activities.MapSearchActivity;
import com.ixralin.enums.MapAnimationSpinnerPeriod;
import com.ixralin.eventbus.event.DetailSearchResultEvent;
import com.ixralin.eventbus.event.Events;
import com.ixralin.pojos.MapFastSearchResult;
import com.ixralin.pojos.MapLocation;
import com.ixralin.presenters.MapAnimationContract;
import com.ixralin.presenters.MapContract;
import com.ixralin.presenters.MapInfoViewContract;
import com.ixralin.presenters.impls.MapAnimationPresenterImpl;
import com.ixralin.presenters.impls.MapPresenterImpl;
import com.ixralin.socket.SocketDataConsumer;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;
import com.ixralin.views.NDSpinner;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.parceler.Parcels;

/**
 * The live fleet map ("Harita", the third tab of MainActivity): a marker per vehicle of the
 * selected scope, polled through MapPresenterImpl and moved by the socket. A marker tap opens the
 * vehicle card (MapInfoViewFragment, a child calling back through MapInfoViewContract.Parent),
 * whose playback runs here through MapAnimationPresenterImpl. The search icon opens
 * MapSearchActivity; its pick, and one of the detailed search (DetailSearchResultEvent), moves the
 * camera there. Map settings changes arrive as sticky events.
 */
public class MapFragment extends BaseMapFragmant implements
        MapContract.View, MapAnimationContract.View, MapInfoViewContract.Parent,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnCameraIdleListener {

    private static final int REQUEST_MAP_FAST_SEARCH = 1301;
    private static final long OPEN_SOCKET_DELAY = 10000;
    private static final int NEARBY_DISTANCE_KM = 100;
    /** MapPresenterImpl polls the locations again only while the zoom is above this. */
    private static final double LOCATION_POLLING_ZOOM_LIMIT = 13d;
    private static final Double ANIMATION_MARKER_LOWER_ZOOM_LIMIT = 11d;

    // views (bound by MapFragment_)
    ImageButton slideHandleButton;
    ImageView slideHandleButtonOpen;
    ListView animationListView;
    SlidingUpPanelLayout slidingUpPanelLayout;
    RelativeLayout animationpanel;
    RelativeLayout animationLayout;
    RelativeLayout animationLayoutCont;
    MapView mapView;
    RelativeLayout mainContent;
    NDSpinner timeFilter;
    ToggleButton playPauseBtn;
    Spinner animationSpeed;
    ImageView ivAnimationClose;
    FrameLayout flInfoView;
    FrameLayout flVehicleDetails;
    ImageView animation3D;

    /** Read by MapVehicleDetailsFragment, the panel that would sit in flVehicleDetails. */
    int mapViewHeight;

    private MapContract.Presenter mPresenter;
    public MapAnimationContract.Presenter mAnimationPresenter;
    private SocketDataConsumer mSocketDataConsumer;
    private final Handler mHandler = new Handler();

    private Boolean isSocketRefreshActive = false;
    private Boolean shouldReZoom = false;
    private double mLastIdleZoom = 0d;
    /** The vehicle whose card is open. */
    private Integer mSelectedMuId;
    /** The centre of the nearby filter while it is on. */
    private Location mNearbyCenter;
    /** A search result that came before the map was ready. */
    private MapFastSearchResult mPendingSearchResult;
    private TileOverlay mAddressOverlay;

    // playback
    DateTime startDateAnimation;
    DateTime endDateAnimation;
    int animationSpeedx = 1;
    Boolean isAnimationActive = false;
    Boolean isAnimation3DActive = false;
    Boolean isAnimationCustomFilterActive = false;
    /** The custom range screen was opened over a running playback. */
    private boolean mAwaitingCustomRange = false;

    /** Another company, fleet or group chosen in the left menu: its markers replace the old ones. */
    private final BroadcastReceiver mSelectedItemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (map == null || getIsAnimationActive()) {
                return;
            }
            hideInfoView();
            mNearbyCenter = null;
            // The socket registration belongs to the old scope's vehicles.
            closeSocket();
            startLocationUpdates(true);
        }
    };

    /* Lifecycle */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mSelectedItemReceiver,
                new IntentFilter("com.filoturk.action.selected_item_changed"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mSelectedItemReceiver);
        super.onDestroy();
    }

    protected void afterViews() {
        // The same presenter is kept in the base class (tiles) and here; it also holds the socket.
        super.mPresenter = mPresenter = new MapPresenterImpl(this, mActivity);
        mSocketDataConsumer = (SocketDataConsumer) mPresenter;
        mAnimationPresenter = new MapAnimationPresenterImpl(this, mActivity);

        mapView.onCreate(null);
        mapView.getMapAsync(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinertimefilter,
                getResources().getStringArray(R.array.map_spinner));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeFilter.setAdapter(adapter);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.spinertimefilter, new String[]{"1x", "2x", "3x"});
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        animationSpeed.setAdapter(adapter1);

        slidingUpPanelLayout.addPanelSlideListener(panelSlideListener);
        slideHandleButton.setOnClickListener(v -> slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED));
        slideHandleButtonOpen.setOnClickListener(v -> slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
        // The playback panel, its 3D button and the card stay hidden until asked for.
        hideAnimationList();
        animation3D.setVisibility(View.GONE);
        flInfoView.setVisibility(View.GONE);
        flVehicleDetails.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        mPresenter.getMapTileType();
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnCameraIdleListener(this);
        // The first load fits the camera to the markers, unless a search result came first.
        setShouldReZoom(mPendingSearchResult == null);
        if (mPendingSearchResult != null) {
            mPresenter.zoomToMapFastSearchResult(mPendingSearchResult);
            mPendingSearchResult = null;
        }
        if (isResumed()) {
            startLocationUpdates(getShouldReZoom());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        mAwaitingCustomRange = false;
        // Before the map is ready onMapReady starts the updates.
        if (map != null && !getIsAnimationActive()) {
            startLocationUpdates(getShouldReZoom());
        }
    }

    @Override
    public void onPause() {
        mapView.onPause();
        if (getIsAnimationActive() && !mAwaitingCustomRange) {
            mAnimationPresenter.closeAnimation(false);
            clearKeepScreenOn();
        }
        // Pending loads and the delayed socket open go first, so nothing reopens the socket.
        mPresenter.cancelLoadLocations();
        mPresenter.cancelOpenSocket();
        ProgressUtils.hideProgressIfNeeded();
        closeSocket();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        // A nearby request still waiting for its fix ends with the map.
        ((LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates((LocationListener) mPresenter);
        mapView.onDestroy();
        map = null;
        mAddressOverlay = null;
        super.onDestroyView();
    }

    /** The pick of MapSearchActivity, opened by mapSettingsClicked. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MAP_FAST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            zoomToSearchResult(Parcels.unwrap(data.getParcelableExtra(MapSearchActivity.MAP_FAST_SEARCH_RESULT_EXTRA)));
        }
    }

    private void startLocationUpdates(boolean fitMarkers) {
        mPresenter.loadLocationsImmediately(true, fitMarkers);
        mPresenter.cancelOpenSocket();
        mPresenter.openSocketDelayed(OPEN_SOCKET_DELAY);
    }

    private void closeSocket() {
        mPresenter.cancelOpenSocket();
        mSocketDataConsumer.socketMuUnregister();
    }

    /* Clicks (wired by MapFragment_) */

    void nearByVehiclesTextClicked() {
        toggleNearbyVehicles();
    }

    void nearByVehiclesImageClicked() {
        toggleNearbyVehicles();
    }

    /** Despite the name the map's search: MapSearchActivity also leads to the map settings. */
    void mapSettingsClicked() {
        if (map != null) {
            mPresenter.prepareIntentForMapSettings(map);
        }
    }

    void closeAnimationClick() {
        mAnimationPresenter.closeAnimation(true);
        clearKeepScreenOn();
    }

    void animation3DClick() {
        setIsAnimation3DActive(!getIsAnimation3DActive());
        animation3D.setBackground(mActivity.getDrawable(getIsAnimation3DActive() ? R.drawable.red_circle_shape : R.drawable.black_circle_shape));
    }

    void checkedChangePlayPauseToggleBtn(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            mAnimationPresenter.continueAnimation();
        } else {
            mAnimationPresenter.pauseAnimation();
        }
    }

    void animationSpeedItemSelected(boolean selected, int position) {
        if (selected) {
            // Positions 0, 1, 2 are the speeds 1x, 2x, 3x.
            animationSpeedx = position + 1;
        }
    }

    void timeFilterItemSelected(boolean selected, int position) {
        if (!selected) {
            return;
        }
        if (position == MapAnimationSpinnerPeriod.CUSTOM.getSpinnerPosition()) {
            // The range comes back as a sticky FilterAnimation.
            mAwaitingCustomRange = getIsAnimationActive();
            AnimationFilterActivity_.intent(mActivity).start();
        } else {
            MapAnimationSpinnerPeriod period = MapAnimationSpinnerPeriod.findBySpinnerPosition(position);
            long[] dates = CommonUtils.animationfilterDatas(period);
            startDateAnimation = new DateTime(dates[0]);
            endDateAnimation = new DateTime(dates[1]);
            // Reloaded only while the playback panel is shown.
            if (slidingUpPanelLayout.getPanelHeight() > 0 && mAnimationPresenter.getMuId() != null) {
                mAnimationPresenter.loadAnimationData(period, startDateAnimation, endDateAnimation);
            }
        }
    }

    /* Events */

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailSearchResultReceived(DetailSearchResultEvent detailSearchResultEvent) {
        EventBus.getDefault().removeStickyEvent(detailSearchResultEvent);
        zoomToSearchResult(detailSearchResultEvent.mapSearchResult);
    }

    /** The tile type or the traffic layer changed in the map settings. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMapViewUpdateTiles(Events.MapViewUpdateTilesEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (map != null) {
            mPresenter.getMapTileType();
        }
    }

    /** The marker tags changed in the map settings: the markers are drawn again. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onResetMarkers(Events.ResetMarkers event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (map != null && !getIsAnimationActive()) {
            mPresenter.loadLocationsImmediately(true, false);
        }
    }

    /** The address layer was switched on or off in the map settings. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateVectors(Events.UpdateVectors event) {
        EventBus.getDefault().removeStickyEvent(event);
        applyAddressLayer();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnimationTimeFilterReceived(Events.FilterAnimation filterAnimation) {
        // A range chosen for another map's playback is left to it.
        if (!getIsAnimationActive()) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(filterAnimation);
        startDateAnimation = filterAnimation.mStartDate;
        endDateAnimation = filterAnimation.mEndDate;
        mAnimationPresenter.loadAnimationData(MapAnimationSpinnerPeriod.CUSTOM, startDateAnimation, endDateAnimation);
    }

    /* MapContract.View */

    @Override
    public void applyMapTileType(int mapTileType) {
        super.applyMapTileType(mapTileType);
        // A cleared map loses the address layer too, so it is put back with the tiles.
        applyAddressLayer();
    }

    @Override
    public void onPresenterError() {
        if (isAdded()) {
            Toast.makeText(mActivity, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Boolean getSocketRefreshActive() {
        return isSocketRefreshActive;
    }

    /** MapPresenterImpl schedules the next poll itself when the socket moves a marker. */
    @Override
    public void setSocketRefreshActive(Boolean active, Boolean useDelayed) {
        isSocketRefreshActive = active;
    }

    @Override
    public void onGPSLocationProvided(Location location) {
        if (isAdded() && mNearbyCenter == null) {
            enterNearbyMode(location);
        }
    }

    @Override
    public void openMapSettings(Intent intent) {
        startActivityForResult(intent, REQUEST_MAP_FAST_SEARCH);
        mActivity.overridePendingTransition(R.anim.in_from_down, R.anim.animhold);
    }

    @Override
    public void onMapLocationsLoaded(ArrayList<MapLocation> mapLocations) {
        if (map == null || !isAdded() || getIsAnimationActive()) {
            return;
        }
        for (Marker marker : mPresenter.getMarkerList()) {
            marker.remove();
        }
        mPresenter.clearMarkerCollections();
        for (MapLocation mapLocation : mapLocations) {
            MarkerOptions markerOptions = mPresenter.createMarkerOptions(mapLocation, true);
            if (markerOptions != null) {
                Marker marker = map.addMarker(markerOptions);
                marker.setTag(mapLocation);
                mPresenter.addMarkerToCollections(marker);
            }
        }
        if (mNearbyCenter != null) {
            mPresenter.filterMarkersWithNearbyDistance(mNearbyCenter, null);
        }
        if (getShouldReZoom()) {
            setShouldReZoom(false);
            zoomToMarkers();
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public Boolean getShouldReZoom() {
        return shouldReZoom;
    }

    @Override
    public void setShouldReZoom(Boolean shouldReZoom) {
        this.shouldReZoom = shouldReZoom;
    }

    @Override
    public double getZoomLevel() {
        return map == null ? 0 : map.getCameraPosition().zoom;
    }

    @Override
    public void zoomToFastSearchCoords(LatLng position) {
        if (map == null) {
            return;
        }
        hideInfoView();
        // The next location load keeps this camera.
        setShouldReZoom(false);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(position).zoom(16f).build()), 1000, null);
    }

    private void zoomToSearchResult(MapFastSearchResult result) {
        if (map == null) {
            mPendingSearchResult = result;
            return;
        }
        if (getIsAnimationActive()) {
            closeAnimationClick();
        }
        mPresenter.zoomToMapFastSearchResult(result);
    }

    /* Map listeners */

    /** A vehicle's marker opens its card; false keeps the map's own handling (the title). */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!getIsAnimationActive() && marker.getTag() instanceof MapLocation && isAdded()) {
            MapLocation mapLocation = (MapLocation) marker.getTag();
            mSelectedMuId = mapLocation.muId;
            Fragment infoView = MapInfoViewFragment_.builder()
                    .muId(mapLocation.muId)
                    .latitude(marker.getPosition().latitude)
                    .longitude(marker.getPosition().longitude)
                    .build();
            getChildFragmentManager().beginTransaction().replace(R.id.flInfoView, infoView).commitAllowingStateLoss();
            flInfoView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {
        hideInfoView();
    }

    @Override
    public void onCameraIdle() {
        double zoom = getZoomLevel();
        if (getIsAnimationActive()) {
            // Playback markers show only above zoom 11, so a long track does not flood the map.
            if (zoom != mLastIdleZoom && zoom > ANIMATION_MARKER_LOWER_ZOOM_LIMIT) {
                mAnimationPresenter.sendAnimationMarkerList();
            } else if (zoom <= ANIMATION_MARKER_LOWER_ZOOM_LIMIT) {
                mAnimationPresenter.clearAnimationMarkerList();
            }
        } else if (zoom > LOCATION_POLLING_ZOOM_LIMIT && mLastIdleZoom <= LOCATION_POLLING_ZOOM_LIMIT && isResumed()) {
            // Polling stopped at the lower zoom; zooming in starts it again.
            mPresenter.loadLocationsImmediately(false, false);
        }
        mLastIdleZoom = zoom;
    }

    /* The card (MapInfoViewContract.Parent) */

    @Override
    public void hideInfoView() {
        if (isAdded()) {
            Fragment infoView = getChildFragmentManager().findFragmentById(R.id.flInfoView);
            if (infoView != null) {
                getChildFragmentManager().beginTransaction().remove(infoView).commitAllowingStateLoss();
            }
        }
        if (flInfoView != null) {
            flInfoView.setVisibility(View.GONE);
        }
        mSelectedMuId = null;
    }

    public void hideVehicleDetails() {
        flVehicleDetails.setVisibility(View.GONE);
    }

    /** The card has its final size: the camera centres on its vehicle. */
    @Override
    public void centerMarkerOnMap(View panel) {
        Marker marker = mSelectedMuId == null ? null : mPresenter.getMarkerHashMap().get(mSelectedMuId);
        if (map != null && marker != null) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(marker.getPosition()).zoom(map.getCameraPosition().zoom).build()), 500, null);
        }
    }

    @Override
    public void vehicleFindNearbyVehicle(Double latitude, Double longitude) {
        Location center = new Location("");
        center.setLatitude(latitude);
        center.setLongitude(longitude);
        enterNearbyMode(center);
    }

    /* Markers and nearby vehicles */

    private void zoomToMarkers() {
        ArrayList<Marker> markers = mPresenter.getMarkerList();
        if (markers.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100), 1000, null);
    }

    /** Shows only the vehicles within 100 km of the user (GPS through the presenter), or all again. */
    private void toggleNearbyVehicles() {
        if (map == null || getIsAnimationActive()) {
            return;
        }
        if (mNearbyCenter != null) {
            mNearbyCenter = null;
            setNearbyViewsSelected(false);
            mPresenter.loadLocationsImmediately(true, true);
            showToast(getString(R.string.map_nearby_vehicles_all));
            return;
        }
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showToast(getString(R.string.gps_disabled));
            return;
        }
        mPresenter.getUserLocation();
    }

    private void enterNearbyMode(Location center) {
        mNearbyCenter = center;
        hideInfoView();
        setNearbyViewsSelected(true);
        mPresenter.filterMarkersWithNearbyDistance(center, this::zoomToMarkers);
        showToast(getString(R.string.map_nearby_vehicles_shown, NEARBY_DISTANCE_KM));
    }

    private void setNearbyViewsSelected(boolean selected) {
        getView().findViewById(R.id.tvVehiclesNearby).setSelected(selected);
        getView().findViewById(R.id.ivVehiclesNearby).setSelected(selected);
    }

    /* Address layer */

    /**
     * Lays the address layer of the map options (Prefs: base url, server name, layer name) over
     * the map while the map settings have it on: 256 px WMS images in Web Mercator, one per tile.
     */
    private void applyAddressLayer() {
        if (mAddressOverlay != null) {
            mAddressOverlay.remove();
            mAddressOverlay = null;
        }
        String baseUrl = Prefs.getIxralinMapsBaseUrl(mActivity);
        String layerName = Prefs.getAddressLayerMapName(mActivity);
        if (map == null || !Prefs.getMapShowAddress(mActivity) || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(layerName)) {
            return;
        }
        String serviceUrl = baseUrl + "/" + Prefs.getIxralinMapsServerName(mActivity) + "/wms";
        mAddressOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(new UrlTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int zoom) {
                double half = 20037508.342789244d;
                double size = 2d * half / (1 << zoom);
                double minX = -half + x * size;
                double maxY = half - y * size;
                try {
                    return new URL(String.format(Locale.US, "%s?service=WMS&version=1.1.1&request=GetMap&layers=%s&styles="
                                    + "&srs=EPSG:3857&bbox=%f,%f,%f,%f&width=256&height=256&format=image/png&transparent=true",
                            serviceUrl, layerName, minX, maxY - size, minX + size, maxY));
                } catch (MalformedURLException e) {
                    return null;
                }
            }
        }));
    }

    /* Route playback from the card (MapAnimationContract.View) */

    @Override
    public void startAnimation(Integer muId) {
        // Resetting both spinners fires their handlers too: 1x and the last hour.
        animationSpeed.setSelection(0);
        timeFilter.setSelection(MapAnimationSpinnerPeriod.LAST_1_HOUR.getSpinnerPosition());
        endDateAnimation = DateTime.now();
        startDateAnimation = DateTime.now().minusHours(1);
        animationSpeedx = 1;
        mAnimationPresenter.setMuId(muId);
        mAnimationPresenter.loadAnimationData(MapAnimationSpinnerPeriod.LAST_1_HOUR, startDateAnimation, endDateAnimation);
    }

    private void clearKeepScreenOn() {
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public Boolean getIsAnimation3DActive() {
        return isAnimation3DActive;
    }

    @Override
    public void setIsAnimation3DActive(Boolean status) {
        isAnimation3DActive = status;
        if (!status) {
            // Flat and north up at once, keeping target and zoom.
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(map.getCameraPosition().target).zoom(map.getCameraPosition().zoom).build()), 500, null);
        }
    }

    @Override
    public Boolean getIsAnimationActive() {
        return isAnimationActive;
    }

    /**
     * Starting a playback (with refresh) stops polling and the socket; ending it clears the track
     * and, with refresh, brings the live markers back.
     */
    @Override
    public void setIsAnimationActive(Boolean status, Boolean isRefresh) {
        isAnimationActive = status;
        if (status) {
            if (isRefresh) {
                mPresenter.cancelLoadLocations();
                closeSocket();
            }
            hideInfoView();
            animation3D.setVisibility(View.VISIBLE);
        } else {
            clearMap(() -> mPresenter.getMapTileType());
            mPresenter.clearMarkerCollections();
            if (isRefresh && isResumed()) {
                startLocationUpdates(false);
            }
            animation3D.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationDataLoaded() {
        mAnimationPresenter.triggerShowAnimationList();
    }

    @Override
    public void onAnimationDataLoadError() {
        Toast.makeText(mActivity, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnimationListEmpty() {
        Toast.makeText(mActivity, getString(R.string.map_animation_no_result), Toast.LENGTH_SHORT).show();
    }

    @Override
    public ListView getAnimationListView() {
        return animationListView;
    }

    @Override
    public void showAnimationList() {
        playPauseBtn.setChecked(true);
        Resources r = getResources();
        // Collapsed, the panel shows the close button, the slide handle and one row.
        int panelHeight = r.getDimensionPixelSize(R.dimen.map_close_btn_size)
                + r.getDimensionPixelSize(R.dimen.map_slide_handle_btn_size)
                + r.getDimensionPixelSize(R.dimen.map_animation_item_size);
        animationLayout.setVisibility(View.VISIBLE);
        slidingUpPanelLayout.setPanelHeight(panelHeight);
        slidingUpPanelLayout.setParallaxOffset(panelHeight);
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        // The live markers make way for the track.
        clearMap(() -> mPresenter.getMapTileType());
        mPresenter.clearMarkerCollections();
    }

    @Override
    public void hideAnimationList() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingUpPanelLayout.setPanelHeight(0);
        animationLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationMarkerListCreated(ArrayList<MarkerOptions> animationMarkerList) {
        ArrayList<LatLng> latLngList = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MarkerOptions markerOptions : animationMarkerList) {
            builder.include(markerOptions.getPosition());
            latLngList.add(markerOptions.getPosition());
        }
        map.addPolyline(new PolylineOptions().addAll(latLngList));
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        showAnimationMarkerList(animationMarkerList);
        mAnimationPresenter.startAnimationRun();
        // The screen stays on during playback.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void showAnimationMarkerList(ArrayList<MarkerOptions> animationMarkerList) {
        ArrayList<Marker> animationMarkerOnMapList = new ArrayList<>();
        // Below the zoom limit none is added; onCameraIdle adds them later.
        if (getZoomLevel() > ANIMATION_MARKER_LOWER_ZOOM_LIMIT) {
            for (MarkerOptions markerOptions : animationMarkerList) {
                animationMarkerOnMapList.add(map.addMarker(markerOptions));
            }
        }
        mAnimationPresenter.saveAnimationMarkerOnMapList(animationMarkerOnMapList);
    }

    @Override
    public void hideAnimationMarkerList(ArrayList<Marker> animationMarkerList) {
        for (Marker marker : animationMarkerList) {
            marker.remove();
        }
    }

    /** In 3D the camera turns to the heading with a 45 degree tilt; else north up and flat. */
    @Override
    public Marker onCurrentAnimationMarker(MarkerOptions currentAnimationMarkerOptions, double bearing) {
        Marker currentAnimationMarker = map.addMarker(currentAnimationMarkerOptions);
        boolean threeD = getIsAnimation3DActive();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(currentAnimationMarkerOptions.getPosition())
                .bearing(threeD ? (float) bearing : 0)
                .tilt(threeD ? 45 : 0)
                .zoom(map.getCameraPosition().zoom)
                .build()), 500, null);
        return currentAnimationMarker;
    }

    @Override
    public Integer getAnimationSpeed() {
        return animationSpeedx;
    }

    @Override
    public Boolean getIsAnimationCustomFilterActive() {
        return isAnimationCustomFilterActive;
    }

    @Override
    public void setIsAnimationCustomFilterActive(Boolean customFilter) {
        isAnimationCustomFilterActive = customFilter;
    }

    /** Expanded: the row list and the "close" handle; collapsed: one row and the "open" handle. */
    private final SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            if (animationpanel == null || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                return;
            }
            boolean expanded = newState == SlidingUpPanelLayout.PanelState.EXPANDED;
            animationpanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
            slideHandleButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
            slideHandleButtonOpen.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    };
}
