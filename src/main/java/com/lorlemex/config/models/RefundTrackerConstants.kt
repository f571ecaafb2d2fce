/*
 * Both values are nullable and default to null when not passed.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class RefundTrackerConstants(
    @Expose
    var currentTaxYear: Int? = null,
    @Expose
    var refundTrackerAlertMessage: String? = null
)
