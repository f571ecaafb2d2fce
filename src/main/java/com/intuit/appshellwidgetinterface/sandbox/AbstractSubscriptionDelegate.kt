package com.intuit.appshellwidgetinterface.sandbox

import android.app.Activity
import android.content.Context
import com.intuit.subscriptions.interfaces.OnPlayStorePurchaseComplete
import com.intuit.subscriptions.interfaces.OnPurchaseComplete

/**
 * An abstract class that inherits from BaseDelegate and implements ISubscriptionDelegate.
 * It provides methods for managing subscriptions.
 */
abstract class AbstractSubscriptionDelegate : BaseDelegate<AbstractSubscriptionDelegate>(), ISubscriptionDelegate {

    /**
     * Starts the purchase flow for the specified SKU.
     *
     * @param activity The Android Activity that will host the purchase flow.
     * @param skuId The SKU ID of the product to be purchased.
     * @param onPlayStorePurchaseComplete The callback to be invoked when the purchase is complete
     * in the Play Store.
     * @param onPurchaseComplete The callback to be invoked when the purchase flow is complete.
     */
     abstract override fun startSubscription(
        activity: Activity,
        skuId: String,
        onPlayStorePurchaseComplete: OnPlayStorePurchaseComplete,
        onPurchaseComplete: OnPurchaseComplete
    )

    /**
     * sku defaults to null through ISubscriptionDelegate. This takes only a Context, while
     * startSubscription needs an Activity.
     */
    abstract override fun manageSubscription(context: Context, sku: String?)
}
