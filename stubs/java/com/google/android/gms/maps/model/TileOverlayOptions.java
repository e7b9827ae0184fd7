package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' TileOverlayOptions (not served by any registry): holds the overlay's tile provider. */
public final class TileOverlayOptions {

    private TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
