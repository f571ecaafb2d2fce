/*
 * Builds the navigation action from the amount step to the date step, which takes no arguments;
 * the private constructor leaves the companion factory as the only way in.
 */
package com.intuit.goals.savings.views.fragments.mercury

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.goals.R

class MercurySavingsGoalAmountFragmentDirections private constructor() {
    companion object {
        fun actionSavingsGoalAmountFragmentToSavingsGoalDateFragment(): NavDirections =
            (ActionOnlyNavDirections(R.id.action_savingsGoalAmountFragment_to_savingsGoalDateFragment))
    }
}
