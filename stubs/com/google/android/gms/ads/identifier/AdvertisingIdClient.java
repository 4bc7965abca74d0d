/*
 * Stand-in for Google Play services' advertising id client (play-services-ads-identifier, which is
 * not served by this build's repository): the members the app calls. There are no Google Play
 * services on this host, so asking for the id fails as it does on a device without them.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services are not available");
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
