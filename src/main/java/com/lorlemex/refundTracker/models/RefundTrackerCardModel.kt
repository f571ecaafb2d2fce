/*
 * Holds mutable card display state: nullable amount strings, nullable Int header and button
 * values, and two balance-due flags defaulting to false.
 */
package com.lorlemex.refundTracker.models

data class RefundTrackerCardModel(
        var balanceDueAmount: String? = null,
        var balanceDueButton: Int? = null,
        var acceptedAmount: String? = null,
        var acceptedButton: Int? = null,
        var rejectedHeader: Int? = null,
        var rejectedButton: Int? = null,
        var isBalanceDue: Boolean = false,
        var isFedBalanceDue: Boolean = false
)
