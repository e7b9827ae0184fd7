/*
 * Holds the database name, schema version and the content URIs that clients use to reach the
 * provider. Each nested class pairs a table endpoint with a URI built from the shared authority,
 * and the provider registers these same endpoints, so a renamed endpoint changes both.
 */
package com.ixralin.data;

import android.net.Uri;

public class AppDatabase {
    public static final String BASE_CONTENT_URI = "content://";

    public static final String CONTENT_PROVIDER_AUTHORITY = "com.globefleet.contentprovider.authority";

    public static final String NAME = "GlobeFleetDB";

    public static final int VERSION = 4;

    private static Uri buildUri(String... paths) {
        Uri.Builder builder = Uri.parse(BASE_CONTENT_URI + CONTENT_PROVIDER_AUTHORITY).buildUpon();
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }

    public static class VehicleModel {

        public static final String ENDPOINT = "VehicleModel";

        public static Uri CONTENT_URI = buildUri(ENDPOINT);
    }

    public static class AddressBookModel {

        public static final String ENDPOINT = "AddressBookModel";

        public static Uri CONTENT_URI = buildUri(ENDPOINT);
    }

    public static class NotificationModel {

        public static final String ENDPOINT = "NotificationModel";

        public static Uri CONTENT_URI = buildUri(ENDPOINT);
    }

    public static class MessageModel {

        public static final String ENDPOINT = "MessageModel";

        public static Uri CONTENT_URI = buildUri(ENDPOINT);
    }

    public static class MessagesContactModel {

        public static final String ENDPOINT = "MessagesContactModel";

        public static Uri CONTENT_URI = buildUri(ENDPOINT);
    }
}
