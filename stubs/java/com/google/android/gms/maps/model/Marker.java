package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * Stand-in for Google Maps' Marker (not served by any registry): keeps the state the app gives it;
 * remove() takes it out of the owning map's marker list.
 */
public final class Marker {

    private final Collection<Marker> owner;
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private Object tag;

    /** Made by GoogleMap.addMarker; {@code owner} is the map's marker list. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    /** Readback for tests. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Readback for tests. */
    public float getAnchorU() {
        return anchorU;
    }

    /** Readback for tests. */
    public float getAnchorV() {
        return anchorV;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
