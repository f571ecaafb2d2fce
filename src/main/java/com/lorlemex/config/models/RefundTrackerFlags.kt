/*
 * Holds nullable refund tracker flags plus a nested holdout group.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

/**
 * Only holdoutGroup lacks a default, so constructor calls must pass it, even as null.
 */
data class RefundTrackerFlags(
    @Expose
    var refundMoment: Boolean? = null,
    @Expose
    var alertMessageActive: Boolean? = null,
    @Expose
    var holdoutGroup: RefundTrackerFlagsHoldoutGroup?,
    @Expose
    var showSweepstakesTile: Boolean? = null,
    @Expose
    var showRefundTrackerChipOnOverview: Boolean? = null,
)
