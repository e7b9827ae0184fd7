/*
 * Holds fixed build-time settings: database and content-provider names with their schema versions,
 * feature flags, and a server endpoint. Endpoint is the one non-final field, so any code can
 * reassign it while running.
 */
package com.ixralin;

public class AppBuildSettings {
    public static final String DB_BASE_CONTENT_URI = "content://";
    public static final String DB_CONTENT_PROVIDER_AUTHORITY = "com.globefleet.contentprovider.authority";
    public static final String DB_NAME = "GlobeFleetDB";
    public static final String ROOM_DB_NAME = "GlobeFleetRoomDB";
    public static String Endpoint = "https://ng.brand.example";
    public static final Boolean SOCKET_MULTIPLE_SERVER = true;
    public static final int DB_VERSION = 4;
    /**
     * Takes the same value as SOCKET_MULTIPLE_SERVER, so it is true.
     */
    public static final Boolean DB_MIGRATION_NEEDED_FOR_VERSION2 = SOCKET_MULTIPLE_SERVER;
    public static final Boolean SHOW_SUPPORTPHONEIMAGE_ON_LOGIN = false;
    /**
     * Takes the value of the flag above, so it is false.
     */
    public static final Boolean SHOW_TELEKOM_COLORS_ON_PAGERTABSTRIP = SHOW_SUPPORTPHONEIMAGE_ON_LOGIN;
    public static final int ROOM_DB_VERSION = 1;
}
