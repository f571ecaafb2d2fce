/*
 * Records named user actions from start to end, turns each finished action into a measure and
 * collects measures and network metrics in a size- and time-limited `EventCache`. When that cache
 * hands back a batch through `cacheEvicted`, the batch is transformed into one request body, and
 * the body is sent once the auth provider supplies headers. Open actions live in two maps keyed by
 * action name, one holding the event and one holding the context data given at start. Background
 * and foreground calls bracket one shared interruption metric. On return to foreground, that
 * metric is attached to every action still open.
 */
package com.intuit.o11yrumandroid.performance

import android.content.Context

import com.intuit.o11yrumandroid.performance.cache.CacheType
import com.intuit.o11yrumandroid.performance.cache.EventCache
import com.intuit.o11yrumandroid.performance.cache.NetworkMetricCache
import com.intuit.o11yrumandroid.performance.cache.PerformanceMetricCache
import com.intuit.o11yrumandroid.performance.data.RUMPerformanceContextData
import com.intuit.o11yrumandroid.performance.model.NetworkMetric
import com.intuit.o11yrumandroid.performance.model.RumRequestBody
import com.intuit.o11yrumandroid.performance.network.IRumNetworkCall
import com.intuit.o11yrumandroid.performance.network.NetworkInstance
import com.intuit.o11yrumandroid.performance.network.RumPerformanceConfiguration
import com.intuit.o11yrumandroid.performance.util.Logger
import com.intuit.o11yrumandroid.performance.util.RumRequestTransformer

import com.google.gson.JsonObject

import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers itself as the cache's eviction callback, so batched data leaves through `cacheEvicted`
 * rather than through direct calls.
 */
class RUMPerformanceDelegate(
    private val rumPerformanceConfiguration: RumPerformanceConfiguration,
    private val authProvider: IRumAuthenticationProvider,
    private val initialisationTime: Date,
    private val context: Context
) : IRUMPerformanceDelegate, EventCache.CacheEvictionCallBack<CacheType> {
    /**
     * Non-null only between `wentToBackground` and the next `cameToForeground`; it times the
     * current background period.
     */
    private var metricForBackgroundInterruption: RUMPerformanceMetric? = null

    /**
     * Actions still open, keyed by name; an entry is removed only once its measure has been sent.
     */
    private val performanceEventMap: ConcurrentHashMap<String, RUMPerformanceEvent<RUMPerformanceMetric>> = ConcurrentHashMap()

    /**
     * Context data captured at start, so that `trackActionEnd` can be called without it.
     */
    private val rumContextDataMap: ConcurrentHashMap<String, RUMPerformanceContextData> = ConcurrentHashMap()

    private var cache:EventCache<CacheType> = EventCache<CacheType>(
        rumPerformanceConfiguration.cacheConfig.cacheLimit,
        rumPerformanceConfiguration.cacheConfig.cacheTimeoutInMS,
        this)
    private val networkInstance: IRumNetworkCall = NetworkInstance.getIRumNetworkCallInstance(rumPerformanceConfiguration)
    private val rumRequestTransformer = RumRequestTransformer(initialisationTime, rumPerformanceConfiguration, context)

    /**
     * Returns the live map rather than a copy, so callers see and can change the open actions.
     */
    internal fun getPerformanceEventMap(): ConcurrentHashMap<String, RUMPerformanceEvent<RUMPerformanceMetric>> {
        return performanceEventMap
    }

    fun flushCache() {
        cache.flush()
    }

    override fun sendMetrics(event: RUMPerformanceEvent<RUMPerformanceMetric>, rumPerformanceContextData: RUMPerformanceContextData) {
        val measure = rumRequestTransformer.createMarkMeasure(event, rumPerformanceContextData)
        cache.insert(PerformanceMetricCache(measure))
    }

    /**
     * Restarting a name that is still open first closes the earlier action at the current time,
     * then replaces both map entries. Each name therefore has at most one open action. Exceptions
     * are logged and swallowed.
     */
    override fun trackActionStart(actionName: String, startTime: Date, rumPerformanceContextData: RUMPerformanceContextData, additionalInfo:HashMap<String, String>) {
        try {
            val event = RUMPerformanceEvent(RUMPerformanceMetric(actionName, startTime, null), additionalInfo)
            if (performanceEventMap.containsKey(actionName)) {
                val endTime = Calendar.getInstance().time
                trackActionEnd(actionName, endTime)
            }
            rumContextDataMap[actionName] = rumPerformanceContextData
            performanceEventMap[actionName] = event
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(TAG, "Error in trackActionStart $e")
        }
    }

    /**
     * An unknown name does nothing. The end time is written in any case, but the measure is sent
     * and both entries removed only when context data is passed in or was stored at start. Context
     * data passed in here is preferred over the stored copy.
     */
    override fun trackActionEnd(actionName: String, endTime: Date, rumPerformanceContextData: RUMPerformanceContextData?) {
        val event = performanceEventMap[actionName]
        event?.apply event@{
            metric.endTime = endTime
            val contextData = rumPerformanceContextData ?: rumContextDataMap[actionName]
            contextData?.apply {
                sendMetrics(this@event, contextData)
                rumContextDataMap.remove(actionName)
                performanceEventMap.remove(actionName)
            }
        }
    }

    override fun sendNetworkMetric(networkMetric: NetworkMetric) {
       cache.insert(NetworkMetricCache(networkMetric))
    }


    /**
     * The whole evicted batch becomes a single request body and a single upload.
     */
    override fun cacheEvicted(data: ArrayList<CacheType>) {
        val rumRequestBody = rumRequestTransformer.transform(data)
        makeNetworkRequest(rumRequestBody)
    }

    /**
     * Sending is asynchronous twice over, first waiting for the auth callback and then through
     * `enqueue`. A failed or rejected upload is only logged, and the body is not kept for another
     * attempt.
     */
    fun makeNetworkRequest(requestBody: RumRequestBody) {
        authProvider.getAuthenticationDetail(object : AuthenticationHeaderCallBack {
            override fun onAuthHeaderReceived(authHeader: Map<String, String>) {
                try {
                    val headers = LinkedHashMap<String, String>()
                    // Auth headers are copied first, so a `sessionId` header from the provider is
                    // overwritten by the configured session id.
                    headers.putAll(authHeader)
                    headers["sessionId"] = rumPerformanceConfiguration.sessionId
                    val clientCall: Call<JsonObject> = networkInstance.sendRumData(
                        headers,
                        requestBody
                    )
                    clientCall.enqueue(object : Callback<JsonObject> {
                        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                            if (response.isSuccessful) {
                                Logger.i(
                                    TAG,
                                    "makeNetworkRequest Response Code - ${response.code()},$response"
                                )
                            } else {
                                Logger.e(
                                    TAG,
                                    "makeNetworkRequest Response Code - ${response.code()}, Error Message - ${response.errorBody()?.string()},$response"
                                )
                            }
                        }

                        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                            Logger.e(
                                TAG,
                                "makeNetworkRequest Failed to send data to Rum Server ${t.message}"
                            )
                        }

                    })
                } catch (e: Exception) {
                    Logger.e(
                        TAG,
                        "makeNetworkRequest Error during network call ${e.message}"
                    )
                }
            }
        })
    }

    /**
     * The null check keeps the first background time when this is called again before returning to
     * foreground.
     */
    fun wentToBackground() {
        if (metricForBackgroundInterruption == null) {
            metricForBackgroundInterruption = RUMPerformanceMetric("BackgroundInterruption", Date(), null)
        }
    }

    fun cameToForeground() {
        // A local copy is used because the property is a `var` and cannot be smart-cast inside the
        // lambda.
        val interruption = metricForBackgroundInterruption
        interruption?.let {
            // look for active measures and add an interruption marker
            it.endTimer()
            for ((_, event) in performanceEventMap) {
                // The same metric instance is attached to every open action, and each call marks
                // it as a BACKGROUNDED interruption before adding it. For example, backgrounded at
                // 1000 ms and foregrounded at 4000 ms adds 3000 ms of interrupted time to each
                // open action.
                event.metric.addInterruption(interruption, RUMPerformanceMetric.InterruptionReason.BACKGROUNDED)
            }
            // Clearing the metric lets the next `wentToBackground` start a new one instead of
            // reusing the ended metric.
            metricForBackgroundInterruption = null
        }
    }

    companion object {
        const val TAG = "RUMPerformanceDelegate"
    }
}
