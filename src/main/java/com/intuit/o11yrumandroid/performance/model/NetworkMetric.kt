/*
 * Groups a network operation's timing, redirect count and per-transaction metrics.
 */
package com.intuit.o11yrumandroid.performance.model

data class NetworkMetric (
    val start: Long,
    val end: Long,
    val duration: Long,
    val redirectCount: Int,
    val transactionMetrics: List<TransactionMetric>
)
