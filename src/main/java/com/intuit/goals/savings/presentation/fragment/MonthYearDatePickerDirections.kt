/*
 * Supplies the single argument-free navigation action from the month-year picker to the savings
 * goal date screen.
 */
package com.intuit.goals.savings.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.goals.R

class MonthYearDatePickerDirections private constructor() {
  companion object {
    fun actionDatePickerFragmentToSavingsGoalDateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_datePickerFragment_to_savingsGoalDateFragment)
  }
}
