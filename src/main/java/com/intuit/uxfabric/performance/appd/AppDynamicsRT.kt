/*
 * Builds the app-wide ItemQueue that reliably transmits AppDynamics events.
 * createAppDynamicsRTItemQueue combines AppDRTConfig's defaults with the URL and API headers from
 * ConfigManager. It then wires an AppDDispatcher, an AppDTransformer, a DefaultCollector and the
 * retry and purge strategies into the queue stored in appDynamicsRTItemQueue. The work is timed as
 * a RUMAppDInitialize performance event, and the function must run before appDynamicsRTItemQueue
 * is read.
 */
package com.intuit.uxfabric.performance.appd

import android.app.Application

import com.intuit.appshellwidgetinterface.utils.BaseMetricUtils
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.MetricUtils
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.utilities.components.reliabletransmission.DefaultCollector
import com.intuit.utilities.components.reliabletransmission.DefaultPurgeStrategy
import com.intuit.utilities.components.reliabletransmission.DefaultRetryStrategy
import com.intuit.utilities.components.reliabletransmission.ItemQueue
import com.intuit.utilities.components.reliabletransmission.PurgeStrategy
import com.intuit.utilities.components.reliabletransmission.RTConfiguration
import com.intuit.utilities.components.reliabletransmission.RetryStrategy

/**
 * Reliable Transmission for AppDynamics.
 */
object AppDynamicsRT {
    private const val TAG = "RTAppDynamics"

    /**
     * Being lateinit, reading it before a successful createAppDynamicsRTItemQueue throws
     * UninitializedPropertyAccessException, and a failed run leaves it unset.
     */
    lateinit var appDynamicsRTItemQueue: ItemQueue

    fun createAppDynamicsRTItemQueue() {
        try {
            // The start and end events are both keyed by this object's hashCode, so they pair up
            // for the same singleton.
            MetricUtils.startPerformanceTimer(
                BaseMetricUtils.createEvent(
                    "RUMAppDInitialize",
                    this.hashCode()
                )
            )

            val configuration = RTConfiguration(
                AppDRTConfig.maxItemQueueSize,
                AppDRTConfig.intervalSeconds,
                AppDRTConfig.maxRetries,
                AppDRTConfig.requestTimeoutSeconds,
                AppDRTConfig.maxBytesQuota,
                AppDRTConfig.purgeStrategy,
                AppDRTConfig.retryStrategy
            )

            val appDPerformanceConfig = ConfigManager.getAppDPerformanceConfig()
            val headers: MutableMap<String, String> = LinkedHashMap()
            // Without an AppD performance config, no URL is set and the headers map stays empty,
            // yet the queue is still built.
            appDPerformanceConfig?.let {
                configuration.setUrl(it.publishURL)
                headers["X-Events-API-Key"] = it.apiKey
                headers["X-Events-API-AccountName"] = it.apiAccountName
            }
            configuration.setHeaders(headers)
            configuration.setItemStoreIdentifier("ShellAppDynamics")

            val application: Application? = ConfigManager.getApplication()
            // One strategy instance is shared by the dispatcher and the queue.
            val retryStrategy: RetryStrategy = DefaultRetryStrategy()
            val dispatcher = AppDDispatcher(
                application,
                configuration, retryStrategy
            )
            val transformer = AppDTransformer()
            val purgeStrategy: PurgeStrategy =
                DefaultPurgeStrategy(configuration)
            val collector = DefaultCollector()
            // Calling the function again replaces the stored queue with a new one.
            appDynamicsRTItemQueue = ItemQueue(
                application,
                configuration,
                dispatcher,
                collector,
                transformer,
                retryStrategy,
                purgeStrategy
            )



            MetricUtils.endPerformanceTimer(
                BaseMetricUtils.createEvent(
                    "RUMAppDInitialize",
                    this.hashCode()
                )
            )
        } catch (e: Exception) {
            // On an exception the error is logged and the timer is still ended, with the
            // exception's message or a fallback text as errorMessage; the exception is not
            // rethrown.
            Logger.logError(
                TAG,
                " RTAppDynamics createRTConfiguration: " + e.fillInStackTrace().toString()
            )
            MetricUtils.endPerformanceTimer(
                BaseMetricUtils.createEvent(
                    "RUMAppDInitialize",
                    this.hashCode()
                ), mutableMapOf(
                    "errorMessage" to (e.message
                        ?: "Error creating AppDynamicsRTItemQueue")
                )
            )
        }
    }
}
