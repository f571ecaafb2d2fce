/*
 * Gates the subscriptions widget behind the MONETIZATION_SERVICES_EXPERIENCES feature flag. Every
 * method reads the flag at call time; when it is off, the method logs one info line and returns
 * without touching SubscriptionsWidget. When the flag is on, each call passes straight through to
 * the matching SubscriptionsWidget method, and setup also hands over the sandbox from
 * AbstractSubscriptionDelegate. Because the flag is checked per call, turning it off after setup
 * makes later calls do nothing.
 */
package com.intuit.uxfabric.subscriptions

import android.app.Activity
import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.AbstractSubscriptionDelegate
import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Enum.Feature
import com.intuit.intuitappshelllib.Logger
import com.intuit.subscriptions.core.SubscriptionsWidget
import com.intuit.subscriptions.interfaces.HostApp
import com.intuit.subscriptions.interfaces.OnPlayStorePurchaseComplete
import com.intuit.subscriptions.interfaces.OnPurchaseComplete
import com.intuit.subscriptions.interfaces.OnSetupComplete
import com.intuit.subscriptions.interfaces.SubscriptionInfo

class SubscriptionDelegate : AbstractSubscriptionDelegate() {
    private companion object {
        const val TAG = "SubscriptionDelegate"
        const val MSE_FEATURE_FLAG_DISABLED = "MONETIZATION_SERVICES_EXPERIENCES feature flag disabled"
    }

    fun setup(
        context: Context,
        supportedSubscriptionsInfo: List<SubscriptionInfo>,
        hostApp: HostApp,
        authID: String,
        dataLayer: DataLayer,
        onPurchaseComplete: OnPurchaseComplete,
        onSetupComplete: OnSetupComplete
    ) {
        // With the flag off, setup never reaches the widget, so onSetupComplete is not invoked on
        // this path.
        if(!AppShell.getFeatureFlag().isEnabled(Feature.MONETIZATION_SERVICES_EXPERIENCES)) {
            Logger.logInfo(TAG, MSE_FEATURE_FLAG_DISABLED)
            return
        }

        SubscriptionsWidget.setup(
            context,
            sandbox,
            supportedSubscriptionsInfo,
            hostApp,
            authID,
            dataLayer,
            onPurchaseComplete,
            onSetupComplete
        )
    }

    /**
     * Both callbacks are only forwarded; when the flag is off, neither is called from here.
     */
    override fun startSubscription(
        activity: Activity,
        skuId: String,
        onPlayStorePurchaseComplete: OnPlayStorePurchaseComplete,
        onPurchaseComplete: OnPurchaseComplete,
    ) {
        if(!AppShell.getFeatureFlag().isEnabled(Feature.MONETIZATION_SERVICES_EXPERIENCES)) {
            Logger.logInfo(TAG, MSE_FEATURE_FLAG_DISABLED)
            return
        }

        SubscriptionsWidget.startSubscription(
            activity,
            skuId,
            onPlayStorePurchaseComplete,
            onPurchaseComplete,
        )
    }

    override fun manageSubscription(context: Context, sku:String?) {
        if(!AppShell.getFeatureFlag().isEnabled(Feature.MONETIZATION_SERVICES_EXPERIENCES)) {
            Logger.logInfo(TAG, MSE_FEATURE_FLAG_DISABLED)
            return
        }

        SubscriptionsWidget.manageSubscription(context,sku)
    }

    fun reset() {
        if(!AppShell.getFeatureFlag().isEnabled(Feature.MONETIZATION_SERVICES_EXPERIENCES)) {
            Logger.logInfo(TAG, MSE_FEATURE_FLAG_DISABLED)
            return
        }

        SubscriptionsWidget.reset()
    }

    /**
     * Reports false while the flag is off, so callers cannot tell a disabled feature from a
     * billing client that is not ready yet.
     */
    fun isBillingClientReady(): Boolean {
        if(!AppShell.getFeatureFlag().isEnabled(Feature.MONETIZATION_SERVICES_EXPERIENCES)) {
            Logger.logInfo(TAG, MSE_FEATURE_FLAG_DISABLED)
            return false
        }

        return SubscriptionsWidget.isBillingClientReady()
    }

}
