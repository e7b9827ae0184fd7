/*
 * Groups small event classes as static nested types. Most carry no data and signal by their type
 * alone. The permission event carries a Boolean, and the animation filter carries a start and an
 * end DateTime.
 */
package com.ixralin.eventbus.event;

import org.joda.time.DateTime;

public class Events {
    public static class NewLeftMenuItemSelectedEvent {

    }
    public static class GetLocationPermissionEvent {
        /**
         * Boxed Boolean, so a subscriber may receive null as well as true or false.
         */
        public Boolean permissionAllowed;

        public GetLocationPermissionEvent(Boolean permissionAllowed) {
            this.permissionAllowed = permissionAllowed;
        }
    }

    public static class FilterAnimation {
        public DateTime mStartDate;
        public DateTime mEndDate;

        public FilterAnimation(DateTime startDate, DateTime endDate) {
            mEndDate = endDate;
            mStartDate = startDate;
        }
    }

    public static class GpsServiceEvent {

    }

    public static class MapViewUpdateTilesEvent {

    }

    public static class AddressBookUpdatedEvent {

    }

    public static class LocaleUpdatedEvent {

    }

    public static class ResetMarkers {

    }

    public static class UpdateVectors {

    }


}
