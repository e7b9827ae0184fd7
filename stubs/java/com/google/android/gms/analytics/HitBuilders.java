package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Analytics' HitBuilders (not served by any registry): builds hits as plain maps. */
public class HitBuilders {

    /** Key under which every built hit names its type. */
    public static final String HIT_TYPE = "hitType";

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            // The real builder stores the hit type under "&t", not hitType.
            hit.put(HIT_TYPE, "screenview");
            return hit;
        }
    }
}
