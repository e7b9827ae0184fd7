package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps' CameraUpdate (not served by any registry): either a whole camera
 * position or a box to fit, applied by GoogleMap to its stored camera.
 */
public final class CameraUpdate {

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /**
     * Returns the camera after this update. A box gives its centre, north up and flat, at the
     * largest zoom whose visible region (see Projection) still spans it; padding is ignored.
     */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        // The fit uses flat degree spans and ignores the view's pixel size, unlike real Google
        // Maps, so a box gets the same zoom on any screen.
        double zoom = Math.min(log2(Projection.LAT_SPAN_AT_ZOOM_0 / latSpan),
                log2(Projection.LNG_SPAN_AT_ZOOM_0 / lngSpan));
        float clamped = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new CameraPosition(bounds.getCenter(), clamped, 0f, 0f);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2d);
    }
}
