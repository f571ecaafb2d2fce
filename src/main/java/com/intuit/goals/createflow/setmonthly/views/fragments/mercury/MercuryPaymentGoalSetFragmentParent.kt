/*
 * Declares a single no-argument callback, confirmedGoalSet, for a parent to implement.
 */
package com.intuit.goals.createflow.setmonthly.views.fragments.mercury

interface MercuryPaymentGoalSetFragmentParent {
    fun confirmedGoalSet()
}
