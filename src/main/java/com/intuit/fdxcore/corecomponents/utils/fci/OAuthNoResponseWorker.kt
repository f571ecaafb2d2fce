/*
 * Handles the case where an OAuth response never arrives, running as a background WorkManager job.
 * If any widget instance is still counted, it tags the customer interaction with a time-out
 * reason, flushes the authenticateProvider interaction, ends it as degraded, logs a warning and
 * sends an analytics timeout event.
 */
package com.intuit.fdxcore.corecomponents.utils.fci

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.banking.entrypoint.fragment.NavigationHostFragment
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper

class OAuthNoResponseWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {

        return try {
            // With no widget instance left, nothing is reported, but the job still succeeds.
            if (NavigationHostFragment.widgetInstanceCount > 0) {
                addDegradationReasonInCustomerInteraction(FCIDegradationReason.TIME_OUT)

                flushPendingCI("authenticateProvider")
                endDegradedCustomerInteraction()
                AppManager.instance?.sandbox?.loggingDelegate?.log(LogLevelType.warn, "OAuth time out", AppManager.instance?.additionalInfo)

                // Any input key that is missing is sent as "NA".
                AnalyticsHelper.triggerOnOAuthResponseTimeout(inputData.getString("widgetName")?:"NA",
                    inputData.getString("providerId")?:"NA",
                    inputData.getString("providerName")?:"NA")

            }
            Result.success()
        } catch (e: Exception) {
            // An exception from any step returns failure, so WorkManager does not retry the job.
            Result.failure()
        }
    }
}
