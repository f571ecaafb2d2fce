/*
 * Bridges the app shell's performance calls to one shared reliable-transmission queue. Two
 * concurrent maps hold the open state: action start times keyed by action name, and open
 * interactions keyed by interaction name. A single backgroundedAt value records the latest move to
 * the background. Ending an action or an interaction removes its entry and hands the event to
 * sendMetrics, which gets the queue through appDQueue and inserts the result of
 * toAppDMetricRequest. Errors in creating, looking up or ending an interaction reach the caller
 * only through the callback's second argument, while queue problems are only logged.
 */
package com.intuit.uxfabric.performance

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICustomerInteractionCallback
import com.intuit.appshellwidgetinterface.performance.BaseMetric
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.performance.CounterMetric
import com.intuit.appshellwidgetinterface.performance.CustomerInteraction
import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.sandbox.AbstractPerformanceDelegate
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.utilities.components.reliabletransmission.ItemQueue
import com.intuit.uxfabric.performance.appd.AppDMetricRequest
import com.intuit.uxfabric.performance.appd.AppDynamicsRT
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * The AppDynamics performance delegate. Actions are timed from trackActionStart to trackActionEnd;
 * customer interactions are kept by name from their creation until they are ended. Every finished
 * action, interaction or sent event goes as one AppDMetricRequest to the AppDynamics reliable
 * transmission queue, which is built on first use. Time spent in the background while an
 * interaction is open is recorded on it as a BACKGROUNDED interruption.
 */
open class DefaultPerformanceDelegate : AbstractPerformanceDelegate() {

    /**
     * A second start with the same name overwrites the first, so only the latest start is timed.
     */
    private val actionStartTimes = ConcurrentHashMap<String, Date>()
    /**
     * An interaction replaced under the same name is dropped from here without ever being sent.
     */
    private val customerInteractions = ConcurrentHashMap<String, CustomerInteraction<out BaseMetric>>()
    /**
     * Null until the app goes to the background and again after it returns; a second onBackground
     * moves the time later.
     */
    private var backgroundedAt: Date? = null

    override fun trackActionStart(actionName: String, dateTime: Date?) {
        // A null date means now.
        actionStartTimes[actionName] = dateTime ?: Date()
    }

    override fun trackActionEnd(actionName: String, dateTime: Date?) {
        // remove consumes the start, so a second end with the same name takes the warning path.
        val start = actionStartTimes.remove(actionName)
        if (start == null) {
            Logger.logWarn(TAG, "trackActionEnd without trackActionStart for $actionName")
            return
        }
        // The metric runs from the stored start to the given end, or to now when no end date is
        // given.
        sendMetrics(PerformanceEvent(PerformanceMetric(actionName, start, dateTime ?: Date()), null))
    }

    override fun sendMetrics(event: PerformanceEvent<*>) {
        // The first call here may build the queue.
        val queue = appDQueue()
        if (queue == null) {
            Logger.logError(TAG, "AppDynamics queue is not available, metric dropped")
            return
        }
        try {
            // Any exception from conversion or insertion, such as an RTException from the queue,
            // is logged and the metric is dropped.
            queue.insertObject(toAppDMetricRequest(event))
        } catch (e: Exception) {
            Logger.logError(TAG, "sendMetrics failed: ${e.message}")
        }
    }

    /**
     * AppDynamics carries no trace context, so no headers are added to backend calls.
     */
    override fun getTracePropagationHeaders(interactionName: String): MutableMap<String, String> {
        return mutableMapOf()
    }

    override fun <T : BaseMetric> createCustomerInteraction(
        metricType: Class<T>?,
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        replaceIfExists: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<T>>?
    ) {
        // A null name fails through the callback, and nothing is stored.
        if (interactionName == null) {
            callback?.onComplete(null, error("Customer interaction needs a name"))
            return
        }
        // With replaceIfExists true, an open interaction of the same name is overwritten.
        if (!replaceIfExists && customerInteractions.containsKey(interactionName)) {
            callback?.onComplete(null, error("Customer interaction $interactionName already exists"))
            return
        }
        // CounterMetric or any subclass of it gives a counter. Every other type, null included,
        // gives a timed metric that starts now and has no end.
        val metric: BaseMetric = if (metricType != null && CounterMetric::class.java.isAssignableFrom(metricType)) {
            CounterMetric(interactionName)
        } else {
            PerformanceMetric(interactionName, Date(), null)
        }
        // toMutableMap copies the info, so later changes to the caller's map do not reach the
        // interaction.
        val interaction = CustomerInteraction(metric, additionalInfo?.toMutableMap())
        customerInteractions[interactionName] = interaction
        @Suppress("UNCHECKED_CAST")
        callback?.onComplete(interaction as CustomerInteraction<T>, null)
    }

    override fun <T : BaseMetric> createCustomerInteraction(
        metricType: Class<T>?,
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<T>>?
    ) {
        // The overloads without replaceIfExists pass false, so an existing name is reported as an
        // error.
        createCustomerInteraction(metricType, interactionName, additionalInfo, false, callback)
    }

    override fun createCounterCustomerInteraction(
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        replaceIfExists: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<CounterMetric>>?
    ) {
        createCustomerInteraction(CounterMetric::class.java, interactionName, additionalInfo, replaceIfExists, callback)
    }

    override fun createCounterCustomerInteraction(
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<CounterMetric>>?
    ) {
        createCustomerInteraction(CounterMetric::class.java, interactionName, additionalInfo, false, callback)
    }

    override fun createTimedCustomerInteraction(
        interactionName: String,
        additionalInfo: Map<String, String>?,
        replaceIfExists: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>>?
    ) {
        createCustomerInteraction(PerformanceMetric::class.java, interactionName, additionalInfo, replaceIfExists, callback)
    }

    override fun createTimedCustomerInteraction(
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>>?
    ) {
        createCustomerInteraction(PerformanceMetric::class.java, interactionName, additionalInfo, false, callback)
    }

    /**
     * A child needs its parent to be open; otherwise it is made like any timed interaction.
     */
    override fun createChildTimedCustomerInteraction(
        interactionName: String,
        parentInteractionName: String,
        additionalInfo: Map<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>>?
    ) {
        // Only the parent's presence is checked. The child is stored under its own name with no
        // link to the parent, and replaceIfExists is false.
        if (!customerInteractions.containsKey(parentInteractionName)) {
            callback?.onComplete(null, error("Parent customer interaction $parentInteractionName is not open"))
            return
        }
        createCustomerInteraction(PerformanceMetric::class.java, interactionName, additionalInfo, false, callback)
    }

    override fun getCustomerInteraction(
        interactionName: String?,
        callback: ICustomerInteractionCallback<CustomerInteraction<BaseMetric>>?
    ) {
        // Looks the interaction up without removing it, so it stays open.
        val interaction = interactionName?.let { customerInteractions[it] }
        if (interaction == null) {
            callback?.onComplete(null, error("Customer interaction $interactionName is not open"))
        } else {
            @Suppress("UNCHECKED_CAST")
            callback?.onComplete(interaction as CustomerInteraction<BaseMetric>, null)
        }
    }

    override fun endCustomerInteraction(
        interactionName: String?,
        status: CIStatus?,
        degraded: Boolean,
        additionalInfo: HashMap<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<BaseMetric>>?
    ) {
        // Removing first means a second end with the same name reports the interaction as not
        // open.
        val interaction = interactionName?.let { customerInteractions.remove(it) }
        if (interaction == null) {
            callback?.onComplete(null, error("Customer interaction $interactionName is not open"))
            return
        }
        interaction.status = status
        interaction.degraded = degraded
        (interaction.metric as? PerformanceMetric)?.endTime = Date()
        // Entries given at the end override entries with the same key from creation. For example,
        // creation {a=1, b=2} plus end {b=3} sends {a=1, b=3}.
        additionalInfo?.let { info ->
            val merged = HashMap(interaction.additionalInfo)
            merged.putAll(info)
            interaction.additionalInfo = merged
        }
        // The interaction is queued before the callback hears of it.
        sendMetrics(interaction)
        @Suppress("UNCHECKED_CAST")
        callback?.onComplete(interaction as CustomerInteraction<BaseMetric>, null)
    }

    override fun endCustomerInteraction(
        interactionName: String?,
        status: CIStatus?,
        degraded: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<BaseMetric>>?
    ) {
        endCustomerInteraction(interactionName, status, degraded, null, callback)
    }

    override fun onBackground(date: Date?) {
        backgroundedAt = date ?: Date()
    }

    override fun onForeground(date: Date?) {
        // Coming to the foreground without an earlier background does nothing.
        val start = backgroundedAt ?: return
        backgroundedAt = null
        val end = date ?: Date()
        // Every open timed interaction gets the same interruption, from the background time to the
        // foreground time; counters are skipped.
        customerInteractions.values.forEach { interaction ->
            (interaction.metric as? PerformanceMetric)?.addInterruption(
                PerformanceMetric("background", start, end),
                PerformanceMetric.InterruptionReason.BACKGROUNDED
            )
        }
    }

    /**
     * The metric's type and the event's type are checked separately, so a timed interaction gets
     * both the timing fields and the interaction fields.
     */
    private fun toAppDMetricRequest(event: PerformanceEvent<*>): AppDMetricRequest {
        val request = AppDMetricRequest()
        val metric = event.metric
        if (metric is BaseMetric) {
            request.timerName = metric.name
            request.metricType = metric.javaClass.simpleName
        }
        if (metric is PerformanceMetric) {
            // Times are epoch milliseconds written as decimal strings; a missing end time leaves
            // endTime null.
            request.startTime = metric.startTime?.time?.toString()
            request.endTime = metric.endTime?.time?.toString()
            request.durationMilS = metric.duration.toFloat()
            request.interrupted = metric.interrupted
            request.interruptOffset = metric.interuptedDuration.toFloat()
            // Each listed reason only sets its own flag, and other reasons are ignored.
            metric.immutableInterruptionsList.forEach {
                when (it.interruptionReason) {
                    PerformanceMetric.InterruptionReason.BACKGROUNDED -> request.hadBackgroundInterrupt = true
                    PerformanceMetric.InterruptionReason.NETWORK -> request.hadNetworkInterrupt = true
                    PerformanceMetric.InterruptionReason.NAVIGATION -> request.hadNavigationInterrupt = true
                    else -> Unit
                }
            }
        }
        if (metric is CounterMetric) {
            request.count = metric.count.toInt()
        }
        // Only CustomerInteraction events carry a status and the degraded flag; everything else is
        // labeled performance.
        if (event is CustomerInteraction<*>) {
            request.eventType = "customerInteraction"
            request.ciStatus = event.status?.name
            request.degraded = event.degraded
        } else {
            request.eventType = "performance"
        }
        request.appName = ConfigManager.getAppName()
        request.appVersion = ConfigManager.getAppVersion()
        request.appId = ConfigManager.getAppID()
        // source stays unset when there is no sandbox or the sandbox has no source.
        sandbox?.source?.let { request.source = it.name }
        return request
    }

    /**
     * Reading the lateinit property throws until the queue is built, so the first failure triggers
     * creation and a second read. If creation still leaves the property unset, null is returned
     * and the caller drops the metric.
     */
    private fun appDQueue(): ItemQueue? {
        return try {
            AppDynamicsRT.appDynamicsRTItemQueue
        } catch (e: UninitializedPropertyAccessException) {
            AppDynamicsRT.createAppDynamicsRTItemQueue()
            try {
                AppDynamicsRT.appDynamicsRTItemQueue
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
        }
    }

    /**
     * Every error from this class uses the OperationNotSupported code whatever the cause, so only
     * the message tells them apart.
     */
    private fun error(message: String): AppShellError = AppShellError(
        "com.intuit.appshell",
        AppShellErrorCodes.AppShellErrorCode.OperationNotSupported.value,
        message
    )

    companion object {
        private const val TAG = "DefaultPerformanceDelegate"
    }
}
