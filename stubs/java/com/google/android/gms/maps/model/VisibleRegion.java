package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' VisibleRegion (not served by any registry): the box the camera shows. */
public final class VisibleRegion {

    /**
     * Google Maps' VisibleRegion also holds four corner points.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
