package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for Google Maps' BitmapDescriptor (not served by any registry): just keeps the bitmap it was made from. */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Readback for tests. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
