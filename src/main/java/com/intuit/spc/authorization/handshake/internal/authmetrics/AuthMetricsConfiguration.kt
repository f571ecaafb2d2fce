package com.intuit.spc.authorization.handshake.internal.authmetrics

import com.google.gson.annotations.SerializedName

/**
 * How much of the sign-in metrics is kept on the device and sent at once: sending starts when the
 * store passes [sendWhenStorageExceedsPercentage] of [maxStoredByteCount].
 */
data class AuthMetricsConfiguration(
    @SerializedName("maxStoredByteCount")
    val maxStoredByteCount: Int,
    @SerializedName("maxByteCountPerSend")
    val maxByteCountPerSend: Int,
    @SerializedName("sendWhenStorageExceedsPercentage")
    val sendWhenStorageExceedsPercentage: Float,
    @SerializedName("sendingEnabled")
    val sendingEnabled: Boolean,
)
