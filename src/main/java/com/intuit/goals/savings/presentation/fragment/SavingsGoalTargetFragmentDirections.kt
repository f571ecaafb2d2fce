/*
 * Builds the navigation action from the amount step to the date step; the private constructor
 * leaves the companion factory as the only entry, and the action carries no arguments.
 */
package com.intuit.goals.savings.presentation.fragment

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.goals.R

class SavingsGoalTargetFragmentDirections private constructor() {
  companion object {
    @CheckResult
    fun actionSavingsGoalAmountFragmentToSavingsGoalDateFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.action_savingsGoalAmountFragment_to_savingsGoalDateFragment)
  }
}
