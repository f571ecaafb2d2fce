/*
 * Supplies the values AppDynamicsRT passes to the RTConfiguration constructor when it builds the
 * queue; the fields are mutable, so a change applies only to queues built afterwards.
 */
package com.intuit.uxfabric.performance.appd

import kotlin.jvm.JvmField

/**
 * AppDynamics reliable transmission default configuration.
 */
object AppDRTConfig {
    @JvmField
    var maxItemQueueSize = 2000
    @JvmField
    var intervalSeconds = 30
    @JvmField
    var maxRetries = 3
    @JvmField
    var requestTimeoutSeconds = 60
    /**
     * 1024 * 1024 = 1048576 bytes.
     */
    @JvmField
    var maxBytesQuota = 1024 * 1024 // 1 MB
    @JvmField
    var purgeStrategy: String = "com.intuit.utilities.components.reliabletransmission.DefaultPurgeStrategy"
    @JvmField
    var retryStrategy: String = "com.intuit.utilities.components.reliabletransmission.DefaultRetryStrategy"
}
