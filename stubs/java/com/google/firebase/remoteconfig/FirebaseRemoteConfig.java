package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served by any registry): contacts no service. Values
 * come only from setDefaults; fetch() succeeds at once with nothing new, so activateFetched()
 * changes nothing.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> values = new HashMap<>();
    private FirebaseRemoteConfigSettings configSettings =
            new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces all values; a value may be a Boolean or a String such as "true". */
    public void setDefaults(Map<String, Object> defaults) {
        values.clear();
        values.putAll(defaults);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        configSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /** True for a Boolean true or the strings "true"/"1" (any case); false when missing. */
    public boolean getBoolean(String key) {
        // Firebase Remote Config also counts "t", "yes", "y" and "on" (any case) as true.
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return false;
        }
        String text = value.toString().trim();
        return text.equalsIgnoreCase("true") || text.equals("1");
    }

    /** A completed, successful task: there is never anything new to fetch. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Returns false: no fetched values ever wait to be activated. */
    public boolean activateFetched() {
        return false;
    }
}
