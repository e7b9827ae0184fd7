package com.ixralin;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.globefleet";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "globefleet";
    public static final String LocationEndpoint = "http://lstest.vendor.example/ls";
    public static final String TestWebSocketEndpoint = "https://test001.testnet.vendor.example/ws";
    public static final int VERSION_CODE = 163;
    public static final String VERSION_NAME = "3.18.3";
    public static final String WebSocketEndpoint = "https://ws.vendor.example";
    public static final String wldRequest = "/wld/apiurl";
}
