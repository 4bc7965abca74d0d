package com.android.billingclient.api

/** Test code only: the billing stand-in's account owns a subscription (it is unpaid otherwise). */
object Subscriptions {
    fun buy(sku: String) {
        BillingClient.SUBSCRIPTIONS.add(Purchase(sku))
    }

    fun clear() {
        BillingClient.SUBSCRIPTIONS.clear()
    }
}
