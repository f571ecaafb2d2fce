/*
 * Supplies the move from the name step to the amount step as argument-free NavDirections, built
 * from a single action id.
 */
package com.intuit.goals.savings.views.fragments.mercury

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.goals.R

class MercurySavingsGoalNameFragmentDirections private constructor() {
  companion object {
    fun actionSavingsGoalNameFragmentToSavingsGoalAmountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_savingsGoalNameFragment_to_savingsGoalAmountFragment)
  }
}
