/*
 * Callback a host implements to receive the single GoalIntent that was chosen.
 */
package com.intuit.goals.debt.create.goalintent.view

import com.intuit.goals.debt.create.goalintent.model.GoalIntent

interface GoalIntentFragmentParent {
    fun goalIntentSelected(intent: GoalIntent)
}
