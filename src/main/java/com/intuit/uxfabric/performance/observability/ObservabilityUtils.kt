package com.intuit.uxfabric.performance.observability

import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.config.EnvironmentType
import com.intuit.o11yrumandroid.performance.network.RumEnvironment

object ObservabilityUtils {
    const val TAG = "ObservabilityUtils"
    // Helper method to put a key-value pair only if the value is not null
    fun MutableMap<String, Any>.putNotNull(key: String, value: String?) {
        if (value != null) {
            this[key] = value
        }
    }

    // Generates the Observability FCI endpoint based on the environment
    fun generateObservabilityFCIEndpoint(environmentType: EnvironmentType): String {
        // Only PROD gets the production endpoint; QA, E2E, PERF and LOCAL share the e2e one. With
        // no else branch, a new EnvironmentType value will not compile until it is mapped here.
        return when (environmentType) {
            EnvironmentType.QA -> "https://rum-e2e.api.vendor.example/v1/trace"
            EnvironmentType.E2E -> "https://rum-e2e.api.vendor.example/v1/trace"
            EnvironmentType.PERF -> "https://rum-e2e.api.vendor.example/v1/trace"
            EnvironmentType.PROD -> "https://rum.api.vendor.example/v1/trace"
            EnvironmentType.LOCAL -> "https://rum-e2e.api.vendor.example/v1/trace"
        }
    }

    // Generates the RUM Performance endpoint based on the environment
    fun generateRUMPerformanceEndpoint(environmentType: EnvironmentType): RumEnvironment {
        // Keep in step with generateObservabilityFCIEndpoint: only PROD maps to
        // RumEnvironment.PROD.
        return when (environmentType) {
            EnvironmentType.E2E -> RumEnvironment.E2E
            EnvironmentType.QA -> RumEnvironment.E2E
            EnvironmentType.PERF -> RumEnvironment.E2E
            EnvironmentType.PROD -> RumEnvironment.PROD
            EnvironmentType.LOCAL -> RumEnvironment.E2E
        }
    }

    // Logs the details of a RUM event
    fun logRUMEvent(eventName: String?, startTime: Long?, endTime: Long?, interrupted: Boolean?, interruptedDuration: Long?) {
        var message = "name: $eventName\nstart: $startTime\nend: $endTime\ninterrupted: $interrupted\ninterruptedDuration: $interruptedDuration\n"
        // Duration is added only when both ends are present, e.g. start 1000 and end 1250 give
        // "duration: 250", in whatever unit the caller uses.
        if (startTime != null && endTime != null) {
            val duration = endTime - startTime
            message += "duration: $duration\n"
        }
        Logger.logDebug(TAG,message)
    }
}
