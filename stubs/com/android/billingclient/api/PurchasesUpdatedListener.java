/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener. Nothing is bought here, so it is
 * never called.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
