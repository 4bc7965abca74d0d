/*
 * Stand-in for Firebase Crashlytics' CustomKeysAndValues: the builder members the app calls.
 */
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomKeysAndValues {

    final Map<String, String> keysAndValues;

    private CustomKeysAndValues(Map<String, String> keysAndValues) {
        this.keysAndValues = keysAndValues;
    }

    /**
     * Unlike the real Builder, this one has no int, long, float or double putters.
     */
    public static class Builder {
        private final Map<String, String> keysAndValues = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            keysAndValues.put(key, Boolean.toString(value));
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(new LinkedHashMap<>(keysAndValues));
        }
    }
}
