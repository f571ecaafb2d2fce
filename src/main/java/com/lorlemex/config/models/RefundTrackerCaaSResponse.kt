/*
 * Pairs the constants and flags sections of a refund tracker configuration.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class RefundTrackerCaaSResponse(
    @Expose
    val constants: RefundTrackerConstants,
    @Expose
    val flags: RefundTrackerFlags
)
