/*
 * Holds mutable card display flags, all false by default, with value equality as a data class.
 */
package com.intuit.beyond.library.util

data class CardParam(
    var isRegisteredForCs: Boolean = false,
    var shouldShowBenefitEstimateSection: Boolean = false,
    var shouldShowApprovalOddTitleForAll: Boolean = false,
    var isRatesAndFeesPresent: Boolean = false
)
