/*
 * Pairs a nullable status with a goalId that is never null.
 */
package com.intuit.shared.model

data class GoalDeleteResponse(
    val status: String?,
    val goalId: String
)
