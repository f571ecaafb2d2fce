/*
 * Holds a target score, completion flag, and optional id and timestamp.
 */
package com.intuit.shared.model

data class CreditScoreGoal(
    val id: String? = null,
    val goalValue: Int?,
    val isComplete: Boolean?,
    val timestamp: Long? = null
)
