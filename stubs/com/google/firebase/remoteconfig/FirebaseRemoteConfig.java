/*
 * Stand-in for Firebase Remote Config (not served): the members the app calls. Nothing is fetched,
 * so every key answers its in-app default (setDefaultsAsync), or the static default when it has
 * none, as the real one does before a fetch.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            defaults.put(value.getKey(), String.valueOf(value.getValue()));
        }
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }
}
