package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (not served by any registry): draws nothing, but keeps the
 * markers, polylines, tile overlays, camera, map type, traffic flag and listeners it is given.
 * Camera changes apply at once; the camera-idle listener and an animation's callback are then
 * posted to the main looper, as a settled camera would report.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_HYBRID = 4;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0d, 0d), 2f, 0f, 0f);
    private int mapType = 1; // the normal road map
    private boolean trafficEnabled;
    private OnCameraIdleListener onCameraIdleListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    /**
     * These listeners are only stored and read back. No code in this stub calls the map, marker or
     * info-window click listeners, while Google Maps calls them when the user taps.
     */
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private Handler mainHandler;
    private boolean idlePending;

    /** Normally handed out by MapView.getMapAsync; public so tests can make one directly. */
    public GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Removes markers, polylines and tile overlays; camera, map type and traffic stay. */
    public void clear() {
        markers.clear();
        polylines.clear();
        tileOverlays.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        postCameraIdle();
    }

    /**
     * durationMs is ignored and onCancel is never called here. Google Maps animates over
     * durationMs and calls onCancel when the animation is interrupted.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraPosition = update.applyTo(cameraPosition);
        if (callback != null) {
            handler().post(callback::onFinish);
        }
        postCameraIdle();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** Readback for tests: the markers currently on the map, in the order added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Readback for tests. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Readback for tests. */
    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    /** Readback for tests. */
    public OnCameraIdleListener getOnCameraIdleListener() {
        return onCameraIdleListener;
    }

    /** Readback for tests. */
    public OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return onInfoWindowClickListener;
    }

    /** Readback for tests. */
    public OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }

    /** Readback for tests. */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    private void postCameraIdle() {
        if (idlePending) {
            return;
        }
        idlePending = true;
        handler().post(() -> {
            idlePending = false;
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    private Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
