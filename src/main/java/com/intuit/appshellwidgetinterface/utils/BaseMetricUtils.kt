/*
 * Times named events using a process-wide map of start timestamps, and turns each finished timing
 * into a PerformanceEvent that is sent through a sandbox's performance and/or logging delegates. A
 * caller starts a timer by name, then ends it with an optional info map and sandbox. Without a
 * sandbox the event is queued in metricsCache until flushMetricsCache supplies one. Names built by
 * createEvent carry a ## suffix that is stripped before the metric is named, so several timers can
 * run at once yet report under one name.
 */
package com.intuit.appshellwidgetinterface.utils

import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

@Suppress("unused")
object BaseMetricUtils {

    internal const val EVENT_TYPE = "eventType"
    internal const val PERFORMANCE_CONTEXT = "performanceContext"
    internal const val METRICS = "METRICS"
    internal const val DURATION = "duration"
    internal const val START_TIME = "startTime"
    internal const val END_TIME = "endTime"
    private const val TAG = "MetricUtils"

    /**
     * Maps the full event name, suffix included, to its start time in epoch milliseconds; starting
     * the same name again overwrites the earlier start.
     */
    val startTimerHashMap =
        ConcurrentHashMap<String, Long>()

    // events ended while no sandbox was available, sent on flushMetricsCache
    internal val metricsCache =
        mutableListOf<Pair<PerformanceEvent<*>, List<Provider>>>()

    fun startPerformanceTimer(eventName: String) {
        startTimerHashMap[eventName] = System.currentTimeMillis()
    }

    @JvmOverloads
    fun endPerformanceTimerWithPublishAndLog(
        eventName: String, info: MutableMap<String, String>? = mutableMapOf(), sandbox: ISandbox? = null
    ) {
        // Same as endPerformanceTimer, except the event goes to both the performance and logging
        // providers instead of logging only.
        endPerformanceTimer(eventName, info, sandbox, listOf(Provider.PERFORMANCE, Provider.LOGGING))
    }

    @JvmOverloads
    fun endPerformanceTimer(
        eventName: String,
        info: MutableMap<String, String>? = mutableMapOf(),
        sandbox: ISandbox? = null,
        providers: List<Provider> = listOf(Provider.LOGGING)
    ) {
        try {

            // A missing entry becomes -1, which means no event is built and the timer map is left
            // as it was.
            val startTime = startTimerHashMap[eventName] ?: (-1L)
            val performanceEvent: PerformanceEvent<*>?

            if (startTime != (-1L)) {

                // checking if it is necessary to remove any string appended
                val performanceEventName = when {
                    // Only the metric's name loses the suffix; the timer entry is still looked up
                    // and removed by the full eventName.
                    eventName.contains("##") -> getPerformanceEventName(eventName)
                    else -> eventName
                }

                val metric = PerformanceMetric(
                    performanceEventName,
                    Date(startTime),
                    Date(System.currentTimeMillis())
                )


                Timber.tag(TAG).d("internalShellPerformance eventName: $performanceEventName duration: ${metric.duration}")
                performanceEvent = PerformanceEvent<Any>(
                    metric, info
                )
            } else {
                performanceEvent = null
            }
            // Runs even when no timer was found, so a supplied map gets isCustom=false in either
            // case.
            info?.put("isCustom", "false")

            performanceEvent?.let {

                when (sandbox) {
                    // Cache writes and the flush both lock metricsCache, because a plain mutable
                    // list gives no thread safety of its own.
                    null -> synchronized(metricsCache) { metricsCache.add(it to providers) }
                    else -> sendMetrics(it, sandbox, providers)
                }

                // If sending throws, the catch below skips this removal and the start time stays
                // in the map.
                startTimerHashMap.remove(eventName)
            }

        } catch (e: Exception) {
            // Any failure is logged and swallowed, so callers never see an exception from ending a
            // timer.
            Timber.tag(TAG).e("internalShellPerformance exception e: %s", e.fillInStackTrace())
        }
    }

    fun flushMetricsCache(sandbox: ISandbox) {
        // Takes and empties the cache, then sends in insertion order.
        val pending = synchronized(metricsCache) {
            // Copying and clearing under the lock means the sends below run without holding it,
            // and events cached meanwhile wait for the next flush.
            metricsCache.toList().also { metricsCache.clear() }
        }
        pending.forEach {
            sendMetrics(it.first, sandbox, it.second)
        }
    }

    // to be used when different events with the same name are needed
    fun createEvent(eventName: String, tag: Any?) = "$eventName##$tag"

    // this method returns the 'event name' part of an event name string with appended string
    // e.g "getWidgetEndpoint##AppShell.AppShellName" -> getWidgetEndpoint
    fun getPerformanceEventName(eventName: String?): String? {
        eventName?.let {
            val split = it.split("##")
            // Only an exact two-part split is stripped: "a##b" gives "a", while "a##b##c" splits
            // into three parts and is returned unchanged.
            if (split.count() == 2) {
                return split[0]
            }
        }
        return eventName
    }

    private fun sendMetrics(performanceEvent: PerformanceEvent<*>, sandbox: ISandbox, providers: List<Provider>) {

        // Each provider is checked on its own, so a list holding both sends once to each delegate
        // and an empty list sends nothing.
        if (providers.contains(Provider.PERFORMANCE)) sendMetricsWithPerformanceDelegate(performanceEvent, sandbox)
        if (providers.contains(Provider.LOGGING)) sendMetricsWithLoggingDelegate(performanceEvent, sandbox)
    }

    private fun sendMetricsWithPerformanceDelegate(performanceEvent: PerformanceEvent<*>, sandbox: ISandbox?) {
        sandbox?.performanceDelegate?.let {
            sandbox.performanceDelegate?.sendMetrics(performanceEvent)
        }
    }

    private fun sendMetricsWithLoggingDelegate(performanceEvent: PerformanceEvent<*>, sandbox: ISandbox?) {

        sandbox?.loggingDelegate?.let {

            // The cast relies on the event having been built by endPerformanceTimer with a
            // PerformanceMetric.
            val performanceMetric = performanceEvent.metric as PerformanceMetric
            val customData = mutableMapOf<String, Any>()

            customData[EVENT_TYPE] = METRICS
            customData[DURATION] = performanceMetric.duration
            customData[START_TIME] = performanceMetric.startTime.time
            customData[END_TIME] = performanceMetric.endTime.time
            customData[PERFORMANCE_CONTEXT] = performanceEvent.additionalInfo

            // The mere presence of an errorMessage key, whatever its value, raises the log level
            // from info to error.
            val isOnError = performanceEvent.additionalInfo.containsKey("errorMessage")

            when (isOnError) {
                true -> sandbox.loggingDelegate?.log(LogLevelType.error, performanceMetric.mName, customData)
                false -> sandbox.loggingDelegate?.log(LogLevelType.info, performanceMetric.mName, customData)

            }
        }
    }

    enum class Provider {
        LOGGING,
        PERFORMANCE
    }
}
