/*
 * Shows one vehicle on a map and switches between a live-tracking mode and a route-replay
 * animation mode. In live mode, a handler polls the presenter for the vehicle location on a fixed
 * interval, and a socket consumer opened ten seconds after resume can take over refreshes. The
 * presenter calls back into onVehicleLocationLoaded to redraw the marker and recentre the camera.
 * Tapping the info window, or picking a time range in the spinner, asks the animation presenter to
 * load the route. Its callbacks then draw a polyline, markers and a moving current marker, and
 * resize a sliding bottom panel. The isAnimationActive flag decides which mode runs, and
 * setIsAnimationActive stops or restarts polling and the socket so the two modes never refresh the
 * map together.
 */
package com.ixralin.fragments;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.activities.AnimationFilterActivity_;
import com.ixralin.enums.MapAnimationSpinnerPeriod;
import com.ixralin.eventbus.event.Events;
import com.ixralin.pojos.MapLocation;
import com.ixralin.presenters.MapAnimationContract;
import com.ixralin.presenters.VehicleDetailsMapContract;
import com.ixralin.presenters.impls.MapAnimationPresenterImpl;
import com.ixralin.presenters.impls.VehicleDetailsMapPresenterImpl;
import com.ixralin.socket.SocketDataConsumer;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.ConstantUtils;
import com.ixralin.utils.ProgressUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class VehicleDetailsMapFragment extends BaseMapFragmant implements
        VehicleDetailsMapContract.View, MapAnimationContract.View,
        OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnCameraIdleListener {

    private static final String TAG = "VehicleDetMapFragment";

    /**
     * Also stored in the base class's mPresenter field by afterViews, so both classes share one
     * live-location presenter instance.
     */
    private VehicleDetailsMapContract.Presenter mPresenter;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public MapAnimationContract.Presenter mAnimationPresenter;

    private static final String ARG_ID = "arg_vehicle_id";

    @ViewById(R.id.mapviewmapanimationfrag)
    MapView mapView;
    @ViewById(R.id.timefiltervehiclemapviewanimationframgent)
    Spinner timeFilter;
    @ViewById(R.id.animationspeedmapviewanimationframgent)
    Spinner animationSpeed;
    @ViewById(R.id.playPauseBtnmapviewmapanimationframgent)
    ToggleButton playPauseBtn;
    @ViewById(R.id.animation3DBtnmapviewanimationframgent)
    ImageView animation3D;
    @ViewById(R.id.scrollviewSlidinghandlebtnmapviewanimationframgent)
    ImageButton slideHandleButton;
    @ViewById(R.id.animationlayoutanimationmapmapviewanimationframgent)
    RelativeLayout animationpanel;
    @ViewById(R.id.slidinglayoutanimationframgent)
    SlidingUpPanelLayout slidingUpPanelLayout;
    @ViewById(R.id.listviewmapanimationmapviewanimationframgent)
    ListView animationListView;
    @ViewById(R.id.animationlayoutcontmapviewanimationframgent)
    RelativeLayout animationLayoutCont;
    protected int mVehicleId;

    /**
     * Bound to the looper of the thread that builds the fragment; it carries both the polling
     * runnable and the delayed socket-open runnable, so removeCallbacks on it cancels either.
     */
    Handler mHandler = new Handler();

    private SocketDataConsumer mSocketDataConsumer;
    private Boolean isSocketRefreshActive = false;

    DateTime startDateAnimation;
    DateTime endDateAnimation;

    /**
     * Replay speed multiplier, 1 to 3, derived from the speed spinner position plus one.
     */
    int animationSpeedx = 1;

    Boolean isAnimationActive = false;
    Boolean isAnimation3DActive = false;
    Boolean isAnimationCustomFilterActive = false;

    /**
     * At or below this zoom the per-point animation markers are not drawn, which keeps low-zoom
     * views free of clutter.
     */
    private static final Double ANIMATION_MARKER_LOWER_ZOOM_LIMIT = 11d;
    /**
     * Zoom seen at the last camera-idle; 0.0 is the "not yet known" value that setMapCenter
     * replaces with 16.
     */
    Double currentZoom = 0.0;

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        // Registration here delivers any sticky FilterAnimation event straight away, including one
        // posted while the custom filter activity was in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        mapView.onStop();
        // Unregistered before super.onStop so no event handler runs on a stopped fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public Boolean getIsAnimation3DActive() {
        return isAnimation3DActive;
    }

    @Override
    public void setIsAnimation3DActive(Boolean status) {
        // Turning 3D on changes nothing here; the tilted camera only appears on the next
        // onCurrentAnimationMarker frame.
        isAnimation3DActive = status;
        if (!status) {
            // Flattens the camera (tilt and bearing 0) while keeping its current target and zoom,
            // animated over 500 ms.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(map.getCameraPosition().target)
                    .tilt(0)
                    .bearing(0)
                    .zoom(map.getCameraPosition().zoom)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);
        }
    }

    @SuppressWarnings("SameReturnValue")
    @AfterViews
    protected void afterViews() {
        Log.d(TAG, "inside afterViews");
        // The presenter gets this view and the activity; it must also implement
        // SocketDataConsumer, or the cast below throws ClassCastException.
        super.mPresenter = mPresenter = new VehicleDetailsMapPresenterImpl(this, mActivity);
        mSocketDataConsumer = (SocketDataConsumer) mPresenter;
        mAnimationPresenter = new MapAnimationPresenterImpl(this, mActivity);

        // MapView requires onCreate before getMapAsync; onMapReady then fills the map field that
        // most other methods dereference.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinertimefilter,
                getResources().getStringArray(R.array.map_spinner));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeFilter.setAdapter(adapter);

        // Order matters: the index of each label plus one gives animationSpeedx, so "2x" at index
        // 1 yields 2.
        String[] animationSpeedRates = new String[]{"1x", "2x", "3x"};
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.spinertimefilter, animationSpeedRates);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        animationSpeed.setAdapter(adapter1);

        slidingUpPanelLayout.addPanelSlideListener(panelSlideListener);
    }


    @SuppressWarnings("SameReturnValue")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "inside onMapReady");
        // Fixed starting view at zoom 14, shown until the first vehicle location recentres the
        // camera.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(39.90d, 32.80d))
                .zoom(14f).build();
        map = googleMap;
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
        mPresenter.getMapTileType();
        map.setOnInfoWindowClickListener(this);
        map.setOnCameraIdleListener(this);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Log.d(TAG, "inside onInfoWindowClick");
        // Any marker's info window starts the replay for this fragment's vehicle; the clicked
        // marker itself is not read.
        startAnimation(mVehicleId);
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public void onCameraIdle() {
        Log.d(TAG, "inside onCameraIdle");
        // Marker visibility only follows zoom while a replay runs. Example: zooming from 12 to 13
        // resends the marker list, and zooming to 10 clears it. A camera move that keeps zoom 13
        // does neither, because the zoom has not changed.
        if (getIsAnimationActive()) {
            if (getZoomLevel() != currentZoom && getZoomLevel() > ANIMATION_MARKER_LOWER_ZOOM_LIMIT) {
                mAnimationPresenter.sendAnimationMarkerList();
            } else if (getZoomLevel() <= ANIMATION_MARKER_LOWER_ZOOM_LIMIT) {
                mAnimationPresenter.clearAnimationMarkerList();
            }
        }
        // Updated after the comparison so the next idle event compares against this one.
        currentZoom = getZoomLevel();
    }

    /**
     * One polling step: it shows progress, asks for the location and schedules the next step, so
     * each run re-arms itself every UPDATE_MAP_DISPLAY_INTERVAL until the callback is removed.
     */
    private void loadData() {
        // Stops the polling loop once the fragment is detached, because no new step is scheduled.
        if (!isAdded()) {
            return;
        }
        showProgress(true);
        mPresenter.loadVehicleLocation();
        loadDataDelayed();
    }

    private void showProgress(final boolean show) {
        if (show) {
            ProgressUtils.showProgressIfNeeded(mActivity);
        } else {
            ProgressUtils.hideProgressIfNeeded();
        }
    }

    @Click(R.id.closeanimationBtnmapviewanimationframgent)
    void closeAnimationLayoutBtnClicked() {
        // Also clears the keep-screen-on flag that onAnimationMarkerListCreated set when the
        // replay began.
        mAnimationPresenter.closeAnimation(true);
        if (mActivity != null) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Click(R.id.animation3DBtnmapviewanimationframgent)
    void animation3DClick() {
        // Flips the flag first, then picks the button background from the new value: red while 3D
        // is on, black while off.
        setIsAnimation3DActive(!getIsAnimation3DActive());
        if (getIsAnimation3DActive())
            animation3D.setBackground(mActivity.getDrawable(R.drawable.red_circle_shape));
        else
            animation3D.setBackground(mActivity.getDrawable(R.drawable.black_circle_shape));
    }

    @ItemSelect(R.id.animationspeedmapviewanimationframgent)
    void animationSpeedItemSelected(boolean selected, int position) {
        Log.d(TAG, "Animation speed set");
        // Example: the third item (position 2) gives a 3x speed.
        animationSpeedx = position + 1;
    }

    @CheckedChange(R.id.playPauseBtnmapviewmapanimationframgent)
    void checkedChangePlayPauseToggleBtn(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            mAnimationPresenter.continueAnimation();
        } else {
            mAnimationPresenter.pauseAnimation();
        }
    }

    @SuppressWarnings("SameReturnValue")
    @ItemSelect(R.id.timefiltervehiclemapviewanimationframgent)
    void timeFilterItemSelected(boolean selected, int position) {
        Log.d(TAG, "Animation Time Filter Selected");
        // Position 7 opens the custom date-range activity; its result comes back through
        // onAnimationTimeFilterReceived instead of here.
        if (position == 7) {
            AnimationFilterActivity_.intent(mActivity).start();
        } else {
            // Reads the spinner's selected position rather than the callback's position argument,
            // and maps it to a period and a start/end pair in epoch milliseconds.
            MapAnimationSpinnerPeriod mapAnimationSpinnerPeriod = MapAnimationSpinnerPeriod.findBySpinnerPosition(timeFilter.getSelectedItemPosition());
            long[] dates = CommonUtils.animationfilterDatas(mapAnimationSpinnerPeriod);
            startDateAnimation = new DateTime(dates[0]);
            endDateAnimation = new DateTime(dates[1]);
            // Panel height above zero means the animation panel is on screen (showAnimationList
            // sets it, hideAnimationList zeroes it), so picking a range before any replay only
            // stores the dates.
            if (slidingUpPanelLayout.getPanelHeight() > 0) {
                mAnimationPresenter.loadAnimationData(mapAnimationSpinnerPeriod, startDateAnimation, endDateAnimation);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();
        // Both are null until afterViews has run; when set, polling starts at once and the socket
        // opens ten seconds later.
        if (mPresenter != null && mSocketDataConsumer != null) {
            mHandler.post(mLoadLocation);
            mHandler.postDelayed(mOpenSocket, 10000);
        }
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public void onPause() {
        mapView.onPause();
        // A running replay is closed when leaving the screen, and the keep-screen-on flag is
        // dropped with it.
        if (getIsAnimationActive()) {
            mAnimationPresenter.closeAnimation(false);
            if (mActivity != null) {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        Log.d(TAG, "in onPause");
        // Both pending runnables are cancelled before the socket closes so that neither polling
        // nor a late socket open survives the pause.
        mHandler.removeCallbacks(mLoadLocation);
        mHandler.removeCallbacks(mOpenSocket);
        showProgress(false);
        closeSocket();
        super.onPause();
    }

    private final Runnable mLoadLocation = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    private final Runnable mOpenSocket = new Runnable() {
        @Override
        public void run() {
            openSocket();
        }
    };

    private void openSocket() {
        mSocketDataConsumer.openSocket();
    }

    private void closeSocket() {
        mSocketDataConsumer.socketMuUnregister();
    }

    @Override
    public void setSocketRefreshActive(Boolean isActive, Boolean isRefresh) {
        // While the socket is active, pending polls are cancelled. When it turns inactive and a
        // refresh is requested, polling restarts at once.
        isSocketRefreshActive = isActive;
        if (!isActive && isRefresh) {
            mHandler.post(mLoadLocation);
        }
        if (isActive) {
            mHandler.removeCallbacks(mLoadLocation);
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void setMapCenter(LatLng latLng) {
        // Reusing the zoom from the last camera-idle keeps a user's zoom across location updates;
        // only the first centring uses 16.
        if (currentZoom == 0) {
            currentZoom = 16d;
        }
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(currentZoom.floatValue()).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
    }

    @Override
    public void loadDataDelayed() {
        // Each call adds another delayed post of the same runnable on the shared handler.
        mHandler.postDelayed(mLoadLocation, ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL);
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public void onVehicleLocationLoaded(MapLocation vehicleLocation) {
        // Clears the previous marker, passing a callback that asks the presenter for the tile type
        // again, so exactly one live marker is drawn per update.
        clearMap(() -> mPresenter.getMapTileType());
        MarkerOptions markerOptions = mPresenter.createMarkerOptions(vehicleLocation, false);
        Marker markerMu = map.addMarker(markerOptions);
        // The tag keeps the loaded MapLocation on the marker so it can be read back from the
        // marker later.
        markerMu.setTag(vehicleLocation);
        mPresenter.addMarkerToCollections(markerMu);
        setMapCenter(new LatLng(vehicleLocation.latitude, vehicleLocation.longitude));
        showProgress(false);
    }

    @Override
    public void onError() {
    }

    @SuppressWarnings("RedundantSuppression")
    @Override
    public int getVehicleId() {
        return mVehicleId;
    }

    public void startAnimation(Integer muId) {
        Log.d(TAG, "inside startAnimation with muId: " + muId);
        animationSpeed.setSelection(0);
        // Each replay started from the map begins at 1x over the last hour, whatever was selected
        // before.
        timeFilter.setSelection(MapAnimationSpinnerPeriod.LAST_1_HOUR.getSpinnerPosition());
        setDefaultAnimationData();
        MapAnimationSpinnerPeriod mapAnimationSpinnerPeriod = MapAnimationSpinnerPeriod.findBySpinnerPosition(timeFilter.getSelectedItemPosition());
        mAnimationPresenter.setMuId(muId);
        // Uses the dates just set by setDefaultAnimationData, which match the LAST_1_HOUR
        // selection.
        mAnimationPresenter.loadAnimationData(mapAnimationSpinnerPeriod, startDateAnimation, endDateAnimation);
    }

    private void setDefaultAnimationData() {
        endDateAnimation = DateTime.now();
        startDateAnimation = DateTime.now().minusHours(1);
        animationSpeedx = 1;
    }

    /**
     * Sizes the list to one item row when collapsed and two rows when expanded, then moves the 3D
     * button below it. Example with a 48 px row at density 2: expanded is 48 + 48 + 2 = 98 px, and
     * collapsed is 48 + 2 / 2 = 49 px.
     */
    private void resizeAnimationScrollView(boolean isCollapsed) {
        try {
            Resources r = mActivity.getResources();
            int sliderHeight = r.getDimensionPixelSize(R.dimen.map_animation_item_size);
            int sliderStrokeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
            int animationListHeight;
            if (!isCollapsed) {
                animationListHeight = sliderHeight
                        + (r.getDimensionPixelSize(R.dimen.map_animation_item_size))
                        + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
            } else {
                // Integer division: with a 1 px stroke (density 1) the half-stroke is 0.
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

    /**
     * Puts the 3D button just under the list when expanded, or at a fixed 20 dp from the top when
     * collapsed.
     */
    private void reLocateAnimation3DButton(boolean isCollapsed, int animationListHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animation3D.getLayoutParams();
        if (!isCollapsed) {
            params.topMargin = animationListHeight;
            Log.d(TAG, "topMargin is: " + params.topMargin);
        } else {
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20, mActivity.getResources().getDisplayMetrics());
            Log.d(TAG, "topMargin is: " + params.topMargin);
        }
        animation3D.setLayoutParams(params);
        animation3D.invalidate();
    }

    @SuppressWarnings("SameReturnValue")
    private final SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            try {
                // Panel events can arrive when the views are not bound; the method then returns
                // without doing anything.
                if (animationpanel == null) {
                    return;
                }
                if (slideHandleButton == null) {
                    return;
                }
                if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    animationpanel.setVisibility(View.GONE);
                    slideHandleButton.setVisibility(View.VISIBLE);
                    resizeAnimationScrollView(true);

                } else if (newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    animationpanel.setVisibility(View.VISIBLE);
                    slideHandleButton.setVisibility(View.GONE);
                    resizeAnimationScrollView(false);
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    };

    /**
     * Applies the same layout as the panel listener for the panel's current state, because that
     * listener only fires on state changes and not when a new replay begins.
     */
    private void refreshAnimationPanel() {
        if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            animationpanel.setVisibility(View.VISIBLE);
            slideHandleButton.setVisibility(View.GONE);
            resizeAnimationScrollView(false);
        } else {
            animationpanel.setVisibility(View.GONE);
            slideHandleButton.setVisibility(View.VISIBLE);
            resizeAnimationScrollView(true);
        }
        slidingUpPanelLayout.invalidate();
    }

    /**
     * Sticky delivery on the main thread; the custom range always loads as CUSTOM, whatever the
     * spinner shows.
     */
    @SuppressWarnings("SameReturnValue")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnimationTimeFilterReceived(Events.FilterAnimation filterAnimation) {
        startDateAnimation = filterAnimation.mStartDate;
        endDateAnimation = filterAnimation.mEndDate;
        mAnimationPresenter.loadAnimationData(MapAnimationSpinnerPeriod.CUSTOM, startDateAnimation, endDateAnimation);
        Log.d(TAG, "Animation Time Filter Received");
    }

    @Override
    public void onAnimationDataLoaded() {
        Log.d(TAG, "inside onAnimationDataLoaded");
        mAnimationPresenter.triggerShowAnimationList();
    }

    @Override
    public void onAnimationDataLoadError() {
        Toast.makeText(mActivity, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAnimationList() {
        // Checking the toggle fires checkedChangePlayPauseToggleBtn, which calls continueAnimation
        // on the presenter.
        try {
            playPauseBtn.setChecked(true);
            Resources r = getResources();
            int closeButtonHeight = r.getDimensionPixelSize(R.dimen.map_close_btn_size);
            int slideHandleButtonHeight = r.getDimensionPixelSize(R.dimen.map_slide_handle_btn_size);
            int animationListHeight = r.getDimensionPixelSize(R.dimen.map_animation_item_size);
            // Peek height is the sum of the close button, the slide handle and one list row, so
            // the collapsed panel shows exactly one row of items.
            int panelHeight = closeButtonHeight + slideHandleButtonHeight + animationListHeight;
            slidingUpPanelLayout.setPanelHeight(panelHeight);
            slidingUpPanelLayout.setParallaxOffset(panelHeight);
            // Collapsed layout is used for any state other than EXPANDED.
            resizeAnimationScrollView(slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED);
            clearMap(() -> mPresenter.getMapTileType());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public Boolean getIsAnimationActive() {
        return isAnimationActive;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public void setIsAnimationActive(Boolean status, Boolean isRefresh) {
        try {
            isAnimationActive = status;
            // Entering replay with refresh on stops polling and the socket; leaving it clears the
            // map and, with refresh on, restarts both. isRefresh false only flips the flag and the
            // 3D button.
            if (status) {
                if (isRefresh) {
                    mHandler.removeCallbacks(mLoadLocation);
                    closeSocket();
                }
                animation3D.setVisibility(View.VISIBLE);
            } else {
                clearMap(null);
                if (isRefresh) {
                    mHandler.post(mLoadLocation);
                    openSocket();
                }
                animation3D.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    public void onAnimationListEmpty() {
        Toast.makeText(mActivity, getString(R.string.map_animation_no_result), Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public ListView getAnimationListView() {
        return animationListView;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public void hideAnimationList() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingUpPanelLayout.setPanelHeight(0);
    }

    @Override
    public void onAnimationMarkerListCreated(ArrayList<MarkerOptions> animationMarkerList) {
        ArrayList<LatLng> latLngList = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The list must hold at least one point, because LatLngBounds.Builder.build throws
        // IllegalStateException when nothing was included.
        for (MarkerOptions markerOptions : animationMarkerList) {
            LatLng latLng = new LatLng(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude);
            builder.include(latLng);
            latLngList.add(latLng);
        }
        PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngList);
        map.addPolyline(polylineOptions);
        LatLngBounds bounds = builder.build();
        // Jumps without animation so the whole route fits with 100 px padding before markers are
        // placed and the replay starts.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        showAnimationMarkerList(animationMarkerList);
        refreshAnimationPanel();
        mAnimationPresenter.startAnimationRun();
        if (mActivity != null) {
            // Keeps the display awake for the rest of the replay; the flag is cleared on close or
            // pause.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public void showAnimationMarkerList(ArrayList<MarkerOptions> animationMarkerList) {
        ArrayList<Marker> animationMarkerOnMapList = new ArrayList<>();
        // Below or at the zoom limit the saved list is empty, and onCameraIdle asks for the
        // markers again once the user zooms in.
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

    @SuppressWarnings("SameReturnValue")
    @Override
    public Marker onCurrentAnimationMarker(MarkerOptions markerOptions, double bearing) {
        // The caller receives the new marker and owns removing it.
        Marker mCurrentAnimationMarker = map.addMarker(markerOptions);
        CameraPosition camera;
        // 3D follows the heading with a 45 degree tilt, and 2D resets both; each keeps the user's
        // zoom and takes 500 ms.
        if (getIsAnimation3DActive()) {
            camera = new CameraPosition.Builder()
                    .target(markerOptions.getPosition())
                    .bearing((float) bearing)
                    .tilt(45)
                    .zoom(map.getCameraPosition().zoom)
                    .build();
        } else {
            camera = new CameraPosition.Builder()
                    .target(markerOptions.getPosition())
                    .bearing(0)
                    .tilt(0)
                    .zoom(map.getCameraPosition().zoom)
                    .build();
        }
        map.animateCamera(CameraUpdateFactory.newCameraPosition(camera), 500, null);
        return mCurrentAnimationMarker;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public Integer getAnimationSpeed() {
        return animationSpeedx;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public Boolean getIsAnimationCustomFilterActive() {
        return isAnimationCustomFilterActive;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public void setIsAnimationCustomFilterActive(Boolean customFilter) {
        isAnimationCustomFilterActive = customFilter;
    }

    @Override
    public double getZoomLevel() {
        // Returns 0 before onMapReady, which sits below the marker zoom limit, so no animation
        // markers are drawn before the map exists.
        if (map == null) {
            return 0;
        } else {
            return map.getCameraPosition().zoom;
        }
    }

}
