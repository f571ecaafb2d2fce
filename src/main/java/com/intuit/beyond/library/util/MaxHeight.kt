/*
 * Groups seven mutable integer heights, each defaulting to zero, into one data class.
 */
package com.intuit.beyond.library.util

/**
 * As a data class, equality, copy and toString cover all seven fields.
 */
data class MaxHeight(
    var maxAnnualHeight: Int = 0,
    var maxRewardHeight: Int = 0,
    var maxBonusHeight: Int = 0,
    var maxIntroHeight: Int = 0,
    var maxOnGoingHeight: Int = 0,
    var maxApprovalHeight: Int = 0,
    var maxBenefitHeight: Int = 0
)
