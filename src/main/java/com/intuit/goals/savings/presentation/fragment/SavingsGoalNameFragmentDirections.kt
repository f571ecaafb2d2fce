/*
 * Supplies the single, argument-free action from the name screen to the amount screen. The private
 * constructor leaves the companion as the only way in.
 */
package com.intuit.goals.savings.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.intuit.goals.R

class SavingsGoalNameFragmentDirections private constructor() {
    companion object {
        fun actionSavingsGoalNameFragmentToSavingsGoalAmountFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_savingsGoalNameFragment_to_savingsGoalAmountFragment)
        }
    }
}
