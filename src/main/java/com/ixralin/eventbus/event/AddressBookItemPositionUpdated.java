/*
 * Carries the pin position and zoom as final public fields, so a subscriber reads them directly
 * and nothing can change them once the event is posted.
 */
package com.ixralin.eventbus.event;

/**
 * Posted when the user places the pin for an address-book entry on the map: the chosen position
 * and the map's zoom level at that moment.
 */
public class AddressBookItemPositionUpdated {
    public final double latitude;
    public final double longitude;
    public final float zoomLevel;

    public AddressBookItemPositionUpdated(double latitude, double longitude, float zoomLevel) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoomLevel = zoomLevel;
    }
}
