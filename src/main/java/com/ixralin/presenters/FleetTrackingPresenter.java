/*
 * Declares a fleet tracking presenter with two loads: all vehicles of a fleet, and vehicles near a
 * point. The View learns of the results through onVehiclesLoaded and onNearbyVehiclesLoaded. The
 * View exposes its Context, LoaderManager and ContentResolver, plus a latitude, longitude and
 * nearby distance.
 */
package com.ixralin.presenters;

import android.content.ContentResolver;
import android.content.Context;

import androidx.loader.app.LoaderManager;

public interface FleetTrackingPresenter {

    interface View extends BaseView {

        Context getContext();

        LoaderManager getLoaderManager();

        ContentResolver getContentResolver();

        void showProgressBar(boolean show);

        void showMessage(String errorMessage);

        void onError();

        void onVehiclesLoaded();

        void onNearbyVehiclesLoaded();

        double getLat();

        double getLng();

        int getNearbyDistance();
    }

    /**
     * Unlike most presenters here, both loads take the token as an argument. The unit of
     * refreshInterval is not stated by this contract.
     */
    void loadFleetTracking(String token, String fleetId, int refreshInterval);

    void loadNearbyVehicles(String token);
}
