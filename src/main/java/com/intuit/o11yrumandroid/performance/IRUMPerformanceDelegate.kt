package com.intuit.o11yrumandroid.performance

import com.intuit.o11yrumandroid.performance.data.RUMPerformanceContextData
import com.intuit.o11yrumandroid.performance.model.NetworkMetric
import java.util.Date

/**
 * Rum Performance Agent delegate
 */
interface IRUMPerformanceDelegate {
    /**
     * track action start
     * @param actionName actionName for each event
     * @param startTime startTime for each event
     * @param rumPerformanceContextData context data for the event
     * @param additionalInfo additionalInfo
     *
     */
    fun trackActionStart(actionName: String, startTime: Date, rumPerformanceContextData: RUMPerformanceContextData, additionalInfo: HashMap<String, String> = HashMap())
    /**
     * track action end
     * @param actionName actionName for each event
     * @param endTime stop Time for each event
     * @param rumPerformanceContextData optional param
     *
     */
    fun trackActionEnd(actionName: String, endTime: Date, rumPerformanceContextData: RUMPerformanceContextData? = null)
    /**
     * send network metric
     * @param networkMetric network metric details
     *
     */
    fun sendNetworkMetric(networkMetric: NetworkMetric)

    /**
     * Unlike trackActionEnd, the context data here is required and not nullable. The event's type
     * is fixed to RUMPerformanceMetric, so callers must supply an event of exactly that type.
     */
    fun sendMetrics(
        event: RUMPerformanceEvent<RUMPerformanceMetric>,
        rumPerformanceContextData: RUMPerformanceContextData
    )
}
