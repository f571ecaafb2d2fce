/*
 * Wraps one MarkMeasure in a CacheType subclass, exposed as a read-only property.
 */
package com.intuit.o11yrumandroid.performance.cache

import com.intuit.o11yrumandroid.performance.model.MarkMeasure

class PerformanceMetricCache(val markMeasure: MarkMeasure): CacheType()
