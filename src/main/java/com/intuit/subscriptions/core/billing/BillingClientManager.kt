/*
 * Wraps a single Google Play BillingClient for subscription purchases. setupBillingClient must run
 * first: it builds the client and fills skuList, context and userId, which later calls read.
 * startBillingClient then connects, after which purchases can be queried, checked with
 * findNewPurchases, acknowledged, or bought through launchBillingFlow. Purchase updates go to
 * PurchaseUtil, which is set as the client's listener. SKU detail results come back through this
 * object's onSkuDetailsResponse and are passed to the most recently stored listener. One
 * attemptedRetries counter is shared by connection retries and offline purchase query retries.
 */
package com.intuit.subscriptions.core.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.subscriptions.core.exceptions.SubscriptionsExceptionHandler
import com.intuit.subscriptions.core.interfaces.OnBillingConnectionResponse
import com.intuit.subscriptions.core.interfaces.OnSkuDetailsResponse
import com.intuit.subscriptions.core.logging.LoggingHelper
import com.intuit.subscriptions.core.utils.ErrorUtils
import com.intuit.subscriptions.core.utils.PurchaseUtil
import com.intuit.subscriptions.core.utils.TAG
import com.intuit.subscriptions.interfaces.HostApp
import com.intuit.subscriptions.interfaces.OnPlayStorePurchaseComplete
import com.intuit.subscriptions.interfaces.OnPurchaseComplete
import com.intuit.subscriptions.interfaces.OnSetupComplete
import com.intuit.subscriptions.interfaces.SubscriptionInfo
import com.intuit.subscriptions.interfaces.SubscriptionsError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Being a Kotlin object, all state here is process-wide, so every caller shares one client, one
 * SKU listener and one retry counter.
 */
object BillingClientManager : SkuDetailsResponseListener {
    /**
     * Set only by setupBillingClient; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var userId: String
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var skuList: List<String>

    /**
     * Null before setup and after destroy; calls made while it is null do nothing, because they
     * use safe calls.
     */
    var billingClient: BillingClient? = null
    /**
     * Replaced on every querySKUsFromPlayStore call, so a response goes to whichever listener was
     * stored last.
     */
    var onSkuDetailsResponse: OnSkuDetailsResponse? = null

    /**
     * Counts consecutive failures. It is reset to 0 on success or after a fourth failure, so it
     * stays between 0 and 3.
     */
    var attemptedRetries: Int = 0

    fun setupBillingClient(
        context: Context,
        onPurchaseComplete: OnPurchaseComplete,
        userId: String,
        hostApp: HostApp,
        supportedSubscriptions: List<SubscriptionInfo>
        ) {
            // Create instance only if it doesn't exist
            if (billingClient == null) {
                // The context is used only when the client is first built; later setup calls keep
                // the existing client but replace skuList, context, userId and the PurchaseUtil
                // state.
                billingClient = BillingClient.newBuilder(context)
                    .setListener(PurchaseUtil)
                    .enablePendingPurchases()
                    .build()
            }

            // Keeps only the SKU strings; isNewPurchase later compares a purchase's first SKU
            // against this list.
            skuList = supportedSubscriptions.map { supportedSubscription -> supportedSubscription.sku }

            this.context = context
            this.userId = userId

            PurchaseUtil.initialize(context, userId, hostApp, supportedSubscriptions, onPurchaseComplete)
        }

    /**
     * Ending the connection and clearing the reference means the next setupBillingClient call
     * builds a fresh client.
     */
    fun destroy() {
        billingClient?.endConnection()
        billingClient = null
    }

    //region start new batched base purchases
    /**
     * Connects the billing client to Google Play, retrying when the service disconnects,
     * and reports the outcome to the given listeners
     * @param onBillingConnectionResponse the listener told about a successful or failed connection
     * @param onSetupComplete the listener told when the setup with the Play Store fails
     */
    suspend fun startBillingClient(
        onBillingConnectionResponse: OnBillingConnectionResponse,
        onSetupComplete: OnSetupComplete
    ) {
        // An already connected client reports success at once, without opening a new connection or
        // touching the retry counter.
        if (billingClient?.isReady == true) {
            onBillingConnectionResponse.onSuccessfulConnection(skuList)
            return
        }

        withContext(Dispatchers.IO) {
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Any response code other than OK counts as a setup failure. The counter is
                    // cleared only on OK.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        attemptedRetries = 0
                        onBillingConnectionResponse.onSuccessfulConnection(skuList)
                        return
                    }
                    // The error is posted to the main thread, unlike the success and
                    // retry-exhausted callbacks, which run on the thread Play Billing uses for the
                    // callback.
                    CoroutineScope(Dispatchers.Main).launch {
                        onSetupComplete.onError(SubscriptionsError.FAILED_TO_CONNECT_TO_PLAYSTORE)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // Each disconnect starts a new call of this method in its own IO scope. With
                    // the counter at 0, the first three disconnects raise it to 1, 2 and 3 and
                    // reconnect; the fourth resets it to 0 and reports
                    // FAILED_BILLING_CLIENT_CONNECTION.
                    if (attemptedRetries < 3) {
                        attemptedRetries++
                        CoroutineScope(Dispatchers.IO).launch {
                            startBillingClient(onBillingConnectionResponse, onSetupComplete)
                        }
                    } else {
                        attemptedRetries = 0
                        onBillingConnectionResponse.onErrorConnecting(
                            SubscriptionsError.FAILED_BILLING_CLIENT_CONNECTION)
                    }
                }
            })
        }
    }

    /**
     * Fetches the user's subscription purchases and passes them to PurchaseUtil with the flag set
     * to true. A failed response is retried at once, up to three times. If the client is not
     * ready, queryPurchases returns without calling the listener, so nothing happens and the
     * counter is unchanged.
     */
    fun queryAndHandleOfflinePurchases() {
        queryPurchases(PurchasesResponseListener { billingResult, purchases ->
            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                attemptedRetries = 0
                PurchaseUtil.handlePurchasesUpdated(purchases, true)
            }
            else if (attemptedRetries < 3) {
                attemptedRetries++
                queryAndHandleOfflinePurchases()
            }
            else {
                // Reached on the fourth failed response in a row; the counter is logged before it
                // is reset.
                LoggingHelper.logEvent(LogLevelType.error, "All retries failed query purchases from Google Play Store billing client",
                    mapOf("AttemptedRetries" to attemptedRetries))
                attemptedRetries = 0
            }
        })
    }

    fun queryPurchases(listener: PurchasesResponseListener) {
        if (!isBillingClientReady()) return

        // Queries only SUBS-type purchases, so in-app product purchases are never returned here.
        billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS, listener)
    }

    fun isBillingClientReady(): Boolean {
        if (billingClient?.isReady == true) return true

        // Logs a stack trace from a new Throwable to record which caller found the client not
        // ready; the value is empty when the client is null.
        LoggingHelper.logEvent(LogLevelType.error, "Billing client not initialized",
            mapOf("is_billing_client_ready" to (billingClient?.isReady?.toString() ?: ""),
                "stack_trace" to SubscriptionsExceptionHandler.getStackTrace(Throwable())))
        return false
    }

    fun findNewPurchases(purchaseList: List<Purchase>?): Pair<List<Purchase>, SubscriptionsError?> {
        val newPurchases = mutableListOf<Purchase>()
        var error: SubscriptionsError? = null

        purchaseList?.filter { purchase ->
            purchase.accountIdentifiers?.obfuscatedAccountId == userId
        }?.forEach { purchase ->
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    val verificationResult = isNewPurchase(purchase)

                    error = verificationResult.second
                    if (verificationResult.first) newPurchases += purchase else Log.i(TAG,"Purchase found but verified as not new")
                }
                else -> LoggingHelper.logEvent(LogLevelType.info, "Non-purchased Purchase State Found", mapOf("purchaseState" to purchase.purchaseState, "skuId" to purchase.skus[0]))
            }
        }

        return newPurchases to error
    }

    /**
     * A purchase counts as new only when it is PURCHASED, not yet acknowledged, and its first SKU
     * matches a non-blank entry in skuList. For example, with skuList ["monthly"], an
     * unacknowledged "monthly" purchase gives (true, null), while a "yearly" one gives (false,
     * SKU_ID_NOT_SUPPORTED formatted with "yearly").
     */
    private fun isNewPurchase(purchase: Purchase): Pair<Boolean, SubscriptionsError?> {
        if(purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val verificationId = skuList.firstOrNull { skuId -> skuId.contentEquals(purchase.skus[0]) }
            return if (verificationId == null) {
                LoggingHelper.logEvent(LogLevelType.error, "Unexpected Purchase SKU Found", mapOf("purchaseState" to purchase.purchaseState, "isAcknowledged" to purchase.isAcknowledged, "skuId" to purchase.skus[0]))
                false to ErrorUtils.formatSubscriptionsErrorMessage(SubscriptionsError.SKU_ID_NOT_SUPPORTED, purchase.skus[0])
            }  else !verificationId.isBlank() to null
        }

        // Acknowledged or non-PURCHASED purchases are reported as not new, with no error.
        return false to null
    }

    /**
     * This function acknowledges the purchase
     * @param acknowledgePurchaseParams the purchase object to call acknowledgePurchase with
     * @param onAcknowledgeResponse the function that should get called when acknowledgement is complete.
     */
    fun acknowledgePurchase(
        acknowledgePurchaseParams: AcknowledgePurchaseParams.Builder,
        onAcknowledgeResponse: (BillingResult) -> Unit
    ) {
        // If the client is null, the call is skipped and onAcknowledgeResponse is never called.
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) {
            onAcknowledgeResponse(it)
        }
    }

    /**
     * This function queries Google Play billing client for the subscription details
     * of the given sku ids
     * @param skuList the list of sku ids to check for
     * @param onSkuDetailsResponse the listener to call when the details arrive or the query fails
     */
    suspend fun querySKUsFromPlayStore(
        skuList: List<String>,
        onSkuDetailsResponse: OnSkuDetailsResponse
    ) {
        withContext(Dispatchers.IO) {
            // The listener is stored in the shared field before the query, because the async
            // result arrives through this object's onSkuDetailsResponse override.
            this@BillingClientManager.onSkuDetailsResponse = onSkuDetailsResponse

            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)

            billingClient?.querySkuDetailsAsync(
                params.build(),
                this@BillingClientManager
            )
        }
    }

    /**
     * This function loads the available SKUs into the cache and tells the stored listener about success or error.
     * @param result the code that is returned with every response.
     * @param skuDetails the list of SkuDetails that were returned.
     */
    override fun onSkuDetailsResponse(
        result: BillingResult,
        skuDetails: MutableList<SkuDetails>?
    ) {
        // An OK code with a null list goes to the error branch. An OK code with an empty list
        // still reports success, but nothing is cached.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null) {
            if (skuDetails.isEmpty()) {
                LoggingHelper.logEvent(LogLevelType.info, "SKU List empty")
            } else {
                LoggingHelper.logEvent(LogLevelType.info, "SKU Detail found", mapOf("amount" to skuDetails.size))
                SKUCacheManager.addAllToCache(skuDetails)
            }
            onSkuDetailsResponse?.onSkuDetailsResponseSuccess()
        } else {
            LoggingHelper.logEvent(LogLevelType.error, "Query SKU Details Async Error",
                mapOf("responseCode" to result.responseCode, "responseMessage" to result.debugMessage))
            onSkuDetailsResponse?.onSkuDetailsResponseError(SubscriptionsError.FAILED_QUERY_PURCHASES)
        }
    }
    //endregion

    /**
     * Sends you to the GooglePlay purchase screen and sets that up, or reports an error
     * if the billing client isn't ready
     * @param skuDetails the sku details we found previously
     * @param onPurchaseComplete the listener to call success/error methods on
     * if we fail to continue the purchase
     */

    fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails,
        onPlayStorePurchaseComplete: OnPlayStorePurchaseComplete,
        onPurchaseComplete: OnPurchaseComplete
    ) {
        // The purchase listeners are registered with PurchaseUtil before the readiness check, so
        // they stay registered even when the flow cannot start.
        PurchaseUtil.initForInAppPurchase(onPlayStorePurchaseComplete, onPurchaseComplete)

        // The account id set here comes back on the purchase, which is what findNewPurchases
        // filters on.
        val billingFlowParams =
            BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
                .setObfuscatedAccountId(userId)
                .build()

        // If the client is not ready, the caller gets BILLING_CLIENT_NULL through
        // onPurchaseComplete, not through the Play Store listener.
        if(isBillingClientReady()) billingClient?.launchBillingFlow(activity, billingFlowParams)
        else {
            LoggingHelper.logEvent(LogLevelType.error, "Attempted to launch purchase flow, but billing client is null")
            onPurchaseComplete.onPurchaseError(SubscriptionsError.BILLING_CLIENT_NULL)
        }

    }
}
