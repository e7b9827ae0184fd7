/*
 * Declares a narrower vehicle map contract. Its view and presenter extend the general map contract
 * and carry only the location, centering, error, refresh and delayed loading calls, which
 * VehicleDetailsPresenter also declares.
 */
package com.ixralin.presenters;

import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.ixralin.pojos.MapLocation;

public interface VehicleDetailsMapContract {

    interface View extends MapContract.GeneralView {
        Handler getHandler();
        int getVehicleId();
        void setMapCenter(LatLng center);
        void onVehicleLocationLoaded(MapLocation location);
        void onError();
        void setSocketRefreshActive(Boolean isProgressActive, Boolean isSpinnerActive);
        void loadDataDelayed();
    }

    interface Presenter extends MapContract.GeneralPresenter {
        void loadVehicleLocation();
    }
}
