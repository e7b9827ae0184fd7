package com.google.android.gms.maps.model;

import java.net.URL;

/** Stand-in for Google Maps' UrlTileProvider (not served by any registry): a tile source given by a URL per tile; nothing is downloaded. */
public abstract class UrlTileProvider implements TileProvider {

    private final int width;
    private final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Returns the tile's URL, or null when there is no tile at x, y, zoom. */
    public abstract URL getTileUrl(int x, int y, int zoom);
}
