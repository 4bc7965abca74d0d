/*
 * Stand-in for Google Play services' advertising id client (play-services-ads-identifier, which is
 * not served by this build's repository): the members the app calls. Like the device's id, the id
 * is made once at random and stays the same while the app's process lives.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdClient {

    private static final Info INFO = new Info(UUID.randomUUID().toString());

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return INFO;
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
