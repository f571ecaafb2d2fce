/*
 * Sets up the subscriptions widget once, then handles purchase and subscription-management
 * requests for the host app. setup checks the SKU list, wraps the sandbox delegate, starts
 * logging, exception handling and the endpoint manager, configures the billing client, and then
 * connects it on an IO coroutine. A connection-response object loads SKU details, reports the
 * result to the host on Main and, on success, handles offline purchases. startSubscription and
 * manageSubscription read SKUCacheManager's cache, so they depend on setup having filled it.
 */
package com.intuit.subscriptions.core

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.DataLayer
import com.intuit.subscriptions.core.billing.BillingClientManager
import com.intuit.subscriptions.core.billing.DefaultBillingConnectionResponse
import com.intuit.subscriptions.core.billing.SKUCacheManager
import com.intuit.subscriptions.core.delegates.BaseContextDelegate
import com.intuit.subscriptions.core.exceptions.SubscriptionsExceptionHandler
import com.intuit.subscriptions.core.interfaces.OnSkuDetailsResponse
import com.intuit.subscriptions.core.logging.LoggingHelper
import com.intuit.subscriptions.core.uiUtils.PlayStoreUiUtil
import com.intuit.subscriptions.core.utils.ErrorUtils
import com.intuit.subscriptions.interfaces.HostApp
import com.intuit.subscriptions.interfaces.OnPlayStorePurchaseComplete
import com.intuit.subscriptions.interfaces.OnPurchaseComplete
import com.intuit.subscriptions.interfaces.OnSetupComplete
import com.intuit.subscriptions.interfaces.SubscriptionInfo
import com.intuit.subscriptions.interfaces.SubscriptionsError

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object SubscriptionsWidget : CoroutineScope {
    private lateinit var hostApp: HostApp
    /**
     * Parent job for every launch here; with Dispatchers.Main as the default context, a launch
     * without a dispatcher would run on the main thread.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    fun setup(
        context: Context,
        sandbox: ISandbox,
        supportedSubscriptionsInfo: List<SubscriptionInfo>,
        hostApp: HostApp,
        userId: String,
        dataLayer: DataLayer,
        onPurchaseComplete: OnPurchaseComplete,
        onSetupComplete: OnSetupComplete
    ) {
        this.hostApp = hostApp
        // hostApp is already assigned, but an empty list stops setup before any logging, billing
        // or delegate work, and only onError is called.
        if (supportedSubscriptionsInfo.isEmpty()) {
            onSetupComplete.onError(SubscriptionsError.EMPTY_LIST_FROM_HOST_APP)
            return
        }
        // The current delegate is passed in, so the new one is built around it and adds the widget
        // name and version.
        sandbox.contextDelegate = BaseContextDelegate(sandbox.contextDelegate, IContextDelegate.WidgetInfo("android-subscriptions", "1.13.0"))
        LoggingHelper.init(sandbox)
        SubscriptionsExceptionHandler.setupSubscriptionsExceptionHandler(context)
        MSEEndpointManager.setup(dataLayer)
        // The client must be configured here before startBillingClient connects it on the IO
        // coroutine below.
        BillingClientManager.setupBillingClient(context, onPurchaseComplete, userId, hostApp, supportedSubscriptionsInfo)
        // These callbacks can arrive off the main thread, so each posts the host callback to Main.
        val onSkuDetailsResponse = object : OnSkuDetailsResponse {
            override fun onSkuDetailsResponseError(error: SubscriptionsError) {
                launch(Dispatchers.Main) {
                    onSetupComplete.onError(error)
                }
            }

            override fun onSkuDetailsResponseSuccess() {
                launch(Dispatchers.Main) {
                    onSetupComplete.onSuccess()
                }
                // This runs on the calling thread right after onSuccess is scheduled, so it can
                // start before the host sees success.
                BillingClientManager.queryAndHandleOfflinePurchases()
            }
        }
        launch(Dispatchers.IO) {
            val onBillingConnectionResponse = DefaultBillingConnectionResponse(onSetupComplete, onSkuDetailsResponse)
            BillingClientManager.startBillingClient(onBillingConnectionResponse, onSetupComplete)
        }
        LoggingHelper.logEvent(LogLevelType.info, "Subscriptions Widget initialize")
    }

    fun startSubscription(activity: Activity, skuId: String, onPlayStorePurchaseComplete: OnPlayStorePurchaseComplete, onPurchaseComplete: OnPurchaseComplete) {
        // Matches only SKUs already cached; before details load, any skuId misses and the host
        // gets SKU_ID_NOT_SUPPORTED with that id in the message.
        val skuDetails: SkuDetails? = SKUCacheManager.getAll().firstOrNull { it.sku == skuId }
        LoggingHelper.logEvent(LogLevelType.debug, "Launching purchase flow", mapOf("sku_details_null" to (skuDetails == null)))
        if (skuDetails != null) {
            BillingClientManager.launchBillingFlow(activity, skuDetails, onPlayStorePurchaseComplete, onPurchaseComplete)
        } else {
            onPurchaseComplete.onPurchaseError(ErrorUtils.formatSubscriptionsErrorMessage(SubscriptionsError.SKU_ID_NOT_SUPPORTED, skuId))
        }
    }

    fun manageSubscription(context: Context, sku: String? = null) {
        val applicationContext = context.applicationContext
        val packageName = applicationContext.packageName
        // With the default null sku nothing can match, because every cached SkuDetails has a
        // String sku. That always leads to the purchases query.
        val skuDetails: SkuDetails? = SKUCacheManager.getAll().firstOrNull { it.sku == sku }
        // When found this equals sku; the lookup only confirms that the id is a known cached SKU.
        val newSkuId = skuDetails?.sku
        if (newSkuId != null) {
            LoggingHelper.logEvent(LogLevelType.info, "Viewing subscription on Google Play Store", mapOf("skuId" to "$newSkuId"))
            PlayStoreUiUtil.navToPlayStoreSubscription(context, newSkuId, packageName)
        } else {
            // Unknown SKU: decide from the user's existing purchases
            BillingClientManager.queryPurchases(object : PurchasesResponseListener {
                override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
                    // The billing result is not inspected, so a failed query with an empty list
                    // still opens the general subscriptions page.
                    onPurchaseResponse(context, packageName, purchases)
                }
            })
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun onPurchaseResponse(context: Context, packageName: String, purchases: List<Purchase>) {
        // Pending or unacknowledged purchases are dropped. Example: one acknowledged plus one
        // pending gives a size of 1, which opens that purchase's page.
        val acknowledgedPurchases = purchases.filter {
            it.isAcknowledged && it.purchaseState == Purchase.PurchaseState.PURCHASED
        }
        // A single active purchase opens its own page, otherwise the full subscriptions list
        if (acknowledgedPurchases.size == 1) {
            LoggingHelper.logEvent(LogLevelType.info, "Viewing subscription on Google Play Store", mapOf("skuId" to "${acknowledgedPurchases[0].skus[0]}"))
            // Only the purchase's first SKU is used; two acknowledged purchases would instead open
            // the full list.
            PlayStoreUiUtil.navToPlayStoreSubscription(context, acknowledgedPurchases[0].skus[0], packageName)
        } else {
            LoggingHelper.logEvent(LogLevelType.info, "Viewing all subscriptions on Google Play Store")
            PlayStoreUiUtil.navToPlayStoreSubscriptions(context)
        }
    }

    fun isBillingClientReady(): Boolean {
        return BillingClientManager.isBillingClientReady()
    }

    /**
     * Only the billing client is destroyed here; the cached SKUs, hostApp and the coroutine job
     * are left untouched.
     */
    fun reset() {
        BillingClientManager.destroy()
        LoggingHelper.logEvent(LogLevelType.info, "Subscriptions Widget destroyed")
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getAllSKUs(): List<SkuDetails>? {
        // An empty cache is returned as null rather than an empty list.
        return SKUCacheManager.getAll().ifEmpty { null }
    }
}
