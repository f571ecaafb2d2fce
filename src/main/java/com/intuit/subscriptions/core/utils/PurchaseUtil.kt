package com.intuit.subscriptions.core.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.subscriptions.core.billing.BillingClientManager
import com.intuit.subscriptions.core.logging.LoggingHelper
import com.intuit.subscriptions.core.services.MSEManager
import com.intuit.subscriptions.interfaces.HostApp
import com.intuit.subscriptions.interfaces.OnPlayStorePurchaseComplete
import com.intuit.subscriptions.interfaces.OnPurchaseComplete
import com.intuit.subscriptions.interfaces.PlayStoreError
import com.intuit.subscriptions.interfaces.PurchaseDetails
import com.intuit.subscriptions.interfaces.SubscriptionInfo
import com.intuit.subscriptions.interfaces.SubscriptionsError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * This is a singleton, so configuration is shared process-wide. Each initialize or
 * initForInAppPurchase call replaces the earlier values for every later purchase.
 */
object PurchaseUtil : PurchasesUpdatedListener, CoroutineScope {

    private lateinit var hostApp: HostApp
    private lateinit var context: Context
    private lateinit var userId: String
    /**
     * This must be set through initialize before any purchase update arrives, since
     * handlePurchasesUpdated reads it directly.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var supportedSubscriptions: List<SubscriptionInfo>

    private lateinit var onOfflinePurchaseComplete: OnPurchaseComplete
    private lateinit var onPurchaseComplete: OnPurchaseComplete
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var onPlayStorePurchaseComplete: OnPlayStorePurchaseComplete? = null

    /**
     * SupervisorJob that is the parent of every coroutine launched from this object.
     */
    private val job = SupervisorJob()

    /**
     * responsible for providing defaults [CoroutineDispatcher] and [Job]
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Initializing required configuration variables, needed to provide the correct credentials for calling CreateSubscription API.
     *
     * @param context [Context] instance.
     * @param userId Id of the user.
     * @param hostApp Instance of the [HostApp] enum class.
     * @param supportedSubscriptions [List] instance of type [SubscriptionInfo], containing information to match
     *                               the user's purchase to Subscriptions Backend with a catalog record.
     * @param onOfflinePurchaseComplete Instance of [OnPurchaseComplete], a generic callback interface to pass [PurchaseDetails]
     * and [SubscriptionsError] object upon each purchase acknowledged or received by the Android Billing API.
     */
    fun initialize(
        context: Context,
        userId: String,
        hostApp: HostApp,
        supportedSubscriptions: List<SubscriptionInfo>,
        onOfflinePurchaseComplete: OnPurchaseComplete
    ) {
        this.context = context
        this.userId = userId
        this.hostApp = hostApp
        this.supportedSubscriptions = supportedSubscriptions
        this.onOfflinePurchaseComplete = onOfflinePurchaseComplete
    }

    /**
     * Initializing required configuration variables, for callback handling related to launching an in-app purchase flow.
     *
     * @param onPlayStorePurchaseComplete Instance of [OnPlayStorePurchaseComplete], a callback interface to pass [com.android.billingclient.api.PurchasesUpdatedListener]'s
     * [PlayStoreError] & error message back to host app, in situations where launching billing flow from [com.intuit.subscriptions.core.billing.BillingClientManager]
     * is unsuccessful.
     * @param onPurchaseComplete Instance of [OnPurchaseComplete], a generic callback interface to pass [PurchaseDetails]
     * and [SubscriptionsError] object upon each in app purchase acknowledged or received by the Android Billing API.
     */
    internal fun initForInAppPurchase(
        onPlayStorePurchaseComplete: OnPlayStorePurchaseComplete,
        onPurchaseComplete: OnPurchaseComplete
    ) {
        this.onPlayStorePurchaseComplete = onPlayStorePurchaseComplete
        this.onPurchaseComplete = onPurchaseComplete
    }

    /**
     * Create user's subscription using Subscriptions Backend and acknowledge a user's purchase to use in the Android Billing API.
     *
     * @param purchase Instance of the [Purchase] object, received by [onPurchasesUpdated].
     * @param hostApp Instance of the [HostApp] enum class.
     * @param subscriptionInfo Instance of the [SubscriptionInfo] class, containing information to match
     *                               the user's purchase to Subscriptions Backend with a catalog record.
     * @param userId Id of the user.
     * @param onPurchaseComplete Instance of [OnPurchaseComplete], a generic callback interface to pass [PurchaseDetails]
     * and [SubscriptionsError] object upon each purchase acknowledged or received by the Android Billing API.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun handlePurchase(
        purchase: Purchase,
        hostApp: HostApp,
        subscriptionInfo: SubscriptionInfo,
        userId: String,
        onPurchaseComplete: OnPurchaseComplete?
    ) = launch {
        // The same token goes to the backend and into the acknowledgement, which ties the two
        // records together.
        val token = purchase.purchaseToken
        val results = MSEManager.createSubscription(context, hostApp, subscriptionInfo, userId, token)

        // A blank id normally means failure, but SUBSCRIPTION_ALREADY_ACTIVE is let through so a
        // purchase the backend already holds still gets acknowledged. Any other blank-id result
        // stops here, and the purchase is never acknowledged.
        if (results.id.isNullOrBlank() && results.error != SubscriptionsError.SUBSCRIPTION_ALREADY_ACTIVE) {
            LoggingHelper.logEvent(
                LogLevelType.error,
                "Error creating subscription",
                mapOf(
                    "skuId" to purchase.skus[0],
                    "error_name" to (results.error?.name ?: ""),
                    "error_message" to (results.error?.message ?: "")
                )
            )
            onPurchaseComplete?.onPurchaseError(results.error)
            return@launch
        }
        // Acknowledgement only follows a backend record (new or already active), so the Play Store
        // is never told a purchase is handled while the backend has no subscription for it.
        AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .also {
                BillingClientManager.acknowledgePurchase(it) { billingResult ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        LoggingHelper.logEvent(
                            LogLevelType.info,
                            "Successfully created subscription with id: ${results.id}. If ID is null, subscription was already active in backend, so we're just acknowledging.",
                            mapOf("skuId" to purchase.skus[0])
                        )
                        // The details come from the Purchase as it was received, so isAcknowledged
                        // shows its value from before this acknowledgement.
                        onPurchaseComplete?.onPurchaseSuccess(purchase.toPurchaseDetails())
                    } else {
                        LoggingHelper.logEvent(
                            LogLevelType.error,
                            "Error acknowledging successful purchase to Playstore",
                            mapOf(
                                "responseCode" to billingResult.responseCode,
                                "responseMessage" to billingResult.debugMessage
                            )
                        )
                        onPurchaseComplete?.onPurchaseError(SubscriptionsError.FAILED_TO_ACKNOWLEDGE_PURCHASE)
                    }
                }
            }
    }

    /**
     * after user completed successful/canceled purchase, purchased updated listener will inform us of the status.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> onPlayStorePurchaseComplete?.onPlayStorePurchaseError(PlayStoreError.BILLING_CLIENT_ITEM_UNAVAILABLE)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> onPlayStorePurchaseComplete?.onPlayStorePurchaseError(PlayStoreError.BILLING_CLIENT_ITEM_ALREADY_OWNED)
            BillingClient.BillingResponseCode.OK -> {
                // handlePurchasesUpdated only launches coroutines, so the success callback below
                // fires before the backend call and acknowledgement finish. It means the Play
                // Store flow succeeded, not that the subscription was created.
                handlePurchasesUpdated(purchases)
                onPlayStorePurchaseComplete?.onPlayStorePurchaseSuccess()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                onPlayStorePurchaseComplete?.onPlayStorePurchaseError(PlayStoreError.BILLING_CLIENT_USER_CANCELLED_PURCHASE)
            }
            else -> {
                // Unlisted response codes are passed on as a generic error with the numeric code
                // added, so the host app can still tell them apart.
                onPlayStorePurchaseComplete?.onPlayStorePurchaseError(
                    ErrorUtils.formatPlayStoreErrorMessage(PlayStoreError.BILLING_CLIENT_GENERIC_ERROR, billingResult.responseCode.toString())
                )
            }
        }
        // This log runs after the callback for every response code, including OK, USER_CANCELED
        // and unlisted codes.
        LoggingHelper.logEvent(
            LogLevelType.info,
            "On purchases updated triggered",
            mapOf("responseCode" to billingResult.responseCode, "responseMessage" to billingResult.debugMessage)
        )
    }

    /**
    Will pass the relevant callback [OnPurchaseComplete] to [handlePurchase] based on whether it was an offline purchase after being acknowledged
     */
    fun handlePurchasesUpdated(purchases: MutableList<Purchase>?, isOfflinePurchase: Boolean = false) {
        // Both callbacks are lateinit. The in-app path needs initForInAppPurchase first, and the
        // offline path needs initialize first, or reading them throws.
        val purchaseComplete = if (isOfflinePurchase) onOfflinePurchaseComplete else onPurchaseComplete
        val validPurchases = BillingClientManager.findNewPurchases(purchases)
        // An error from findNewPurchases is reported, but any purchases it still returns are
        // processed below, so one update can produce both an error and successes.
        validPurchases.second?.let {
            purchaseComplete.onPurchaseError(it)
        }
        validPurchases.first.forEach { purchase ->
            supportedSubscriptions.find { it.sku == purchase.skus[0] }.also { info ->
                info?.let {
                    LoggingHelper.logEvent(
                        LogLevelType.info,
                        "Found new valid purchase",
                        mapOf("skuId" to info.sku)
                    )
                    handlePurchase(purchase, hostApp = hostApp, subscriptionInfo = info, userId = userId, purchaseComplete)
                }
            }
        }
    }

    /**
     * Converts the received [Purchase] object from the Android Billing API to [PurchaseDetails]
     * @return [PurchaseDetails] object
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun Purchase.toPurchaseDetails(): PurchaseDetails {
        // Only skus[0] is kept. A purchase with an empty SKU list throws here, and in the matching
        // and logging above.
        return PurchaseDetails(
            this.skus[0],
            this.isAcknowledged,
            this.purchaseTime,
            this.isAutoRenewing
        )
    }
}
