/*
 * Switches a GoogleMap between built-in map types and tile overlays drawn from the presenter's
 * providers. Before switching, it refreshes a remote config flag that decides how the Google
 * satellite option is served. applyMapTileType starts a config fetch, and its completion listener
 * runs two steps in order: first it copies the flag into requestGoogleSatelliteFromMt, then it
 * applies the map type using that flag. Subclasses must set map and mPresenter before these
 * methods are used. tileOverlay holds the overlay most recently added.
 */
package com.ixralin.fragments;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixralin.presenters.MapContract;
import com.ixralin.system.FiloturkApp;

public class BaseMapFragmant extends BaseFragment implements MapContract.GeneralView {

    private static final String TAG = "BaseMapFragment";

    protected GoogleMap map;
    protected TileOverlay tileOverlay;

    /**
     * Defaults to true until a fetch completes. Only ApplyMapTileTypeCallback reads it, and that
     * callback runs after FirebaseRemoteConfigFetchCallback has updated it.
     */
    private Boolean requestGoogleSatelliteFromMt = true;

    protected MapContract.GeneralPresenter mPresenter;

    @Override
    public void applyMapTileType(int mapType) {

        Log.d(TAG, "Map Type is: " + mapType);

        fetchFirebaseRemoteConfig(new FirebaseRemoteConfigFetchCallback(), new ApplyMapTileTypeCallback(mapType));

    }

    @Override
    public void applyShowTraffic(boolean showTraffic) {
        map.setTrafficEnabled(showTraffic);
    }

    protected TileProvider getIxralinTileProvider() {
        return mPresenter.getIxralinTileProvider();
    }

    protected TileProvider getOsmTileProvider() {
        return mPresenter.getOsmTileProvider();
    }

    protected TileProvider getGoogleSatelliteTileProvider() {
        return mPresenter.getGoogleSatelliteTileProvider();
    }

    private class FirebaseRemoteConfigFetchCallback implements Runnable {
        private static final String REQUEST_GOOGLE_SATELLITE_TILE_FROM_MT = "request_google_satellite_tile_from_mt";

        @Override
        public void run() {
            // Runs after both successful and failed fetches, so on failure it reads whatever
            // values are already active.
            final Boolean requestFromMt = FiloturkApp.getInstance().getFirebaseRemoteConfig().getBoolean(REQUEST_GOOGLE_SATELLITE_TILE_FROM_MT);

            Log.d(TAG, "requestFromMt is: " + requestFromMt);

            requestGoogleSatelliteFromMt = requestFromMt;
        }
    }
    private class ApplyMapTileTypeCallback implements Runnable {
        private int mapType;

        public ApplyMapTileTypeCallback(int mapType) {
            this.mapType = mapType;
        }

        @Override
        public void run() {

            Log.d(TAG, "requestGoogleSatelliteFromMt is: " + String.valueOf(requestGoogleSatelliteFromMt));

            // 97 = Google satellite tiles, 98 = OSM tiles, 99 = Ixralin tiles; values below 10 are built-in map types
            if (!requestGoogleSatelliteFromMt && mapType == MapSettingsFragment.MAP_OPTION_GOOGLE_SATELLITE) {
                // Example: with the flag false, option 97 becomes MAP_TYPE_HYBRID, which is below
                // 10 and so takes the built-in branch below.
                mapType = GoogleMap.MAP_TYPE_HYBRID;
            }

            if (mapType < 10) {

                // Built-in types draw their own tiles, so any overlay is removed first and the
                // field is cleared.
                if(tileOverlay != null){
                    tileOverlay.remove();
                    tileOverlay = null;
                }

                map.setMapType(mapType);

            } else {
                Log.d(TAG, "inside non-google maps");

                // MAP_TYPE_NONE hides the base tiles so only the overlay shows. The previous
                // overlay is removed before a new one is added, so overlays do not stack.
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                if(tileOverlay != null){
                    tileOverlay.remove();
                }

                if(mapType == MapSettingsFragment.MAP_OPTION_NEWMOBILIZ) {
                    Log.d(TAG, "inside ixralin maps");

                    tileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(getIxralinTileProvider()));

                } else if (mapType == MapSettingsFragment.MAP_OPTION_OSM) {
                    Log.d(TAG, "inside osm maps");

                    tileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(getOsmTileProvider()));

                } else if (mapType == MapSettingsFragment.MAP_OPTION_GOOGLE_SATELLITE) {
                    tileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(getGoogleSatelliteTileProvider()));
                }

            }

        }
    }

    /**
     * The callback runs only when a map exists, and only after its markers, shapes and overlays
     * are cleared.
     */
    protected void clearMap(Runnable callback) {
        if(map != null) {
            map.clear();

            if (callback  != null) {
                callback.run();
            }
        }
    }

    private void fetchFirebaseRemoteConfig(Runnable firebaseCallbackRunnable, Runnable callbackRunnable) {
        // Values fetched more recently than this many seconds ago are reused instead of contacting
        // the service again.
        long cacheExpiration = 60; // seconds
        // In developer mode a much shorter cache expiration is used so fetches
        // retrieve values from the service more often.
        if (FiloturkApp.getInstance().getFirebaseRemoteConfig().getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 5;
        }

        FiloturkApp.getInstance().getFirebaseRemoteConfig().fetch(cacheExpiration)
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "Fetch Succeeded");

                            // Once the config is successfully fetched it must be activated before newly fetched
                            // values are returned.
                            FiloturkApp.getInstance().getFirebaseRemoteConfig().activateFetched();
                        } else {
                            Log.d(TAG, "Fetch Failed");
                        }

                        // The flag update runs before the map change, so the map change sees the
                        // new flag value.
                        if(firebaseCallbackRunnable != null) {
                            firebaseCallbackRunnable.run();
                        }

                        if(callbackRunnable != null) {
                            callbackRunnable.run();
                        }
                    }
                });

    }



}
