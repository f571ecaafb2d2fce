/*
 * Names the three sections that GoalIntent constants are grouped under for display.
 */
package com.intuit.goals.debt.create.goalintent.model

enum class GoalPlan {
    FIN_HEALTH,
    LONG_TERM,
    SHORT_TERM,
}
