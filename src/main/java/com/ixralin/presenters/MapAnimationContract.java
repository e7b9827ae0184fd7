/*
 * Declares the map animation contract. The Presenter loads animation data for a period or a start
 * and end date, builds marker options that the View shows, and drives a run that can be started,
 * paused, continued from a set position and closed. The View holds the animation flags (custom
 * filter, active, 3D), speed, zoom level, list view and a Handler, all of which the Presenter can
 * reach through it. Markers the View has placed come back to the Presenter through
 * saveAnimationMarkerOnMapList. hideAnimationMarkerList takes such a Marker list.
 */
package com.ixralin.presenters;

import android.os.Handler;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixralin.enums.MapAnimationSpinnerPeriod;

import java.util.ArrayList;

import org.joda.time.DateTime;

public interface MapAnimationContract {
    interface View {

        void onAnimationDataLoadError();

        void onAnimationDataLoaded();

        void onAnimationListEmpty();

        void onAnimationMarkerListCreated(ArrayList<MarkerOptions> markerOptions);

        /**
         * Unlike the other callbacks, this one returns a Marker for the given options and bearing.
         */
        Marker onCurrentAnimationMarker(MarkerOptions markerOptions, double bearing);

        void setIsAnimationCustomFilterActive(Boolean isAnimationCustomFilterActive);

        Boolean getIsAnimationCustomFilterActive();

        void setIsAnimationActive(Boolean isAnimationActive, Boolean shouldFocusToPosition);

        Boolean getIsAnimationActive();

        void setIsAnimation3DActive(Boolean isAnimation3DActive);

        Boolean getIsAnimation3DActive();

        double getZoomLevel();

        ListView getAnimationListView();

        void showAnimationList();

        void hideAnimationList();

        void showAnimationMarkerList(ArrayList<MarkerOptions> markerOptionsCollection);

        void hideAnimationMarkerList(ArrayList<Marker> animationMarkerListOnMap);

        Integer getAnimationSpeed();

        Handler getHandler();
    }

    interface Presenter {

        /**
         * Takes both a spinner period and explicit DateTime bounds; which of them applies is left
         * to the implementation.
         */
        void loadAnimationData(MapAnimationSpinnerPeriod mapAnimationSpinnerPeriod, DateTime startDate, DateTime endDate);

        void saveAnimationMarkerOnMapList(ArrayList<Marker> animatedMapMarkerList);

        void sendAnimationMarkerList();

        void clearAnimationMarkerList();

        void startAnimationRun();

        void pauseAnimation();

        void setMuId(Integer muId);

        Integer getMuId();

        /**
         * Takes a primitive int index that continueAnimation can resume from.
         */
        void setCurrentAnimationPosition(int currentAnimationPosition);

        void continueAnimation();

        void closeAnimation(Boolean animationCancelled);

        void triggerShowAnimationList();
    }
}
