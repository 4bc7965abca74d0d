/*
 * Stand-in for Firebase Remote Config (not served): the members the app calls. Nothing is fetched,
 * so every key answers the static default, as the real one does before a fetch with no defaults set.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }
}
