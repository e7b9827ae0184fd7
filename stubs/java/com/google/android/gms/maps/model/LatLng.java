package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLng (not served by any registry): an immutable latitude/longitude pair in degrees. */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    /** Latitude is clamped to [-90, 90]; longitude is wrapped into [-180, 180). */
    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90d, Math.min(90d, latitude));
        if (longitude >= -180d && longitude < 180d) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude + 180d) % 360d + 360d) % 360d - 180d;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
