/*
 * Runs the map screen: it polls vehicle locations from the network, applies live socket updates to
 * markers, finds the user's GPS position, drops far-away markers and builds the search screen's
 * bounding box. Polling runs as Runnables posted on the view's Handler. A throttled variant skips
 * the request if the last success was too recent, while the forced variant always requests. Both
 * re-post themselves only while the zoom level is above 13. mLastLocationUpdateTime is shared
 * between the callback and the throttle, and a socket update that moves a marker cancels and
 * postpones the next poll.
 */
package com.ixralin.presenters.impls;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.ixralin.activities.BaseActivity;
import com.ixralin.activities.MapSearchActivity_;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.MapFastSearchResult;
import com.ixralin.pojos.MapLocation;
import com.ixralin.presenters.MapContract;
import com.ixralin.socket.SocketVehicleData;
import com.ixralin.utils.ConstantUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements LocationListener so getUserLocation can register this presenter itself for GPS
 * updates, which arrive in onLocationChanged below.
 */
public class MapPresenterImpl extends MapGeneralPresenterImpl implements MapContract.Presenter, LocationListener {

    private static final String TAG = "MapPresenterImpl";

    private static final String MAP_FASTSEARCH_ADDRESS_RESULT_TYPE = "Adres";

    private MapContract.View mView;
    private Context mContext;
    /**
     * Assigned in getUserLocation. onLocationChanged relies on it being set, which holds because
     * only getUserLocation registers this listener.
     */
    LocationManager lLocManager;

    /**
     * Starts at 0, so the first throttled run always passes the interval check and fetches.
     */
    private long mLastLocationUpdateTime;

    private NetworkManager mNetworkManager = NetworkManager.get();

    public MapPresenterImpl(MapContract.View view, Context context) {
        super(view, context);
        this.mView = view;
        this.mContext = context;
    }

    /*------------------------*/
    /* Map portion */
    /*------------------------*/

    private void getMapLocations() {
        // The token and selected item id and type are read from Prefs on every call, so a changed
        // selection takes effect on the next poll.
        mNetworkManager.getMapLocations(Prefs.getToken(mContext), Prefs.getSelectedItemId(mContext), Prefs.getSelectedItemType(mContext), mapLocationsCallback);
    }

    private Runnable mLoadLocations = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "inside mLoadLocations runnable");
            // The request fires only if the last success is older than the interval. With a 10000
            // ms interval and a success 4000 ms ago, now − 10000 is less than the stored time, so
            // the request is skipped but rescheduling below still happens.
            if (System.currentTimeMillis() - ConstantUtils.MAP_SUBSEQUENT_REQUEST_INTERVAL > getLastLocationUpdateTime()) {
                ProgressUtils.showProgressIfNeeded(mContext);
                getMapLocations();
            }

            // Polling continues only while zoomed in past level 13. At 13 or below the chain stops
            // until one of the load methods posts it again.
            if (mView.getZoomLevel() > 13)
            {
                Log.d(TAG, "Zoom is: " + String.valueOf(mView.getZoomLevel()));
                mView.getHandler().postDelayed(this, ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL);
            }
        }
    };

    /**
     * Same as mLoadLocations but without the interval check, so it always requests. It keeps
     * rescheduling itself, not the throttled runnable.
     */
    private Runnable mLoadLocationsForceNow = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "inside mLoadLocationsForceNow runnable");
            ProgressUtils.showProgressIfNeeded(mContext);
            getMapLocations();

            if (mView.getZoomLevel() > 13)
            {
                Log.d(TAG, "Zoom is: " + String.valueOf(mView.getZoomLevel()));
                mView.getHandler().postDelayed(this, ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL);
            }
        }
    };

    private Runnable mOpenSocket = new Runnable() {
        @Override
        public void run() {
            openSocket();
        }
    };

    /**
     * Runs for every poll from either runnable. On success it hands the list to the view, and on
     * failure it only reports the error.
     */
    private Callback<BaseResponse<ArrayList<MapLocation>>> mapLocationsCallback = new Callback<BaseResponse<ArrayList<MapLocation>>>() {
        @Override
        public void success(BaseResponse<ArrayList<MapLocation>> arrayListBaseResponse, Response response) {
            Log.d(TAG, "getMapLocations success");
            ProgressUtils.hideProgressIfNeeded();
            ArrayList<MapLocation> mapLocationList = arrayListBaseResponse.getResult();

            // The time is stamped only on success, so after a failure the next throttled run
            // retries at once instead of waiting out the interval.
            setLastLocationUpdateTime();
            mView.onMapLocationsLoaded(mapLocationList);
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            Log.d(TAG, "error loading map display");
            ProgressUtils.hideProgressIfNeeded();
            mView.onPresenterError();
        }
    };

    @Override
    public void loadLocationsImmediately(Boolean forceNow, Boolean shouldReZoom) {
        // Both runnables re-post themselves, so removing pending ones first keeps a single polling
        // chain instead of stacking a second one on each call.
        cancelLoadLocations();

        if (shouldReZoom)
            mView.setShouldReZoom(true);

        if (forceNow)
            mView.getHandler().post(mLoadLocationsForceNow);
        else
            mView.getHandler().post(mLoadLocations);
    }

    @Override
    public void loadLocationsDelayed(long delayMillis) {
        cancelLoadLocations();
        // Only the throttled runnable is posted, so a delayed load still skips the request if a
        // success happened within the interval.
        mView.getHandler().postDelayed(mLoadLocations, delayMillis);
    }

    @Override
    public void openSocketDelayed(long delayMillis) {
        mView.getHandler().postDelayed(mOpenSocket, delayMillis);
    }

    @Override
    public void cancelLoadLocations() {
        mView.getHandler().removeCallbacks(mLoadLocations);
        mView.getHandler().removeCallbacks(mLoadLocationsForceNow);
    }

    @Override
    public void cancelOpenSocket() {
        mView.getHandler().removeCallbacks(mOpenSocket);
    }

    private void setLastLocationUpdateTime() {
        Log.d(TAG, "LastLOcation time is set");
        mLastLocationUpdateTime = System.currentTimeMillis();
    }

    private long getLastLocationUpdateTime() {
        Log.d(TAG, "LastLOcation time is get");
        return mLastLocationUpdateTime;
    }

    @Override
    public void prepareIntentForMapSettings(GoogleMap mMap) {
        Log.d(TAG, "Map Settings clicked");
        Intent intent = new Intent(mContext, MapSearchActivity_.class);
        // The visible region's bounds go to the search screen as WKT text under the "bbox_extra"
        // key.
        String boundingBox = getCurrentBoundingBox(mMap);
        intent.putExtra("bbox_extra", boundingBox);
        mView.openMapSettings(intent);
    }

    @Override
    public void getUserLocation() {
        lLocManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lLocManager != null){

            Boolean locationPermissionPresent = checkForLocationPermission();

            // Without fine or coarse permission, the cast requires mContext to be a BaseActivity.
            // The passed Runnable re-enters this method once permission is granted, and the return
            // stops this pass.
            if (!locationPermissionPresent) {
                ((BaseActivity) mContext).requestPermissionsForLocation(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "inside success callback");
                        getUserLocation();
                    }
                });
                return;
            } else {
                // If the GPS provider is disabled, nothing is reported to the view and no updates
                // are requested.
                if (lLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    final Location lLoc = lLocManager.getLastKnownLocation("gps");

                    // Both coordinates must be more than 0.001 from zero. A cached fix at latitude
                    // 41.0, longitude 0.0005 is rejected, and live updates are requested instead.
                    if (lLoc != null && Math.abs(lLoc.getLongitude()) > 0.001 && Math.abs(lLoc.getLatitude()) > 0.001) {
                        mView.onGPSLocationProvided(lLoc);
                    } else {
                        // Asks for fixes at most every 4000 ms and after at least 5 m of movement.
                        // onLocationChanged removes this registration after the first valid fix.
                        lLocManager.requestLocationUpdates("gps", 4000, 5, this);
                    }
                }
            }
        }

    }

    @Override
    public Boolean checkForLocationPermission() {
        Boolean hasPermission = false;

        // Either permission is enough. Coarse alone returns true, and the GPS provider is still
        // the one queried.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        return hasPermission;
    }

    @Override
    public void zoomToMapFastSearchResult(MapFastSearchResult item) {
        String geom = item.getmGeometry();
        if (geom != null) {
            Log.d(TAG, geom);
            // Expects "POINT(lon lat)" with one space. For example, "POINT(29.01 41.02)" becomes
            // ["29.01", "41.02"], so index 1 is the latitude and index 0 the longitude.
            String coordinates = geom.replace("POINT(", "").replace(")", "");
            String[] coordArray = coordinates.split(" ");
            Log.d(TAG, "Fast Search Coords: " + coordArray[0] + " - " + coordArray[1]);
            Double lat = null;
            Double lon = null;
            lat = Double.parseDouble(coordArray[1]);
            lon = Double.parseDouble(coordArray[0]);
            if (lat != null & lon != null) {
                LatLng mapCoords = new LatLng(lat, lon);
                mView.zoomToFastSearchCoords(mapCoords);
            }
        } else {
            Log.d(TAG, "fast search geom is null");
        }
    }

    @Override
    public void onLocationChanged(Location iLocation) {
        if (iLocation != null && Math.abs(iLocation.getLongitude()) > 0.001 && Math.abs(iLocation.getLatitude()) > 0.001) {
            mView.onGPSLocationProvided(iLocation);
            // Stops updates after the first fix that passes the same near-zero check as
            // getUserLocation, so the view gets one location per request.
            lLocManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusChanged(String lLocProvider, int lStatus, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void filterMarkersWithNearbyDistance(Location mSnappedLocation, @Nullable Runnable callback) {
        // Removals go to copies while the loop walks the original list, so the iterated list is
        // never modified during iteration.
        ArrayList<Marker> updatedMarkerList = new ArrayList<Marker>(getMarkerList());
        HashMap<Integer, Marker> updatedMarkerHashMap = new HashMap<Integer, Marker>(getMarkerHashMap());
        for (Marker loopMark : getMarkerList()) {
            Location markLoc = new Location("");
            markLoc.setLatitude(loopMark.getPosition().latitude);
            markLoc.setLongitude(loopMark.getPosition().longitude);
            // Distance is in metres. A marker 100000 m or more away is removed from the map and
            // both copies, so one exactly 100 km away is dropped.
            if (mSnappedLocation.distanceTo(markLoc) < 100000) // within 100 km
            {
                Log.d(TAG, "marker is inside nearby distance with plate: " + ((MapLocation) loopMark.getTag()).plate);
            } else {
                Log.d(TAG, "marker is outside nearby distance with plate: " + ((MapLocation) loopMark.getTag()).plate);
                updatedMarkerList.remove(loopMark);
                // The map is keyed by the muId of the MapLocation tag, so every marker's tag must
                // be a MapLocation or the cast throws.
                updatedMarkerHashMap.remove(((MapLocation) loopMark.getTag()).muId);
                loopMark.remove();
            }
        }

        setMarkerList(updatedMarkerList);
        setMarkerHashMap(updatedMarkerHashMap);

        // The callback runs only after the filtered list and map are stored, so it sees the
        // reduced marker set.
        if (callback != null)
            callback.run();
    }


    private String getCurrentBoundingBox(GoogleMap mMap) {
        LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().latLngBounds;

        LatLng sw = latLngBounds.southwest;
        LatLng ne = latLngBounds.northeast;
        // Builds a closed ring of five points, longitude first, from the corners SW, SE, NE, NW
        // and back to SW. With sw (40.0, 28.0) and ne (41.0, 29.0) the result is "POLYGON((28.0
        // 40.0, 29.0 40.0, 29.0 41.0, 28.0 41.0, 28.0 40.0))".
        String polygonString = "POLYGON((" + sw.longitude + " " + sw.latitude + ", " + ne.longitude + " " + sw.latitude + ", "
                + ne.longitude + " " + ne.latitude + ", " + sw.longitude + " " + ne.latitude + ", " + sw.longitude + " " + sw.latitude + "))";

        return polygonString;
    }

    @Override
    public void openSocket() {
        // The socket-refresh indicator is cleared before connecting. It turns on only once an
        // update actually moves a marker.
        mView.setSocketRefreshActive(false,false);
        super.openSocket();
    }

    @Override
    public void onSocketDisconnect() {
        mView.setSocketRefreshActive(false,false);
        super.onSocketDisconnect();
    }

    @Override
    protected void updateVehicleLocationOnMap(@NonNull SocketVehicleData socketVehicleData) {
        // Socket data is ignored until a poll has filled the markers.
        if (getMarkerList() != null && getMarkerHashMap().size() > 0) {
            // Marker changes are posted to the view's Handler rather than done on the thread
            // delivering socket data.
            mView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Integer muId = socketVehicleData.muId;
                    Marker updatableMarker = getMarkerHashMap().get(muId);
                    if (updatableMarker != null) {
                        try {
                            LatLng socketPos = new LatLng(socketVehicleData.latitude, socketVehicleData.longtitude);
                            // direction is converted from radians to degrees, so π/2 becomes a
                            // 90.0 rotation.
                            Float socketRotationAngle = Double.valueOf(Math.toDegrees(socketVehicleData.direction)).floatValue();
                            Integer socketState = socketVehicleData.state;
                            String plate = ((MapLocation)updatableMarker.getTag()).plate;
                            String vehicleLabel = ((MapLocation)updatableMarker.getTag()).vehicleLabel;
                            String driverName = ((MapLocation)updatableMarker.getTag()).driverName;
                            String stopDuration = ((MapLocation)updatableMarker.getTag()).stopDuration != null ? ((MapLocation)updatableMarker.getTag()).stopDuration.toString() : "";
                            String speed = ((MapLocation)updatableMarker.getTag()).speed != null ? ((MapLocation)updatableMarker.getTag()).speed.toString() : "";

                            // An update with an unchanged position does nothing, including leaving
                            // the poll schedule alone.
                            if (!updatableMarker.getPosition().equals(socketPos)) {
                                animateMarker(updatableMarker, socketPos);
                                updatableMarker.setIcon(BitmapDescriptorFactory.fromBitmap(manageMarkerTag(vehicleLabel, plate, driverName, stopDuration, speed, socketState, socketRotationAngle)));
                                Log.d(TAG, "Marker updated via socket");
                                mView.setSocketRefreshActive(true, false);
                                // A moving vehicle cancels pending polls and restarts the
                                // throttled one after UPDATE_MAP_DISPLAY_INTERVAL, so a steady
                                // stream of socket updates keeps pushing the next poll back.
                                loadLocationsDelayed(ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL);
                            }

                        } catch (Exception ex) {
                            // Any exception while building or applying the update only logs and
                            // turns the socket-refresh indicator off. The marker keeps its
                            // previous state.
                            Log.e(TAG, ex.toString());
                            mView.setSocketRefreshActive(false, false);
                        }
                    } else {
                        Log.d(TAG, "Marker is null");
                        mView.setSocketRefreshActive(false, false);
                    }
                }
            });
        }
    }
}
