package com.intuit.o11yrumandroid.performance

import java.util.HashMap

// Class representing a Performance Marker Event. These events contain performance
// metrics data
open class RUMPerformanceEvent<T : RUMPerformanceMetric>(var metric:T, var additionalInfo: HashMap<String, String>) {

    /**
     * Restarts the timer at the current time, replacing any earlier start time.
     */
    fun start() {
        (metric as? RUMPerformanceMetric)?.startTimer()
    }

    fun end() {
        (metric as? RUMPerformanceMetric)?.endTimer()
    }

}
