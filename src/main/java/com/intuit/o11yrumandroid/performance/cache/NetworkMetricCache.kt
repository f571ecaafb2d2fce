/*
 * Wraps one NetworkMetric in a CacheType subclass, exposed as a read-only property.
 */
package com.intuit.o11yrumandroid.performance.cache

import com.intuit.o11yrumandroid.performance.model.NetworkMetric

class NetworkMetricCache(val networkMetric: NetworkMetric): CacheType()
