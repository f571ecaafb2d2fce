/*
 * Configures an injected goal-intent selection screen for savings: it supplies the savings subset
 * of intents, a title resource and a tag, and pops the back stack when back is pressed.
 */
package com.intuit.goals.savings.presentation.fragment

import androidx.navigation.fragment.findNavController
import com.intuit.goals.R
import com.intuit.goals.common.presentation.models.GoalIntent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class SavingsGoalIntentFragment : Hilt_SavingsGoalIntentFragment() {

    override val goalIntents: Array<GoalIntent> = GoalIntent.savingsPageValues()

    override val goalScreenTitle: Int = R.string.savings_goals_intent_title_mercury

    override val beaconingTag: String = "Features.DebtGoals.SelectPage"

    override fun onBackButtonPressed() {
        findNavController().popBackStack()
    }
}
