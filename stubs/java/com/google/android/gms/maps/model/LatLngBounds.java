package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' LatLngBounds (not served by any registry): an immutable box between a
 * south-west and a north-east corner. Boxes crossing the 180th meridian are not handled.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    /** Returns a box grown just enough to contain the point (this one if it already does). */
    public LatLngBounds including(LatLng point) {
        if (contains(point)) {
            return this;
        }
        return new Builder().include(southwest).include(northeast).include(point).build();
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2d,
                (southwest.longitude + northeast.longitude) / 2d);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    /** Collects points and builds the smallest box around them. */
    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        /**
         * Longitudes are taken as a plain min and max, so points at 170 and -170 give a box from
         * -170 to 170. Google Maps instead picks the narrower box across the 180th meridian.
         */
        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        /** @throws IllegalStateException when no point was included */
        public LatLngBounds build() {
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
