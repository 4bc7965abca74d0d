/*
 * Answers whether the user holds any subscription purchase by opening a short-lived Play Billing
 * connection, querying subscription purchases and then closing the connection. The callback-based
 * connection setup is bridged into a suspend function, so the calling coroutine waits until setup
 * finishes and then receives the Boolean once.
 */
package jp.lornelio.babynote.repositories

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

//
// 購入データへアクセスするクラス
// 　- 購入済みのデータを取得
//
class PurchaseRepository {
    companion object {
        //
        // 購入しているかチェックする
        //
        suspend fun check(context: Context): Boolean = suspendCoroutine { continuation ->
            // 空実装のPurchasesUpdatedListenerを渡す
            val wPurchaseUpdatedListener =
                    PurchasesUpdatedListener { _, _ -> }
            // A new client is built on every call and ended after its single query, so no
            // connection state is shared between calls.
            val billingClient = BillingClient.newBuilder(context)
                    .setListener(wPurchaseUpdatedListener)
                    .enablePendingPurchases()
                    .build()
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // 応答コードがOK以外のときは購入している扱いとする
                    var hasPurchases = true
                    val responseCode = billingResult.responseCode
                    // Only an OK setup leads to a query; for example, a BILLING_UNAVAILABLE
                    // response skips it and returns true.
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        val result =
                                billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                        // 購入していれば、結果は1以上
                        // 購入していなければ 0 or null
                        if (result.purchasesList != null) {
                            val purchasesList = result.purchasesList
                            if (purchasesList != null) {
                                // For example, one active subscription gives size 1 and true,
                                // while an empty list gives false.
                                hasPurchases = (purchasesList.size > 0)
                            } else {
                                throw NullPointerException()
                            }
                        } else {
                            hasPurchases = false
                        }
                    }
                    // The connection is ended before resuming, so the client is released whatever
                    // the result.
                    billingClient.endConnection()
                    continuation.resume(hasPurchases)
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }
}
