/*
 * Shows vehicles from a local content provider, filtered by vehicle state and sorted by plate, and
 * refreshes them from a server through a presenter every 12 seconds while resumed. Presenter
 * callbacks restart the cursor loader with the current filter so the list re-queries once new data
 * lands, and the loader's cursor goes to the adapter. selectedFilter is shared state: filter
 * buttons, a local broadcast and nearby mode set it, and onRefresh reads it to choose between a
 * fleet load and a nearby search. A GoogleApiClient, connected from onStart to onStop, fills
 * mLastLocation for the nearby search, with a GPS last-known fix used when the connection fails.
 * View fields must be bound before afterViews runs.
 */
package com.ixralin.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.activities.VehicleDetailsActivity_;
import com.ixralin.adapters.FleetTrackingListViewAdapter;
import com.ixralin.data.AppDatabase;
import com.ixralin.data.VehicleModel;
import com.ixralin.presenters.FleetTrackingPresenter;
import com.ixralin.presenters.impls.FleetTrackingPresenterImpl;
import com.ixralin.utils.Prefs;
import com.raizlabs.android.dbflow.config.FlowManager;

import timber.log.Timber;

public class FleetTrackingFragment extends BaseFragment
        implements FleetTrackingPresenter.View,
        FloatingActionMenu.OnMenuToggleListener,
        SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "FleetTrackFragment";
    /**
     * Bundle key holding the filter for onCreateLoader.
     */
    private static final String PARAM_FILTER = "param_filter";
    private static final int LOADER_ID_FLEET_TRACKING_LIST = 1779;
    /**
     * The three vehicle states are compared directly with the "state" column in the loader
     * selection; the negative values below are sentinels that never reach the query.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_MOVING = 2;
    private static final int STATE_ALL = -2;
    private static final int STATE_VEHICLES_NEARBY = -3;
    /**
     * Serves both as the broadcast action and as the extra key carrying the chosen state.
     */
    public static final String FLEET_TRACKING_STATE = "fleet_tracking_state";

    ListView lvFleetTracking;
    TextView emptyView;
    FloatingActionMenu fabMenuFleetTrackingFilter;
    SwipeRefreshLayout refresher;

    FleetTrackingListViewAdapter mAdapter;

    /**
     * Created at field initialisation with this fragment as its view, so its results come back
     * through the callbacks below.
     */
    private FleetTrackingPresenter mPresenter = new FleetTrackingPresenterImpl(this);

    private int selectedFilter = STATE_ALL;
    private BroadcastReceiver mSelectedItemReceiver;

    private LocalBroadcastManager mLocalBroadcastManager;


    private Location mLastLocation;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Lets clickFilter detect that the user is leaving nearby mode.
     */
    private int previouslySelectedFilter;

    private BroadcastReceiver mSelectedTrackingTypeReceiver;
    /**
     * Main-looper handler plus a runnable that calls refreshGridData, which reposts the same
     * runnable, forming a repeating loop.
     */
    private final Handler refreshGridDataHandler = new Handler(Looper.getMainLooper());
    private final Runnable refreshGridDataRunnable = () -> FleetTrackingFragment.this.refreshGridData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Configure GoogleApiClient object
        buildGoogleApiClient();
        // Created once so the same instances can be registered in onStart and unregistered in
        // onStop.
        mSelectedItemReceiver = createSelectedItemReceiver();
        mSelectedTrackingTypeReceiver = createSelectedTrackingTypeReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
    }

    private BroadcastReceiver createSelectedItemReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadFleetTracking();
            }
        };
    }

    private BroadcastReceiver createSelectedTrackingTypeReceiver(){
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra falls back to STATE_ALL.
                selectedFilter = intent.getIntExtra(FLEET_TRACKING_STATE,STATE_ALL);
                restartLoaderWithFilterParam(selectedFilter);
            }
        };

    }

    //Configure GoogleApiClient object
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private IntentFilter createIntentFilter() {
        // The action string must match what the sender of the item-change broadcast uses.
        return new IntentFilter("com.filoturk.action.selected_item_changed");
    }
    private IntentFilter createTrackingTypeIntentFilter() {
        return new IntentFilter(FLEET_TRACKING_STATE);
    }

    protected void afterViews() {
        // Requires the view fields to be bound already.
        refresher.setOnRefreshListener(this);
        initDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh loop: one refresh now, then one every 12 seconds.
        refreshGridData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop; without this, refreshes keep running while paused and every resume would
        // add another chain.
        refreshGridDataHandler.removeCallbacks(refreshGridDataRunnable);
    }

    public void initDatas() {
        lvFleetTracking.setAdapter(mAdapter);
        lvFleetTracking.setEmptyView(emptyView);
        fabMenuFleetTrackingFilter.setOnMenuToggleListener(this);
        // The menu only takes clicks while open; onMenuToggle flips this.
        fabMenuFleetTrackingFilter.setClickable(false);
        createCustomAnimation();
    }

    private void refreshGridData() {
        onRefresh();
        // 60 * 1000 / 5 = 12000 ms. Each call posts exactly one further run, so a single chain
        // exists while resumed.
        refreshGridDataHandler.postDelayed(refreshGridDataRunnable, 60 * 1000 / 5);

    }

    public void onStart() {
        // Receivers are active only between onStart and onStop.
        mLocalBroadcastManager.registerReceiver(mSelectedItemReceiver, createIntentFilter());
        mLocalBroadcastManager.registerReceiver(mSelectedTrackingTypeReceiver, createTrackingTypeIntentFilter());

        // Connecting fills mLastLocation in onConnected (onConnectionFailed without Play
        // services); nearby search is refused while it is still null.
        mGoogleApiClient.connect();
        super.onStart();
    }


    public void onStop() {
        mLocalBroadcastManager.unregisterReceiver(mSelectedItemReceiver);
        mLocalBroadcastManager.unregisterReceiver(mSelectedTrackingTypeReceiver);

        // mLastLocation keeps its last value after disconnecting.
        mGoogleApiClient.disconnect();
        super.onStop();

    }

    protected void clickFilter(View v) {
        // An unrecognised view id leaves selectedFilter unchanged.
        previouslySelectedFilter = selectedFilter;
        switch (v.getId()) {
            case R.id.btnVehiclesAll:
                selectedFilter = STATE_ALL;
                break;
            case R.id.btnVehiclesIdle:
                selectedFilter = STATE_IDLE;
                break;
            case R.id.btnVehiclesMoving:
                selectedFilter = STATE_MOVING;
                break;
            case R.id.btnVehiclesStopped:
                selectedFilter = STATE_STOPPED;
                break;
        }
        // Example: in nearby mode, pressing Moving sets selectedFilter to 2 with previous -3, so
        // the fleet is reloaded from the server and onVehiclesLoaded then restarts the loader with
        // state 2. Otherwise the change is applied locally by re-querying, with no network call.
        if (previouslySelectedFilter == STATE_VEHICLES_NEARBY) {
            // leaving nearby mode: reload the fleet list from the server
            loadFleetTracking();
        } else {
            restartLoaderWithFilterParam(selectedFilter);

        }


        clickHideFilter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On restore initLoader reuses the existing loader and binds it to this fragment's callbacks.
        getLoaderManager().initLoader(LOADER_ID_FLEET_TRACKING_LIST, null, this);
    }

    private void restartLoaderWithFilterParam(int filter) {
        Log.i(FleetTrackingFragment.class.getSimpleName(), "FilterCalled " + filter);
        Bundle data = new Bundle();
        data.putInt(PARAM_FILTER, filter);
        // Replaces the loader with one built from this bundle, so onCreateLoader sees the new
        // filter.
        getLoaderManager().restartLoader(LOADER_ID_FLEET_TRACKING_LIST, data, this);
    }

    protected void clickFilterNearby() {
        LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // check if gps is not enabled or there is no history of location
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // A GPS provider with no location yet gets the same toast as a disabled one.
            if (mLastLocation == null) {
                showToast(getString(R.string.gps_disabled));
            } else {
                Log.i("FLeetTracking", Prefs.getInt(mActivity, "nearby_distance") + " ");
                // getLat and getLng dereference mLastLocation, so this call is only made after the
                // null check above.
                mPresenter.loadNearbyVehicles(Prefs.getToken(mActivity));
                previouslySelectedFilter = selectedFilter;
                // From here on, the periodic onRefresh repeats the nearby search, and
                // onCreateLoader treats this value as no filter.
                selectedFilter = STATE_VEHICLES_NEARBY;
                clickHideFilter();
            }
        } else {
            showToast(getString(R.string.gps_disabled));
        }
    }

    protected void clickHideFilter() {
        fabMenuFleetTrackingFilter.close(true);
    }

    @Override
    public void onError() {
        showServerError();
        Timber.e("server error");
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showProgressBar(boolean status) {
        try {
            // true shows the loading text in the empty view, false restores the no-results text.
            // Any exception, such as views already released, is recorded rather than thrown.
            emptyView.setText(status ? R.string.loading : R.string.no_fleet_tracking_results);
            refresher.setRefreshing(status);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public double getLng() {
        // Throws if mLastLocation is null; both nearby-search paths check it first.
        return mLastLocation.getLongitude();
    }

    @Override
    public double getLat() {
        return mLastLocation.getLatitude();
    }

    @Override
    public void onVehiclesLoaded() {
        Log.d("FLEET_TRACKING","inside onVehiclesLoaded");
        // Re-queries the updated table with the current filter.
        restartLoaderWithFilterParam(selectedFilter);

        showProgressBar(false);
    }

    @Override
    public void onNearbyVehiclesLoaded() {
        restartLoaderWithFilterParam(selectedFilter);
        showProgressBar(false);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public int getNearbyDistance() {
        return Prefs.getNearByDistanceKm(mActivity);
    }

    @Override
    public ContentResolver getContentResolver() {
        return mActivity.getContentResolver();
    }


    /**
     * Keeps the menu's clickability in step with its open state.
     */
    @Override
    public void onMenuToggle(boolean opened) {
        fabMenuFleetTrackingFilter.setClickable(opened);
    }

    /**
     * Shrinks the menu icon from 1.0 to 0.2 over 50 ms, then grows it back over 150 ms. The image
     * is swapped when the growth starts, while the icon is small, choosing the minus icon if the
     * menu is open and the filter icon otherwise.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabMenuFleetTrackingFilter.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabMenuFleetTrackingFilter.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabMenuFleetTrackingFilter.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabMenuFleetTrackingFilter.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
                                 @Override
                                 public void onAnimationStart(Animator animation) {
                                     fabMenuFleetTrackingFilter.getMenuIconView().setImageResource(fabMenuFleetTrackingFilter.isOpened()
                                             ? R.drawable.minusicon : R.drawable.filter);
                                 }
                             }
        );

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) makes the growth wait until the shrink has finished.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // Overshoot with tension 2 applies to every animator in the set, so the growth briefly
        // passes full size.
        set.setInterpolator(new OvershootInterpolator(2));

        fabMenuFleetTrackingFilter.setIconToggleAnimatorSet(set);
    }

    @Override
    public void onRefresh() {
        // In nearby mode without a location, the spinner is simply stopped.
        if(selectedFilter == STATE_VEHICLES_NEARBY) {
            //means nearby search is active
            if (mLastLocation != null) {
                mPresenter.loadNearbyVehicles(Prefs.getToken(mActivity));
            } else {
                showProgressBar(false);
            }
        } else {
            loadFleetTracking();
        }
    }

    private void loadFleetTracking() {
        // Sends the token and the selected item type and id from prefs.
        mPresenter.loadFleetTracking(Prefs.getToken(mActivity),Prefs.getSelectedItemType(mActivity), Prefs.getSelectedItemId(mActivity));
    }


    protected void lvFleetTrackingItemClicked(Cursor cursor) {
        // Reads the vehicle from the cursor's current row, which the list click handler has
        // already positioned.
        VehicleModel mVehicleModel = FlowManager.getModelAdapter(VehicleModel.class).loadFromCursor(cursor);
        VehicleDetailsActivity_.intent(mActivity)
                .mVehicleId(mVehicleModel.muId)
                .mVehiclePlate(mVehicleModel.plate)
                .start();
        mActivity.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
    }

    //Loader related methods

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle data) {
        StringBuilder params = new StringBuilder();
        // Example: filter 2 gives selection "state=2"; STATE_ALL, the nearby sentinel or a null
        // bundle (from initLoader) give a null selection and every row.
        if (data != null && data.getInt(PARAM_FILTER) != STATE_ALL && data.getInt(PARAM_FILTER) != STATE_VEHICLES_NEARBY) {
            params.append("state");
            params.append("=");
            params.append(data.getInt(PARAM_FILTER));
        }
        String selection = params.length() > 0 ? params.toString() : null;
        CursorLoader loader = new CursorLoader(mActivity,
                AppDatabase.VehicleModel.CONTENT_URI,
                null,
                selection,
                null,
                "plate");
        Log.d("FLEET_TRACKING", loader.getSortOrder());
        Log.d("FLEET_TRACKING", loader.toString());
        return loader;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Hands the new query result to the list.
        mAdapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader's data is reset.
        mAdapter.changeCursor(null);

    }


    @Override
    public void onConnected(Bundle bundle) {
        //getting last location
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without Google Play services the fused provider cannot connect; the device's last GPS
        // fix stands in for its last location.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Without the fine-location permission, mLastLocation keeps its previous value.
            mLastLocation = ((LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

}
