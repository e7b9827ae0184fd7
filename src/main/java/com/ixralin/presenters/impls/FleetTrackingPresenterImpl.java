/*
 * Loads vehicles from the server and replaces the rows behind AppDatabase.VehicleModel.CONTENT_URI
 * with them. It loads either the fleet, filtered by state and item, or the vehicles near the
 * View's position. Each load shows the View's progress bar. A field callback then clears the table
 * through the View's ContentResolver and saves one VehicleModel per vehicle inside a transaction
 * on the table's DBFlow database. The View is then told onVehiclesLoaded or onNearbyVehiclesLoaded
 * on success, and onError otherwise.
 */
package com.ixralin.presenters.impls;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.data.AppDatabase;
import com.ixralin.data.VehicleModel;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.Vehicle;
import com.ixralin.pojos.VehiclesNearbyResponse;
import com.ixralin.presenters.FleetTrackingPresenter;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FleetTrackingPresenterImpl implements FleetTrackingPresenter {

    private static final String TAG = "FleetTrackinPresImpl";
    private final View mView;
    private NetworkManager mNetworkManager = NetworkManager.get();

    public FleetTrackingPresenterImpl(View view) {
        mView = view;
    }

    @Override
    public void loadFleetTracking(String token, String vehicleState, int itemId) {
        mView.showProgressBar(true);
        mNetworkManager.getFleetTracking(
                token,
                vehicleState,
                itemId,
                fleetTrackingCallback
        );
    }

    @Override
    public void loadNearbyVehicles(String token) {
        mView.showProgressBar(true);
        // Coordinates are narrowed to float before sending, so precision beyond about seven
        // significant digits is lost.
        float lng = (float) mView.getLng();
        float lat = (float) mView.getLat();
        int dist = mView.getNearbyDistance();

        mNetworkManager.getVehiclesNearby(
                token,
                lng,
                lat,
                dist,
                vehicleNearbyCallback
        );
    }

    /**
     * Existing rows are deleted once before the transaction and again inside it. The list is then
     * sorted by Vehicle's natural order and saved in that order, skipping any vehicle whose
     * generateVehicleModel returns null.
     */
    private Callback<BaseResponse<List<Vehicle>>> fleetTrackingCallback = new Callback<BaseResponse<List<Vehicle>>>() {
        @Override
        public void success(BaseResponse<List<Vehicle>> baseFleetTrackingResponse, Response response) {
            mView.getContentResolver().delete(AppDatabase.VehicleModel.CONTENT_URI, null, null);
            if (baseFleetTrackingResponse == null) {
                mView.logout();
            }
            SQLiteDatabase db = null;
            try {
                db = FlowManager.getDatabaseForTable(VehicleModel.class).getWritableDatabase();
                db.beginTransaction();
                mView.getContentResolver().delete(AppDatabase.VehicleModel.CONTENT_URI, null, null);
                List<Vehicle> responseResult = baseFleetTrackingResponse.getResult();
                Collections.sort(responseResult);
                for (Vehicle vehicle : responseResult) {
                    VehicleModel savedVehicle = vehicle.generateVehicleModel();
                    if (savedVehicle != null)
                        savedVehicle.save();
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                mView.onVehiclesLoaded();
            } catch (Exception e) {
                if (db != null && db.inTransaction())
                    db.endTransaction();
                FirebaseCrashlytics.getInstance().recordException(e);
                mView.showMessage(e.getMessage());
                mView.onError();
            }

        }

        @Override
        public void failure(RetrofitError error) {
            Response response = error.getResponse();
            // Only a 403 shows "Token expired" and logs out. Every failure, 403 included, also
            // calls onError.
            if (response != null && response.getStatus() == 403) {
                mView.showMessage("Token expired");
                mView.logout();
            }
            mView.onError();
        }
    };

    /**
     * Unlike fleetTrackingCallback, this one calls notifyChange on CONTENT_URI after the
     * transaction, so observers of that URI are told explicitly.
     */
    private Callback<BaseResponse<VehiclesNearbyResponse>> vehicleNearbyCallback = new Callback<BaseResponse<VehiclesNearbyResponse>>() {
        @Override
        public void success(BaseResponse<VehiclesNearbyResponse> baseNearbyVehicleResponse, Response response) {
            ContentResolver contentResolver = mView.getContentResolver();
            contentResolver.delete(AppDatabase.VehicleModel.CONTENT_URI, null, null);
            SQLiteDatabase db = FlowManager.getDatabaseForTable(VehicleModel.class).getWritableDatabase();
            db.beginTransaction();
            for (VehiclesNearbyResponse.VehicleNearby vehicleNearby : baseNearbyVehicleResponse.getResult()) {
                VehicleModel savedVehicle = vehicleNearby.generateVehicleModel();
                savedVehicle.save();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            contentResolver.notifyChange(AppDatabase.VehicleModel.CONTENT_URI, null);
            mView.onNearbyVehiclesLoaded();
        }

        @Override
        public void failure(RetrofitError error) {
            mView.onError();
        }
    };
}
