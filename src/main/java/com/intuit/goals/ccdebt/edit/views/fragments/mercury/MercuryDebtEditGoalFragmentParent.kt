/*
 * Declares a single callback, taking no arguments and returning nothing, that implementers must
 * provide.
 */
package com.intuit.goals.ccdebt.edit.views.fragments.mercury

interface MercuryDebtEditGoalFragmentParent {

    fun finishedEditingGoal()
}
