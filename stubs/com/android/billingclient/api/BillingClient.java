/*
 * Stand-in for Google Play Billing's BillingClient (its served AAR needs a newer AndroidX than this
 * build takes): the members the app calls. There is no store here: the connection always succeeds
 * and the account owns no subscription, so the app sees an unpaid user. Only test code, in this
 * package, may put a purchase into SUBSCRIPTIONS.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** Subscriptions the account owns; empty outside tests. */
    static final List<Purchase> SUBSCRIPTIONS = new ArrayList<>();

    public static final class BillingResponseCode {
        public static final int OK = 0;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient();
        }
    }

    private boolean connected;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        connected = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(null);
        }
        List<Purchase> owned = new ArrayList<>();
        if (SkuType.SUBS.equals(skuType)) {
            owned.addAll(SUBSCRIPTIONS);
        }
        return new Purchase.PurchasesResult(owned);
    }
}
