/*
 * Holds timing, byte-count and connection details for one network transaction alongside its
 * request and response metrics; every other field is optional, and only cellular can change after
 * construction.
 */
package com.intuit.o11yrumandroid.performance.model

data class TransactionMetric(
    val networkRequest: RequestNetworkMetric,
    val networkResponse: ResponseNetworkMetric,
    val fetchStart: Long? = null,
    val responseEnd: Long? = null,
    val countOfResponseBodyBytesReceived: Long? = null,
    val countOfResponseHeaderBytesReceived: Long? = null,
    val networkProtocolName: String? = null,
    val remotePort: Int? = null,
    val androidNegotiatedTLSCipherSuite: String? = null,
    val androidNegotiatedTLSProtocolVersion: String? = null,
    var cellular: Boolean? = null,
)
