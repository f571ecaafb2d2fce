/*
 * Groups four mutable display flags for a card, all defaulting to false.
 */
package com.intuit.beyond.library.marketplace.utils

data class CardParam(
    var isRegisteredForCs: Boolean = false,
    var shouldShowBenefitEstimateSection: Boolean = false,
    var shouldShowApprovalOddTitleForAll: Boolean = false,
    var isRatesAndFeesPresent: Boolean = false
)
