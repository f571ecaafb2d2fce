package com.intuit.o11yrumandroid.performance.cache

/**
 * An entry of the performance event cache: a PerformanceMetricCache or a NetworkMetricCache.
 */
abstract class CacheType
