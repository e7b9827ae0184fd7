package com.google.android.gms.maps.model;

import java.util.Collection;

/** Stand-in for Google Maps' TileOverlay (not served by any registry): keeps its provider; remove() takes it off the map. */
public final class TileOverlay {

    private final Collection<TileOverlay> owner;
    private final TileProvider tileProvider;

    /** Made by GoogleMap.addTileOverlay; {@code owner} is the map's overlay list. */
    public TileOverlay(TileOverlayOptions options, Collection<TileOverlay> owner) {
        this.owner = owner;
        this.tileProvider = options.getTileProvider();
    }

    public void remove() {
        owner.remove(this);
    }

    /** Readback for tests. */
    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
