/*
 * Background job run when account polling times out. While at least one widget instance is
 * counted, it records TIME_OUT as the degradation reason. It then ends the interactions pending
 * under FCICONTEXT with their recorded status, ends the flow interaction as degraded, and logs a
 * warning. Last, it sends an analytics event with widgetName and providerId from the input data,
 * each defaulting to NA. With no widget instance it does nothing and still reports success.
 */
package com.intuit.fdxcore.corecomponents.utils.fci

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.banking.entrypoint.fragment.NavigationHostFragment
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper

class AccountPollingTimeoutWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        return try {
            // Only report the timeout while a widget instance is still alive
            if (NavigationHostFragment.widgetInstanceCount > 0) {
                addDegradationReasonInCustomerInteraction(FCIDegradationReason.TIME_OUT)
                flushPendingCI(FCICONTEXT)
                endDegradedCustomerInteraction()
                AppManager.getInstance()?.sandbox?.loggingDelegate?.log(
                    LogLevelType.warn,
                    "Account polling time out",
                    AppManager.getInstance()?.additionalInfo
                )

                // Analytics
                with(AnalyticsHelper) {
                    val widgetName = inputData.getString("widgetName") ?: "NA"
                    val providerId = inputData.getString("providerId") ?: "NA"
                    triggerOnAccountPollingTimeout(widgetName, providerId)
                }
            }

            Result.success()
        } catch (throwable: Exception) {
            // Any exception ends the work as failed rather than retried.
            Result.failure()
        }
    }
}
