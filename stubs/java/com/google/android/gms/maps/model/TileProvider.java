package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' TileProvider (not served by any registry): a source of map tiles; nothing here fetches them. */
public interface TileProvider {
}
