/*
 * Bounds a cache by entry count and by a millisecond timeout.
 */
package com.intuit.o11yrumandroid.performance.network

data class CacheConfig(
        val cacheLimit: Int = 20,
        val cacheTimeoutInMS: Long = 30000,
)
