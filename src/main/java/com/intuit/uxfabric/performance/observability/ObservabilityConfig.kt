/*
 * Collects the settings for the observability setup. Only the application, asset id, alias and
 * environment type must be supplied; every other setting has a default.
 */
package com.intuit.uxfabric.performance.observability

import android.app.Application
import com.intuit.intuitappshelllib.config.EnvironmentType

/**
 * Every property is a var, so values can change after construction; for example, the cache timeout
 * default of 30 * 1000 is 30000 ms.
 */
data class ObservabilityConfig (
    var application: Application,
    var assetId: String,
    var assetAlias: String,
    var environmentType: EnvironmentType,
    var maxPerfItemInQueueSize: Int = 15,
    var maxItemQueueSize: Int = 2000,
    var intervalSeconds: Int = 30,
    var perfCacheTimeoutInMilliSeconds: Long = 30 * 1000,
    var maxRetries: Int = 3,
    var requestTimeoutSeconds: Int = 60,
    var maxBytesQuota: Int = 1048576
)
