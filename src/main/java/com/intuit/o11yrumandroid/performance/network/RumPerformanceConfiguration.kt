/*
 * Bundles the RUM network settings and derives the base URL from the chosen environment.
 */
package com.intuit.o11yrumandroid.performance.network

import java.util.UUID

class RumPerformanceConfiguration(
    val assetId: String,
    val cacheConfig: CacheConfig,
    val rumEnvironment: RumEnvironment,
    val mobileShellVersion: String? = null,
    val sessionId: String = UUID.randomUUID().toString(),
) {
    /**
     * Computed on each read from rumEnvironment.
     */
    val environment: String
        get() = rumEnvironment.getRumEnvironmentUrl()
}
