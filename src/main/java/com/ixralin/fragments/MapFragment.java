package com.ixralin.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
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
import com.ixralin.utils.ConstantUtils;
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
 * The live fleet map ("Harita", the third tab of MainActivity). It shows a marker per vehicle of
 * the selected company, fleet or group, polled through MapPresenterImpl and moved by the socket.
 * A marker tap opens the vehicle card (MapInfoViewFragment) and its info window the details panel
 * (MapVehicleDetailsFragment); both are child fragments and call back through
 * MapInfoViewContract.Parent. The card can start a route playback, shown in the sliding panel and
 * run by MapAnimationPresenterImpl. The search icon opens MapSearchActivity, whose pick (and a pick
 * of the detailed search, posted as DetailSearchResultEvent) moves the camera there.
 */
public class MapFragment extends BaseMapFragmant implements
        MapContract.View, MapAnimationContract.View, MapInfoViewContract.Parent,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener {

    private static final String TAG = "MapFragment";

    private static final int REQUEST_MAP_FAST_SEARCH = 1301;

    /** Same first camera as the vehicle map: the middle of Turkey, zoomed out to the country. */
    private static final LatLng DEFAULT_MAP_CENTER = new LatLng(39.90d, 32.80d);
    private static final float DEFAULT_MAP_ZOOM = 6f;
    private static final float SINGLE_MARKER_ZOOM = 15f;
    private static final float FAST_SEARCH_ZOOM = 16f;
    private static final float NEARBY_EMPTY_ZOOM = 9f;
    private static final int MARKER_BOUNDS_PADDING = 100;
    private static final long OPEN_SOCKET_DELAY = 10000;

    /** MapPresenterImpl re-polls the locations only while the zoom is above this level. */
    private static final double LOCATION_POLLING_ZOOM_LIMIT = 13d;
    private static final Double ANIMATION_MARKER_LOWER_ZOOM_LIMIT = 11d;

    /** The radius MapPresenterImpl.filterMarkersWithNearbyDistance keeps markers within. */
    private static final int NEARBY_DISTANCE_KM = 100;

    private static final String ACTION_SELECTED_ITEM_CHANGED = "com.filoturk.action.selected_item_changed";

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

    /** Height of the map view in pixels, kept up to date on layout; the details panel sizes itself by it. */
    int mapViewHeight;

    private MapContract.Presenter mPresenter;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public MapAnimationContract.Presenter mAnimationPresenter;
    private SocketDataConsumer mSocketDataConsumer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocalBroadcastManager mLocalBroadcastManager;

    private Boolean isSocketRefreshActive = false;
    private Boolean shouldReZoom = false;
    private boolean mLoadErrorShown = false;
    private double mLastIdleZoom = 0d;

    // the vehicle whose card or details panel is open
    private Marker mSelectedMarker;
    private Integer mSelectedMuId;

    // nearby vehicles: the centre while the filter is on, and whether a GPS fix is awaited for it
    private Location mNearbyCenter;
    private boolean mNearbyRequested = false;
    private View mNearbyText;
    private View mNearbyImage;

    // a search result that arrived before the map was ready
    private MapFastSearchResult mPendingSearchResult;

    private TileOverlay mAddressOverlay;

    // playback
    DateTime startDateAnimation;
    DateTime endDateAnimation;
    int animationSpeedx = 1;
    Boolean isAnimationActive = false;
    Boolean isAnimation3DActive = false;
    Boolean isAnimationCustomFilterActive = false;
    /** Set while AnimationFilterActivity, opened from this map, is choosing a range. */
    private boolean mWaitingForAnimationFilter = false;

    /**
     * A new company, fleet or group chosen in the left menu: the markers of the new scope replace
     * the old ones and the camera fits them.
     */
    private final BroadcastReceiver mSelectedItemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSelectedItemChanged();
        }
    };

    /* Lifecycle */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager.registerReceiver(mSelectedItemReceiver, new IntentFilter(ACTION_SELECTED_ITEM_CHANGED));
    }

    @Override
    public void onDestroy() {
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mSelectedItemReceiver);
        }
        super.onDestroy();
    }

    protected void afterViews() {
        Log.d(TAG, "inside afterViews");
        // The same presenter is kept in the base class (tiles) and here; it also holds the socket.
        super.mPresenter = mPresenter = new MapPresenterImpl(this, mActivity);
        mSocketDataConsumer = (SocketDataConsumer) mPresenter;
        mAnimationPresenter = new MapAnimationPresenterImpl(this, mActivity);

        // The MapView lifecycle calls here and in onStart, onResume, onPause, onStop and
        // onDestroyView mirror the fragment's own.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
        mapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mapViewHeight = bottom - top;
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinertimefilter,
                getResources().getStringArray(R.array.map_spinner));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeFilter.setAdapter(adapter);

        String[] animationSpeedRates = new String[]{"1x", "2x", "3x"};
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.spinertimefilter, animationSpeedRates);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        animationSpeed.setAdapter(adapter1);

        slidingUpPanelLayout.addPanelSlideListener(panelSlideListener);
        if (slideHandleButton != null) {
            slideHandleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            });
        }
        if (slideHandleButtonOpen != null) {
            slideHandleButtonOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            });
        }

        // The playback panel, its 3D button and both vehicle panels stay hidden until asked for.
        hideAnimationList();
        animation3D.setVisibility(View.GONE);
        flInfoView.setVisibility(View.GONE);
        flVehicleDetails.setVisibility(View.GONE);

        View root = getView();
        if (root != null) {
            mNearbyText = root.findViewById(R.id.tvVehiclesNearby);
            mNearbyImage = root.findViewById(R.id.ivVehiclesNearby);
        }
        setNearbyViewsSelected(mNearbyCenter != null);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "inside onMapReady");
        map = googleMap;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(DEFAULT_MAP_CENTER)
                .zoom(DEFAULT_MAP_ZOOM)
                .build()));
        mPresenter.getMapTileType();
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnCameraIdleListener(this);

        // A search result that came first wins over fitting the camera to the loaded markers.
        boolean fitMarkers = true;
        if (mPendingSearchResult != null) {
            MapFastSearchResult searchResult = mPendingSearchResult;
            mPendingSearchResult = null;
            mPresenter.zoomToMapFastSearchResult(searchResult);
            fitMarkers = false;
        }
        if (isResumed()) {
            startLocationUpdates(fitMarkers);
        } else {
            // onResume starts the updates; the first load still fits the camera to the markers.
            setShouldReZoom(fitMarkers);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Before the map is ready onMapReady starts the updates itself.
        if (map != null && !getIsAnimationActive()) {
            startLocationUpdates(false);
        }
    }

    @Override
    public void onPause() {
        mapView.onPause();
        if (getIsAnimationActive()) {
            mAnimationPresenter.closeAnimation(false);
            clearKeepScreenOn();
        }
        Log.d(TAG, "in onPause");
        // Pending loads and the delayed socket open go first, so nothing reopens the socket after
        // it is closed here.
        mPresenter.cancelLoadLocations();
        mPresenter.cancelOpenSocket();
        mNearbyRequested = false;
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
        mapView.onDestroy();
        map = null;
        mAddressOverlay = null;
        super.onDestroyView();
    }

    /**
     * The pick of MapSearchActivity (opened through mapSettingsClicked): the camera moves to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MAP_FAST_SEARCH || resultCode != Activity.RESULT_OK || data == null
                || !data.hasExtra(MapSearchActivity.MAP_FAST_SEARCH_RESULT_EXTRA)) {
            return;
        }
        MapFastSearchResult result = Parcels.unwrap(data.getParcelableExtra(MapSearchActivity.MAP_FAST_SEARCH_RESULT_EXTRA));
        Log.d(TAG, "fast search result: " + result);
        zoomToSearchResult(result);
    }

    private void startLocationUpdates(boolean fitMarkers) {
        mPresenter.loadLocationsImmediately(true, fitMarkers);
        mPresenter.cancelOpenSocket();
        mPresenter.openSocketDelayed(OPEN_SOCKET_DELAY);
    }

    private void closeSocket() {
        mSocketDataConsumer.socketMuUnregister();
    }

    /* Clicks (wired by MapFragment_) */

    void nearByVehiclesTextClicked() {
        toggleNearbyVehicles();
    }

    void nearByVehiclesImageClicked() {
        toggleNearbyVehicles();
    }

    /**
     * Despite the name this is the map's search icon: MapSearchActivity offers the fast search
     * plus the detailed search and the map settings.
     */
    void mapSettingsClicked() {
        if (map == null) {
            return;
        }
        mPresenter.prepareIntentForMapSettings(map);
    }

    void closeAnimationClick() {
        mAnimationPresenter.closeAnimation(true);
        clearKeepScreenOn();
    }

    void animation3DClick() {
        setIsAnimation3DActive(!getIsAnimation3DActive());
        if (getIsAnimation3DActive())
            animation3D.setBackground(mActivity.getDrawable(R.drawable.red_circle_shape));
        else
            animation3D.setBackground(mActivity.getDrawable(R.drawable.black_circle_shape));
    }

    void checkedChangePlayPauseToggleBtn(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            mAnimationPresenter.continueAnimation();
        } else {
            mAnimationPresenter.pauseAnimation();
        }
    }

    void animationSpeedItemSelected(boolean selected, int position) {
        if (!selected) {
            return;
        }
        // Positions 0, 1, 2 are the speeds 1x, 2x, 3x.
        animationSpeedx = position + 1;
    }

    void timeFilterItemSelected(boolean selected, int position) {
        if (!selected) {
            return;
        }
        Log.d(TAG, "Animation Time Filter Selected");
        if (position == MapAnimationSpinnerPeriod.CUSTOM.getSpinnerPosition()) {
            // The range comes back as a sticky FilterAnimation when this map is shown again.
            mWaitingForAnimationFilter = true;
            AnimationFilterActivity_.intent(mActivity).start();
        } else {
            MapAnimationSpinnerPeriod mapAnimationSpinnerPeriod = MapAnimationSpinnerPeriod.findBySpinnerPosition(position);
            long[] dates = CommonUtils.animationfilterDatas(mapAnimationSpinnerPeriod);
            startDateAnimation = new DateTime(dates[0]);
            endDateAnimation = new DateTime(dates[1]);
            // Reloaded only while the playback panel is shown.
            if (slidingUpPanelLayout.getPanelHeight() > 0 && mAnimationPresenter.getMuId() != null) {
                mAnimationPresenter.loadAnimationData(mapAnimationSpinnerPeriod, startDateAnimation, endDateAnimation);
            }
        }
    }

    /* Events */

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailSearchResultReceived(DetailSearchResultEvent detailSearchResultEvent) {
        EventBus.getDefault().removeStickyEvent(detailSearchResultEvent);
        zoomToSearchResult(detailSearchResultEvent.mapSearchResult);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMapViewUpdateTiles(Events.MapViewUpdateTilesEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (map != null) {
            mPresenter.getMapTileType();
        }
    }

    /**
     * The marker tag settings changed: the markers are drawn again with the new labels.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onResetMarkers(Events.ResetMarkers event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (map != null && !getIsAnimationActive()) {
            mPresenter.loadLocationsImmediately(true, false);
        }
    }

    /**
     * The address layer was switched on or off in the map settings.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateVectors(Events.UpdateVectors event) {
        EventBus.getDefault().removeStickyEvent(event);
        applyAddressLayer();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnimationTimeFilterReceived(Events.FilterAnimation filterAnimation) {
        // Only a range asked for by this map is taken; one chosen for another map is left to it.
        if (!mWaitingForAnimationFilter) {
            return;
        }
        mWaitingForAnimationFilter = false;
        EventBus.getDefault().removeStickyEvent(filterAnimation);
        if (mAnimationPresenter.getMuId() == null) {
            return;
        }
        startDateAnimation = filterAnimation.mStartDate;
        endDateAnimation = filterAnimation.mEndDate;
        mAnimationPresenter.loadAnimationData(MapAnimationSpinnerPeriod.CUSTOM, startDateAnimation, endDateAnimation);
        Log.d(TAG, "Animation Time Filter Received");
    }

    private void onSelectedItemChanged() {
        if (mPresenter == null || map == null || getIsAnimationActive()) {
            return;
        }
        hideInfoView();
        hideVehicleDetails();
        mNearbyCenter = null;
        setNearbyViewsSelected(false);
        // The socket registration belongs to the old scope's vehicles, so it is dropped and made
        // again after the new markers are in.
        mPresenter.cancelOpenSocket();
        closeSocket();
        if (isResumed()) {
            startLocationUpdates(true);
        } else {
            setShouldReZoom(true);
        }
    }

    /* MapContract.View */

    @Override
    public void applyMapTileType(int mapTileType) {
        super.applyMapTileType(mapTileType);
        // Clearing the map also removes the address layer, so it is put back with the tiles.
        applyAddressLayer();
    }

    @Override
    public void onPresenterError() {
        Log.d(TAG, "map locations could not be loaded");
        // Polling goes on, so the message is shown once until a load succeeds again.
        if (!mLoadErrorShown && isAdded()) {
            mLoadErrorShown = true;
            Toast.makeText(mActivity, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Boolean getSocketRefreshActive() {
        return isSocketRefreshActive;
    }

    /**
     * While the socket moves the markers, polling waits; when it stops doing so, polling starts
     * again, at once or after one display interval.
     */
    @Override
    public void setSocketRefreshActive(Boolean active, Boolean useDelayed) {
        boolean wasActive = isSocketRefreshActive;
        isSocketRefreshActive = active;
        if (wasActive && !active && map != null && isResumed() && !getIsAnimationActive()) {
            if (useDelayed) {
                mPresenter.loadLocationsDelayed(ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL);
            } else {
                mPresenter.loadLocationsImmediately(false, false);
            }
        }
    }

    @Override
    public void onGPSLocationProvided(Location location) {
        if (!mNearbyRequested || !isAdded()) {
            return;
        }
        mNearbyRequested = false;
        enterNearbyMode(location);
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
        mLoadErrorShown = false;
        removeVehicleMarkers();
        if (mapLocations != null) {
            for (MapLocation mapLocation : mapLocations) {
                if (mapLocation == null || mapLocation.latitude == null || mapLocation.longitude == null) {
                    continue;
                }
                MarkerOptions markerOptions = mPresenter.createMarkerOptions(mapLocation, true);
                if (markerOptions == null) {
                    continue;
                }
                Marker marker = map.addMarker(markerOptions);
                marker.setTag(mapLocation);
                mPresenter.addMarkerToCollections(marker);
            }
        }
        if (mNearbyCenter != null) {
            mPresenter.filterMarkersWithNearbyDistance(mNearbyCenter, null);
        }
        // The open card or panel follows its vehicle to the new marker.
        if (mSelectedMuId != null) {
            mSelectedMarker = mPresenter.getMarkerHashMap().get(mSelectedMuId);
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
        if (map == null) {
            return 0;
        } else {
            return map.getCameraPosition().zoom;
        }
    }

    @Override
    public void zoomToFastSearchCoords(LatLng position) {
        if (map == null) {
            return;
        }
        hideInfoView();
        hideVehicleDetails();
        // The next location load keeps this camera instead of fitting all markers.
        setShouldReZoom(false);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(FAST_SEARCH_ZOOM)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
    }

    private void zoomToSearchResult(MapFastSearchResult result) {
        if (result == null) {
            return;
        }
        if (map == null || mPresenter == null) {
            mPendingSearchResult = result;
            return;
        }
        if (getIsAnimationActive()) {
            mAnimationPresenter.closeAnimation(true);
            clearKeepScreenOn();
        }
        mPresenter.zoomToMapFastSearchResult(result);
    }

    /* Map listeners */

    /**
     * A vehicle marker opens its card. Returning false keeps the map's own handling too, which
     * shows the plate in the marker's info window; a tap on that opens the details panel.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (getIsAnimationActive() || !(marker.getTag() instanceof MapLocation)) {
            return false;
        }
        showInfoView(marker, (MapLocation) marker.getTag());
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (getIsAnimationActive() || !(marker.getTag() instanceof MapLocation)) {
            return;
        }
        showVehicleDetails(marker, (MapLocation) marker.getTag());
    }

    @Override
    public void onMapClick(LatLng point) {
        hideInfoView();
        hideVehicleDetails();
    }

    @Override
    public void onCameraIdle() {
        double zoom = getZoomLevel();
        if (getIsAnimationActive()) {
            // Playback markers are shown only above zoom 11, so a long track does not flood the
            // map when zoomed out.
            if (zoom != mLastIdleZoom && zoom > ANIMATION_MARKER_LOWER_ZOOM_LIMIT) {
                mAnimationPresenter.sendAnimationMarkerList();
            } else if (zoom <= ANIMATION_MARKER_LOWER_ZOOM_LIMIT) {
                mAnimationPresenter.clearAnimationMarkerList();
            }
        } else if (zoom > LOCATION_POLLING_ZOOM_LIMIT && mLastIdleZoom <= LOCATION_POLLING_ZOOM_LIMIT && isResumed()) {
            // The presenter stops polling at low zoom; zooming back in starts it again.
            mPresenter.loadLocationsImmediately(false, false);
        }
        mLastIdleZoom = zoom;
    }

    /* Vehicle card and details panel (MapInfoViewContract.Parent) */

    private void showInfoView(Marker marker, MapLocation mapLocation) {
        if (!isAdded()) {
            return;
        }
        hideVehicleDetails();
        mSelectedMarker = marker;
        mSelectedMuId = mapLocation.muId;
        LatLng position = marker.getPosition();
        Fragment infoView = MapInfoViewFragment_.builder()
                .muId(mapLocation.muId)
                .latitude(position.latitude)
                .longitude(position.longitude)
                .build();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flInfoView, infoView)
                .commitAllowingStateLoss();
        flInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInfoView() {
        removeChildFragment(R.id.flInfoView);
        if (flInfoView != null) {
            flInfoView.setVisibility(View.GONE);
        }
        mSelectedMarker = null;
        mSelectedMuId = null;
    }

    private void showVehicleDetails(Marker marker, MapLocation mapLocation) {
        if (!isAdded()) {
            return;
        }
        hideInfoView();
        mSelectedMarker = marker;
        mSelectedMuId = mapLocation.muId;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flVehicleDetails, MapVehicleDetailsFragment_.builder().build())
                .commitAllowingStateLoss();
        flVehicleDetails.setVisibility(View.VISIBLE);
    }

    public void hideVehicleDetails() {
        removeChildFragment(R.id.flVehicleDetails);
        if (flVehicleDetails != null) {
            flVehicleDetails.setVisibility(View.GONE);
        }
        mSelectedMarker = null;
        mSelectedMuId = null;
    }

    private void removeChildFragment(int containerId) {
        if (!isAdded()) {
            return;
        }
        Fragment child = getChildFragmentManager().findFragmentById(containerId);
        if (child != null) {
            getChildFragmentManager().beginTransaction().remove(child).commitAllowingStateLoss();
        }
    }

    /**
     * Moves the camera so that the selected vehicle sits in the middle of the part of the map the
     * given panel leaves free (above it when the panel is in the lower half, below it otherwise).
     * Runs after the panel's next layout, so its final size is used.
     */
    @Override
    public void centerMarkerOnMap(final View panel) {
        if (map == null || mSelectedMarker == null || panel == null) {
            return;
        }
        final Marker marker = mSelectedMarker;
        panel.post(new Runnable() {
            @Override
            public void run() {
                centerMarkerBesidePanel(marker, panel);
            }
        });
    }

    private void centerMarkerBesidePanel(Marker marker, View panel) {
        if (map == null || mapView == null || !isAdded()) {
            return;
        }
        int mapHeight = mapView.getHeight() > 0 ? mapView.getHeight() : mapViewHeight;
        if (mapHeight <= 0) {
            return;
        }
        int[] mapLocation = new int[2];
        int[] panelLocation = new int[2];
        mapView.getLocationOnScreen(mapLocation);
        panel.getLocationOnScreen(panelLocation);
        int panelTop = panelLocation[1] - mapLocation[1];
        int panelBottom = panelTop + panel.getHeight();
        int freeTop;
        int freeBottom;
        if (panelTop + panel.getHeight() / 2 >= mapHeight / 2) {
            freeTop = 0;
            freeBottom = Math.max(0, Math.min(panelTop, mapHeight));
        } else {
            freeTop = Math.max(0, Math.min(panelBottom, mapHeight));
            freeBottom = mapHeight;
        }
        if (freeBottom <= freeTop) {
            return;
        }
        // The camera target shows at the map's middle; it is moved by the distance between that
        // middle and the middle of the free part.
        double shiftPx = mapHeight / 2d - (freeTop + freeBottom) / 2d;
        float zoom = map.getCameraPosition().zoom;
        LatLng markerPosition = marker.getPosition();
        LatLng target = new LatLng(shiftLatitude(markerPosition.latitude, shiftPx, zoom), markerPosition.longitude);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(target)
                .zoom(zoom)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);
    }

    /**
     * The latitude shiftPx screen pixels south (north when negative) of the given one, on the Web
     * Mercator map at this zoom (a 256 dp wide world at zoom 0).
     */
    private double shiftLatitude(double latitude, double shiftPx, float zoom) {
        double worldSize = 256d * getResources().getDisplayMetrics().density * Math.pow(2d, zoom);
        double sinLat = Math.sin(Math.toRadians(Math.max(-85d, Math.min(85d, latitude))));
        double y = (0.5d - Math.log((1d + sinLat) / (1d - sinLat)) / (4d * Math.PI)) * worldSize;
        double shiftedY = y + shiftPx;
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1d - 2d * shiftedY / worldSize))));
    }

    @Override
    public void vehicleFindNearbyVehicle(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) {
            return;
        }
        Location center = new Location("");
        center.setLatitude(latitude);
        center.setLongitude(longitude);
        enterNearbyMode(center);
    }

    /* Markers and nearby vehicles */

    private void removeVehicleMarkers() {
        for (Marker marker : new ArrayList<>(mPresenter.getMarkerList())) {
            marker.remove();
        }
        mPresenter.clearMarkerCollections();
    }

    private void zoomToMarkers() {
        if (map == null) {
            return;
        }
        ArrayList<Marker> markers = mPresenter.getMarkerList();
        if (markers == null || markers.isEmpty()) {
            return;
        }
        if (markers.size() == 1) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(markers.get(0).getPosition())
                    .zoom(SINGLE_MARKER_ZOOM)
                    .build()), 1000, null);
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        try {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), MARKER_BOUNDS_PADDING), 1000, null);
        } catch (Exception ex) {
            // A map that has no size yet cannot fit bounds; its middle goes to the markers' centre.
            Log.e(TAG, ex.toString());
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(builder.build().getCenter())
                    .zoom(map.getCameraPosition().zoom)
                    .build()));
        }
    }

    /**
     * Shows only the vehicles within NEARBY_DISTANCE_KM of the user, or, when that filter is on,
     * all of them again. The user's position comes from GPS through the presenter.
     */
    private void toggleNearbyVehicles() {
        if (map == null || getIsAnimationActive()) {
            return;
        }
        if (mNearbyCenter != null) {
            exitNearbyMode();
            return;
        }
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showToast(getString(R.string.gps_disabled));
            return;
        }
        mNearbyRequested = true;
        mPresenter.getUserLocation();
    }

    private void enterNearbyMode(final Location center) {
        if (map == null) {
            return;
        }
        mNearbyCenter = center;
        hideInfoView();
        hideVehicleDetails();
        setNearbyViewsSelected(true);
        mPresenter.filterMarkersWithNearbyDistance(center, new Runnable() {
            @Override
            public void run() {
                if (mPresenter.getMarkerList().isEmpty()) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(center.getLatitude(), center.getLongitude()))
                            .zoom(NEARBY_EMPTY_ZOOM)
                            .build()), 1000, null);
                } else {
                    zoomToMarkers();
                }
            }
        });
        showToast(getString(R.string.map_nearby_vehicles_shown, NEARBY_DISTANCE_KM));
    }

    private void exitNearbyMode() {
        mNearbyCenter = null;
        setNearbyViewsSelected(false);
        mPresenter.loadLocationsImmediately(true, true);
        showToast(getString(R.string.map_nearby_vehicles_all));
    }

    private void setNearbyViewsSelected(boolean selected) {
        if (mNearbyText != null) {
            mNearbyText.setSelected(selected);
        }
        if (mNearbyImage != null) {
            mNearbyImage.setSelected(selected);
        }
    }

    /* Address layer */

    /**
     * Lays the address layer (Prefs: map base url, server name and layer name, loaded from
     * /map/options) over the map while the map settings have it switched on.
     */
    private void applyAddressLayer() {
        if (map == null || mActivity == null) {
            return;
        }
        if (mAddressOverlay != null) {
            mAddressOverlay.remove();
            mAddressOverlay = null;
        }
        if (!Prefs.getMapShowAddress(mActivity)) {
            return;
        }
        String baseUrl = Prefs.getIxralinMapsBaseUrl(mActivity);
        String layerName = Prefs.getAddressLayerMapName(mActivity);
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(layerName)) {
            Log.d(TAG, "no address layer in the map options");
            return;
        }
        mAddressOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(
                new AddressLayerTileProvider(baseUrl, Prefs.getIxralinMapsServerName(mActivity), layerName)));
    }

    /**
     * Asks the map server for 256 px transparent images of the address layer, one per tile, with a
     * WMS GetMap request in Web Mercator (EPSG:3857) whose box is the tile's.
     */
    private static class AddressLayerTileProvider extends UrlTileProvider {
        private static final double WORLD_HALF_SIZE_METERS = 20037508.342789244d;
        private final String mServiceUrl;
        private final String mLayerName;

        AddressLayerTileProvider(String baseUrl, String serverName, String layerName) {
            super(256, 256);
            String url = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            if (!TextUtils.isEmpty(serverName)) {
                url = url + "/" + serverName;
            }
            mServiceUrl = url + "/wms";
            mLayerName = layerName;
        }

        @Override
        public URL getTileUrl(int x, int y, int zoom) {
            if (zoom < 0 || zoom > 19) {
                return null;
            }
            double tileSize = 2d * WORLD_HALF_SIZE_METERS / (1 << zoom);
            double minX = -WORLD_HALF_SIZE_METERS + x * tileSize;
            double maxY = WORLD_HALF_SIZE_METERS - y * tileSize;
            String url = String.format(Locale.US,
                    "%s?service=WMS&version=1.1.1&request=GetMap&layers=%s&styles=&srs=EPSG:3857"
                            + "&bbox=%f,%f,%f,%f&width=256&height=256&format=image/png&transparent=true",
                    mServiceUrl, mLayerName, minX, maxY - tileSize, minX + tileSize, maxY);
            try {
                return new URL(url);
            } catch (MalformedURLException e) {
                Log.e(TAG, e.toString());
                return null;
            }
        }
    }

    /* Route playback (MapAnimationContract.View) */

    /**
     * Called by the vehicle card: plays the last hour of the vehicle's route.
     */
    @Override
    public void startAnimation(Integer muId) {
        Log.d(TAG, "inside startAnimation with muId: " + muId);
        if (muId == null) {
            return;
        }
        // Resetting both spinners also fires their handlers, so the speed and the time filter are
        // back to 1x and the last hour before the load below.
        animationSpeed.setSelection(0);
        timeFilter.setSelection(MapAnimationSpinnerPeriod.LAST_1_HOUR.getSpinnerPosition());
        setDefaultAnimationData();
        MapAnimationSpinnerPeriod mapAnimationSpinnerPeriod = MapAnimationSpinnerPeriod.findBySpinnerPosition(timeFilter.getSelectedItemPosition());
        mAnimationPresenter.setMuId(muId);
        mAnimationPresenter.loadAnimationData(mapAnimationSpinnerPeriod, startDateAnimation, endDateAnimation);
    }

    private void setDefaultAnimationData() {
        endDateAnimation = DateTime.now();
        startDateAnimation = DateTime.now().minusHours(1);
        animationSpeedx = 1;
    }

    private void clearKeepScreenOn() {
        if (mActivity != null) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public Boolean getIsAnimation3DActive() {
        return isAnimation3DActive;
    }

    @Override
    public void setIsAnimation3DActive(Boolean status) {
        isAnimation3DActive = status;
        if (!status && map != null) {
            // Turning 3D off puts the camera flat and north up at once, keeping target and zoom.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(map.getCameraPosition().target)
                    .tilt(0)
                    .bearing(0)
                    .zoom(map.getCameraPosition().zoom)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);
        }
    }

    @Override
    public Boolean getIsAnimationActive() {
        return isAnimationActive;
    }

    /**
     * Starting a playback (with refresh) stops polling and the socket and hides the vehicle
     * panels; ending it clears the track and, with refresh, brings the live markers back.
     */
    @Override
    public void setIsAnimationActive(Boolean status, Boolean isRefresh) {
        try {
            isAnimationActive = status;
            if (status) {
                if (isRefresh) {
                    mPresenter.cancelLoadLocations();
                    mPresenter.cancelOpenSocket();
                    closeSocket();
                }
                hideInfoView();
                hideVehicleDetails();
                animation3D.setVisibility(View.VISIBLE);
            } else {
                clearMap(() -> mPresenter.getMapTileType());
                // The vehicle markers went with the cleared map.
                mPresenter.clearMarkerCollections();
                if (isRefresh && isResumed()) {
                    startLocationUpdates(false);
                }
                animation3D.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    public void onAnimationDataLoaded() {
        Log.d(TAG, "inside onAnimationDataLoaded");
        mAnimationPresenter.triggerShowAnimationList();
    }

    @Override
    public void onAnimationDataLoadError() {
        if (isAdded()) {
            Toast.makeText(mActivity, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAnimationListEmpty() {
        if (isAdded()) {
            Toast.makeText(mActivity, getString(R.string.map_animation_no_result), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ListView getAnimationListView() {
        return animationListView;
    }

    @Override
    public void showAnimationList() {
        try {
            playPauseBtn.setChecked(true);
            Resources r = getResources();
            int closeButtonHeight = r.getDimensionPixelSize(R.dimen.map_close_btn_size);
            int slideHandleButtonHeight = r.getDimensionPixelSize(R.dimen.map_slide_handle_btn_size);
            int animationListHeight = r.getDimensionPixelSize(R.dimen.map_animation_item_size);
            // The collapsed panel shows the close button, the slide handle and one row.
            int panelHeight = closeButtonHeight + slideHandleButtonHeight + animationListHeight;
            if (animationLayout != null) {
                animationLayout.setVisibility(View.VISIBLE);
            }
            slidingUpPanelLayout.setPanelHeight(panelHeight);
            slidingUpPanelLayout.setParallaxOffset(panelHeight);
            // hideAnimationList left the panel hidden; a new playback brings it back collapsed.
            if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            resizeAnimationScrollView(slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED);
            // The live vehicle markers make way for the track.
            clearMap(() -> mPresenter.getMapTileType());
            mPresenter.clearMarkerCollections();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void hideAnimationList() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingUpPanelLayout.setPanelHeight(0);
        if (animationLayout != null) {
            animationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationMarkerListCreated(ArrayList<MarkerOptions> animationMarkerList) {
        if (map == null || animationMarkerList == null || animationMarkerList.isEmpty()) {
            return;
        }
        ArrayList<LatLng> latLngList = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MarkerOptions markerOptions : animationMarkerList) {
            LatLng latLng = new LatLng(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude);
            builder.include(latLng);
            latLngList.add(latLng);
        }
        map.addPolyline(new PolylineOptions().addAll(latLngList));
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), MARKER_BOUNDS_PADDING));
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        showAnimationMarkerList(animationMarkerList);
        refreshAnimationPanel();
        mAnimationPresenter.startAnimationRun();
        if (mActivity != null) {
            // The screen stays on during playback; the flag goes when the playback is closed.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void showAnimationMarkerList(ArrayList<MarkerOptions> animationMarkerList) {
        ArrayList<Marker> animationMarkerOnMapList = new ArrayList<>();
        // Below the zoom limit an empty list is saved, and onCameraIdle adds the markers later.
        if (map != null && getZoomLevel() > ANIMATION_MARKER_LOWER_ZOOM_LIMIT) {
            for (MarkerOptions markerOptions : animationMarkerList) {
                animationMarkerOnMapList.add(map.addMarker(markerOptions));
            }
        }
        mAnimationPresenter.saveAnimationMarkerOnMapList(animationMarkerOnMapList);
    }

    @Override
    public void hideAnimationMarkerList(ArrayList<Marker> animationMarkerList) {
        if (animationMarkerList == null) {
            return;
        }
        for (Marker marker : animationMarkerList) {
            marker.remove();
        }
    }

    @Override
    public Marker onCurrentAnimationMarker(MarkerOptions currentAnimationMarkerOptions, double bearing) {
        if (map == null) {
            return null;
        }
        // In 3D the camera turns to the heading with a 45 degree tilt; otherwise it stays north up
        // and flat. The zoom is kept either way.
        Marker currentAnimationMarker = map.addMarker(currentAnimationMarkerOptions);
        CameraPosition camera;
        if (getIsAnimation3DActive()) {
            camera = new CameraPosition.Builder()
                    .target(currentAnimationMarkerOptions.getPosition())
                    .bearing((float) bearing)
                    .tilt(45)
                    .zoom(map.getCameraPosition().zoom)
                    .build();
        } else {
            camera = new CameraPosition.Builder()
                    .target(currentAnimationMarkerOptions.getPosition())
                    .bearing(0)
                    .tilt(0)
                    .zoom(map.getCameraPosition().zoom)
                    .build();
        }
        map.animateCamera(CameraUpdateFactory.newCameraPosition(camera), 500, null);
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

    private final SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            try {
                // The views are gone when the state changes after the view was released.
                if (animationpanel == null || slideHandleButton == null) {
                    return;
                }
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    showExpandedPanel(false);
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    showExpandedPanel(true);
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    };

    private void refreshAnimationPanel() {
        showExpandedPanel(slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        slidingUpPanelLayout.invalidate();
    }

    /**
     * Expanded: the panel with the row list and the "close" handle; collapsed: one row and the
     * "open" handle.
     */
    private void showExpandedPanel(boolean expanded) {
        animationpanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
        slideHandleButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
        if (slideHandleButtonOpen != null) {
            slideHandleButtonOpen.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        resizeAnimationScrollView(!expanded);
    }

    private void resizeAnimationScrollView(boolean isCollapsed) {
        try {
            Resources r = mActivity.getResources();
            int sliderHeight = r.getDimensionPixelSize(R.dimen.map_animation_item_size);
            int sliderStrokeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
            int animationListHeight;
            if (!isCollapsed) {
                // Expanded: two rows plus one dp.
                animationListHeight = sliderHeight + sliderHeight + sliderStrokeHeight;
            } else {
                animationListHeight = sliderHeight + sliderStrokeHeight / 2;
            }
            ViewGroup.LayoutParams params = animationListView.getLayoutParams();
            params.height = animationListHeight;
            animationListView.setLayoutParams(params);
            animationListView.invalidate();
            reLocateAnimation3DButton(isCollapsed, animationListHeight);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    private void reLocateAnimation3DButton(boolean isCollapsed, int animationListHeight) {
        if (!(animation3D.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) animation3D.getLayoutParams();
        if (!isCollapsed) {
            // Expanded: just below the list; collapsed: 20 dp from the top.
            params.topMargin = animationListHeight;
        } else {
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20, mActivity.getResources().getDisplayMetrics());
        }
        animation3D.setLayoutParams(params);
        animation3D.invalidate();
    }
}
