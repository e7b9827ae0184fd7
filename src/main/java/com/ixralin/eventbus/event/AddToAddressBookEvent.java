/*
 * Event object carrying a vehicle id, fixed at construction, and a position whose coordinates stay
 * mutable after posting.
 */
package com.ixralin.eventbus.event;

public class AddToAddressBookEvent {
    public final int vehicleId;
    public double latitude, longitude;

    public AddToAddressBookEvent(int vehicleId, double latitude, double longitude) {
        this.vehicleId = vehicleId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
