/*
 * Wraps one nullable flag saying whether the refund tracker is available.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class RefundTrackerFlagsHoldoutGroup(
    @Expose
    var refundTrackerAvailable: Boolean? = null
)
