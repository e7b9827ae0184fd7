package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Maps' MapView (not served by any registry): an empty FrameLayout that owns
 * one GoogleMap and hands it out through getMapAsync; draws nothing. The lifecycle calls only
 * record whether the view was destroyed.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    /**
     * onStart through onStop do nothing here. The real MapView passes these lifecycle calls on to
     * the map it draws.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    /** The callback runs later on the main thread, unless this view is destroyed first. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }
}
