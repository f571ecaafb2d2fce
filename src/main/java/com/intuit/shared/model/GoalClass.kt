/*
 * Holds a goal's type, name and description, and any of them may be null.
 */
package com.intuit.shared.model

data class GoalClass(
    val type: String?,
    val name: String?,
    val description: String?
)
