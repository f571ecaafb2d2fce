/*
 * Records the URL and method string of one network request.
 */
package com.intuit.o11yrumandroid.performance.model

data class RequestNetworkMetric(
    val url: String,
    val method: String
)
