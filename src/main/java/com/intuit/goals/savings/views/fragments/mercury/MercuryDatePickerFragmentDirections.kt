/*
 * Gives the single navigation action from the date picker to the savings goal date screen. The
 * action carries no arguments.
 */
package com.intuit.goals.savings.views.fragments.mercury

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.goals.R

class MercuryDatePickerFragmentDirections private constructor() {
    companion object {
        fun actionDatePickerFragmentToSavingsGoalDateFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_datePickerFragment_to_savingsGoalDateFragment)
    }
}
