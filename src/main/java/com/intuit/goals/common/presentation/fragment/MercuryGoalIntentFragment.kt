/*
 * Supplies the screen-specific settings for a goal-intent selection page: the intents to offer,
 * the title, the beaconing tag, and back handling delegated to the host activity.
 */
package com.intuit.goals.common.presentation.fragment

import com.intuit.goals.R
import com.intuit.goals.common.presentation.models.GoalIntent
import com.lorlemex.util.DataUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment used to route users towards the goal selection flows.
 */
@AndroidEntryPoint
class MercuryGoalIntentFragment : Hilt_MercuryGoalIntentFragment() {
    override val goalIntents: Array<GoalIntent>
        get() {
            // This is a getter with no backing field, so the array is rebuilt on every read from
            // the current US-user check.
            return GoalIntent.initialPageValues(DataUtils.isUSUser())
        }

    override fun onBackButtonPressed() {
        // The safe call makes this a no-op when the fragment is not attached to an activity.
        activity?.onBackPressed()
    }

    override val goalScreenTitle: Int = R.string.goals_intent_title_mercury
    override val beaconingTag: String = "Features.DebtGoals.SelectPage"
}
