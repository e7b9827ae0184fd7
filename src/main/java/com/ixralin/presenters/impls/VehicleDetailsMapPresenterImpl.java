/*
 * Map presenter for one vehicle's detail screen, built on the general map presenter.
 * loadVehicleLocation requests this vehicle's locations and hands the first entry to the view.
 * Live socket data enters through updateVehicleLocationOnMap, which finds the vehicle's marker by
 * id, parses the stored and incoming timestamps and passes them to
 * checkServiceAndSystemTimeToRefreshLocation. That method moves the marker only when the socket
 * time is later and the position changed. The view's socket-refresh flag is set on only after such
 * a move and cleared on socket open, disconnect, any error and a missing marker.
 */
package com.ixralin.presenters.impls;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixralin.R;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.MapLocation;
import com.ixralin.presenters.VehicleDetailsMapContract;
import com.ixralin.socket.SocketVehicleData;
import com.ixralin.utils.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VehicleDetailsMapPresenterImpl extends MapGeneralPresenterImpl implements VehicleDetailsMapContract.Presenter {

    private static final String TAG = "VehicleDetMapPrImpl";
    private VehicleDetailsMapContract.View mView;
    private Context mContext;

    private NetworkManager mNetworkManager;

    public VehicleDetailsMapPresenterImpl(VehicleDetailsMapContract.View view , Context c) {
        super(view , c);
        this.mContext = c;
        this.mView = view;
        mNetworkManager = NetworkManager.get();
    }

    @Override
    public void loadVehicleLocation() {
        // The token is read from Prefs with the stored context, not from the view.
        mNetworkManager.getMapLocations(Prefs.getToken(mContext), mView.getVehicleId(), "M", mapLocationsCallback);
    }

    @Override
    public MarkerOptions createMarkerOptions(MapLocation vehicleMapLocation, Boolean isPopUp) {
        // Keeps every option the superclass builds and only replaces the title with the
        // animatedHistory string.
        MarkerOptions options = super.createMarkerOptions(vehicleMapLocation, isPopUp);
        options.title(mContext.getString(R.string.animatedHistory));
        return options;
    }

    protected void updateVehicleLocationOnMap(final SocketVehicleData socketVehicleData) {

        // Nothing happens until the superclass holds markers: the list must exist and the marker
        // map must be non-empty.
        if (getMarkerList() != null && getMarkerHashMap().size() > 0) {

            // The update is posted to the view's handler, so marker work runs on that handler's
            // thread instead of the caller's.
            mView.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    Integer muId = socketVehicleData.muId;

                    // Markers are keyed by muId; socket data for a vehicle without a marker takes
                    // the else branch below.
                    Marker marker = getMarkerHashMap().get(muId);


                    if (marker != null) {
                        try {
                            LatLng latLng = new LatLng(socketVehicleData.latitude, socketVehicleData.longtitude);
                            // The socket direction is treated as radians and turned into degrees,
                            // e.g. 1.5708 gives about 90.0.
                            float direction = Double.valueOf(Math.toDegrees(socketVehicleData.direction)).floatValue();
                            Integer vehicleState = socketVehicleData.state;
                            // Labels, speed and stop duration come from the MapLocation stored in
                            // the marker's tag, not from the socket; a null stopDuration or speed
                            // becomes "".
                            String plateLabel = ((MapLocation) marker.getTag()).plate;
                            String vehicleLabel = ((MapLocation) marker.getTag()).vehicleLabel;
                            String driverName = ((MapLocation) marker.getTag()).driverName;
                            String lastUpdateTime = ((MapLocation) marker.getTag()).lastEventTime;
                            String stopDuration = ((MapLocation) marker.getTag()).stopDuration == null ? "" : ((MapLocation) marker.getTag()).stopDuration.toString();
                            String speed = ((MapLocation) marker.getTag()).speed == null ? "" : ((MapLocation) marker.getTag()).speed.toString();

                            try {
                                Date dateToBeConfirmed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(lastUpdateTime);
                                Date updatedTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(socketVehicleData.time);

                                checkServiceAndSystemTimeToRefreshLocation(dateToBeConfirmed, updatedTime, latLng,
                                        marker, vehicleLabel, plateLabel, driverName, stopDuration, speed, vehicleState, direction);

                                // Returning here keeps the fallback parse below from running after
                                // a successful check.
                                return;
                            } catch (ParseException e) {
                                // fall back to the socket time format without seconds and zone below
                            }

                            // The stored time is parsed with the full pattern again, so if it was
                            // the failing value this throws to the outer catch; only the socket
                            // time gets the shorter pattern.
                            Date dateToBeConfirmed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(lastUpdateTime);
                            Date updatedTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH).parse(socketVehicleData.time);

                            checkServiceAndSystemTimeToRefreshLocation(dateToBeConfirmed, updatedTime, latLng,
                                    marker, vehicleLabel, plateLabel, driverName, stopDuration, speed, vehicleState, direction);


                        } catch (Exception e) {
                            // Any exception, from parsing or the tag cast, clears the
                            // socket-refresh flag.
                            Log.e(TAG, e.toString());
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

    public void checkServiceAndSystemTimeToRefreshLocation(Date dateToBeConfirmed, Date updatedTime, LatLng latLng, Marker marker, String vehicleLabel, String plateLabel, String driverName, String stopDuration, String speed, Integer vehicleState, float direction) {
        // compareTo < 0 means the stored time is strictly earlier than the socket time; equal or
        // older socket data, or an unchanged position, leaves the map untouched.
        if (dateToBeConfirmed.compareTo(updatedTime)<0) {
            if (!marker.getPosition().equals(latLng)) {

                // The marker is animated first, then the map is centred on it, then its icon is
                // rebuilt from the tag values and new state and direction.
                animateMarker(marker, latLng);

                mView.setMapCenter(latLng);

                marker.setIcon(BitmapDescriptorFactory.fromBitmap(manageMarkerTag(vehicleLabel, plateLabel, driverName, stopDuration, speed, vehicleState, direction)));
                Log.d(TAG, "Marker updated via socket");
                // Marks refresh as active and asks the view to schedule its next delayed load.
                mView.setSocketRefreshActive(true, false);
                mView.loadDataDelayed();
            }
        }
    }

    @Override
    public void openSocket() {
        // The flag is cleared before the superclass opens the socket, so only a later marker move
        // turns it on.
        mView.setSocketRefreshActive(false, false);
        super.openSocket();

    }

    @Override
    public void onSocketDisconnect() {
        mView.setSocketRefreshActive(false, false);
        super.onSocketDisconnect();
    }

    private Callback<BaseResponse<ArrayList<MapLocation>>> mapLocationsCallback = new Callback<BaseResponse<ArrayList<MapLocation>>>() {
        @Override
        public void success(BaseResponse<ArrayList<MapLocation>> mapLocationModels, Response response) {
            Log.d(TAG,"getMapLocations success");
            ArrayList<MapLocation> mapLocationList = mapLocationModels.getResult();

            // A null or empty result gives the view null; only the first entry is used.
            MapLocation location = mapLocationList != null && mapLocationList.size() > 0 ? mapLocationList.get(0) : null;

            mView.onVehicleLocationLoaded(location);
        }

        @Override
        public void failure(RetrofitError error) {
            mView.onError();
            error.printStackTrace();
        }
    };
}
