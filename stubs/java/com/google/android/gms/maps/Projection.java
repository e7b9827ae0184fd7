package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Maps' Projection (not served by any registry): the visible region is a box
 * around the camera target whose spans halve with each zoom level.
 */
public final class Projection {

    static final double LAT_SPAN_AT_ZOOM_0 = 180d;
    static final double LNG_SPAN_AT_ZOOM_0 = 360d;

    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    /**
     * Tilt, bearing and view size are ignored and latitude spans linearly here, unlike Google
     * Maps, which projects the drawn view.
     */
    public VisibleRegion getVisibleRegion() {
        double scale = Math.pow(2d, camera.zoom);
        double halfLat = LAT_SPAN_AT_ZOOM_0 / scale / 2d;
        double halfLng = LNG_SPAN_AT_ZOOM_0 / scale / 2d;
        LatLng target = camera.target;
        double west = -180d;
        double east = 179.999999d;
        if (halfLng < 180d) {
            west = Math.max(west, target.longitude - halfLng);
            east = Math.min(east, target.longitude + halfLng);
        }
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(target.latitude - halfLat, west),
                new LatLng(target.latitude + halfLat, east));
        return new VisibleRegion(bounds);
    }
}
