/*
 * Handles the result of connecting to the Play Store billing client. A successful connection
 * launches a background coroutine that asks BillingClientManager to query the given SKU ids,
 * passing onSkuDetailsResponse along as the callback. A failed connection logs an error and
 * delivers it to onSetupComplete on the main thread.
 */
package com.intuit.subscriptions.core.billing

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.subscriptions.core.interfaces.OnBillingConnectionResponse
import com.intuit.subscriptions.core.interfaces.OnSkuDetailsResponse
import com.intuit.subscriptions.core.logging.LoggingHelper
import com.intuit.subscriptions.interfaces.OnSetupComplete
import com.intuit.subscriptions.interfaces.SubscriptionsError

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DefaultBillingConnectionResponse(
    var onSetupComplete: OnSetupComplete,
    var onSkuDetailsResponse: OnSkuDetailsResponse) : OnBillingConnectionResponse, CoroutineScope {

    /**
     * This is a plain Job rather than a supervisor, so if one launched coroutine fails, the whole
     * scope is cancelled and later launches do not run.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun onSuccessfulConnection(skuList: List<String>) {
        launch(Dispatchers.IO) {
            BillingClientManager.querySKUsFromPlayStore(skuList, onSkuDetailsResponse)
        }
    }

    override fun onErrorConnecting(error: SubscriptionsError) {
        LoggingHelper.logEvent(LogLevelType.error, "Unable to establish connection with Google Play Store billing client")
        // Uses the Main dispatcher so that onError reaches the callback on the UI thread.
        launch(Dispatchers.Main) {
            onSetupComplete.onError(error)
        }
    }
}
