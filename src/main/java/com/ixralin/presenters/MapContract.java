/*
 * Declares the main map contract in two layers. GeneralView and GeneralPresenter cover what any
 * map screen needs: tile type and traffic, marker collections, tile providers and marker-option
 * creation. View and Presenter extend them for the live map. The Presenter loads vehicle locations
 * immediately or after a delay, opens a socket after a delay, can cancel either, and filters
 * markers by nearby distance. The View holds the socket-refresh and re-zoom flags, the zoom level
 * and a Handler. It receives loaded MapLocations, GPS fixes, a settings Intent and fast-search
 * coordinates. Markers are kept both in a map keyed by Integer and in a list.
 */
package com.ixralin.presenters;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.ixralin.pojos.MapFastSearchResult;
import com.ixralin.pojos.MapLocation;

import java.util.ArrayList;
import java.util.HashMap;

public interface MapContract {

    interface View extends GeneralView {
        void onPresenterError();

        Boolean getSocketRefreshActive();

        void setSocketRefreshActive(Boolean active, Boolean useDelayed);

        void onGPSLocationProvided(Location location);

        void openMapSettings(Intent locationPermissionsIntent);

        void onMapLocationsLoaded(ArrayList<MapLocation> mapLocations);

        Handler getHandler();

        Boolean getShouldReZoom();

        void setShouldReZoom(Boolean shouldReZoom);

        double getZoomLevel();

        Context getContext();

        void zoomToFastSearchCoords(LatLng position);
    }

    interface Presenter extends GeneralPresenter {
        /**
         * The two boxed flags let one call choose re-zooming and stopping the socket.
         */
        void loadLocationsImmediately(Boolean shouldReZoom, Boolean stopSocket);

        /**
         * Delays are passed as longs; the unit is not stated here.
         */
        void loadLocationsDelayed(long delayInterval);

        void openSocketDelayed(long delayInterval);

        void filterMarkersWithNearbyDistance(Location userLocation, Runnable nearbyRunnable);

        void getUserLocation();

        void cancelLoadLocations();

        void cancelOpenSocket();

        Boolean checkForLocationPermission();

        void prepareIntentForMapSettings(GoogleMap mGoogleMap);

        void zoomToMapFastSearchResult(MapFastSearchResult mapFastSearchResult);
    }

    interface GeneralView {
        void applyMapTileType(int mapTileType);

        void applyShowTraffic(boolean isTrafficActivated);
    }

    interface GeneralPresenter {
        HashMap<Integer, Marker> getMarkerHashMap();

        void setMarkerHashMap(HashMap<Integer, Marker> markerHashMap);

        ArrayList<Marker> getMarkerList();

        void setMarkerList(ArrayList<Marker> markerList);

        void clearMarkerCollections();

        TileProvider getIxralinTileProvider();

        TileProvider getOsmTileProvider();

        TileProvider getGoogleSatelliteTileProvider();

        void addMarkerToCollections(Marker mCurrentMarker);

        MarkerOptions createMarkerOptions(MapLocation mapLocation, Boolean setTitle);

        void getMapTileType();
    }


}
