/*
 * Holds one tax return's result: federal flag, refund or balance due, authority and status, all
 * nullable and defaulting to null.
 */
package com.lorlemex.refundTracker.models

import com.intuit.shared.model.TaxReturnStatus

data class ReturnModel(
    var isFederal: Boolean? = null,
    var refundAmount: Double? = null,
    var balanceDueAmount: Double? = null,
    var taxAuthority: String? = null,
    var status: TaxReturnStatus? = null
)
