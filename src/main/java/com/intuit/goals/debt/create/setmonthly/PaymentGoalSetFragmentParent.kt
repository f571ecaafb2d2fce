/*
 * Declares one callback, confirmedGoalSet, for a host to implement.
 */
package com.intuit.goals.debt.create.setmonthly

interface PaymentGoalSetFragmentParent {
    fun confirmedGoalSet()
}
