package com.ixralin.utils;

public class ConstantUtils {

    /**
     * Map display update interval
     */
    public static int UPDATE_MAP_DISPLAY_INTERVAL = 10000;

    /**
     * For the subsequent requests
     */
    public static int MAP_SUBSEQUENT_REQUEST_INTERVAL = 20000;

    /**
     * Animation Markers update time
     */
    public static final int UPDATE_ANIMATION_INTERVAL = 2000;

    /**
     * Compared against map zoom levels.
     */
    public static final float ZOOM_LEVEL_CHANGE_MARKER = 13;

    public static final int NEARBY_DEFAULT_KM = 20;

}
