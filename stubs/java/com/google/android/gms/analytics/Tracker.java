package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (not served by any registry): sends nothing, but keeps
 * the screen name and every hit it is sent, so tests can read them back.
 */
public class Tracker {

    /** Key under which a sent hit records the screen name set at the time, if any. */
    public static final String SCREEN_NAME = "screenName";

    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    /**
     * Public here; a real Tracker comes from GoogleAnalytics.newTracker.
     */
    public Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        // The real Tracker keys the screen name as "&cd".
        if (screenName != null && !hit.containsKey(SCREEN_NAME)) {
            hit.put(SCREEN_NAME, screenName);
        }
        hits.add(hit);
    }

    /** Readback for tests: copies of the hits sent so far, oldest first. */
    public List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
