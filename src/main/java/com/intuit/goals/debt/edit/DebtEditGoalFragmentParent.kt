package com.intuit.goals.debt.edit

/**
 * Handles interactions and decisions to be made at higher scope
 *
 */
interface DebtEditGoalFragmentParent {

    /**
     * Called when editing ends; the implementing activity finishes itself.
     */
    fun finishedEditingGoal()
}
