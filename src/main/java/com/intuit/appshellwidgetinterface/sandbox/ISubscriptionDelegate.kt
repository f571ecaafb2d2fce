package com.intuit.appshellwidgetinterface.sandbox

import android.app.Activity
import android.content.Context
import com.intuit.subscriptions.interfaces.OnPlayStorePurchaseComplete
import com.intuit.subscriptions.interfaces.OnPurchaseComplete

/**
 * An interface for the SubscriptionDelegate that extends IDelegate.
 * It provides methods to start purchase transactions.
 */
interface ISubscriptionDelegate : IDelegate {

    /**
     * Starts the purchase flow for the specified SKU.
     *
     * @param activity The Android Activity that will host the purchase flow.
     * @param skuId The SKU ID of the product to be purchased.
     * @param onPlayStorePurchaseComplete The callback to be invoked when the purchase is complete
     * in the Play Store.
     * @param onPurchaseComplete The callback to be invoked when the purchase flow is complete.
     */
    fun startSubscription(
        activity: Activity,
        skuId: String,
        onPlayStorePurchaseComplete: OnPlayStorePurchaseComplete,
        onPurchaseComplete: OnPurchaseComplete
    )

    /**
     * Manage subscription
     *
     * @param context The context
     * @param sku The manage subscription page for sku
     */
    fun manageSubscription(context: Context, sku: String? = null)
}
