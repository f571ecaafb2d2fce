/*
 * Listens for a refresh broadcast and, when one arrives, reloads the goals, the credit score goal
 * and the current credit score through the shared GoalsDataViewModel; it must be registered with
 * intentFilter to receive that action.
 */
package com.intuit.goals.common.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.lorlemex.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoalsRefreshBroadcastReceiver(val goalsViewModel: GoalsDataViewModel, val logger: Logger) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any action other than REFRESH_ACTION falls through and is ignored.
        when (intent?.action) {
            REFRESH_ACTION -> {
                logger.log(COMPONENT, "Goals refresh triggered")
                // The three requests run one after another in a new coroutine on the IO
                // dispatcher, each with a freshly created operation, and onReceive returns without
                // waiting for them.
                CoroutineScope(Dispatchers.IO).launch {
                    goalsViewModel.getGoals(GetGoalsDataQueryOperation())
                    goalsViewModel.getCreditScoreGoal(GetCreditScoreGoalOperation())
                    goalsViewModel.getCurrentCreditScore(GetCurrentCreditScoreOperation())
                }
            }
        }
    }

    companion object {
        const val REFRESH_ACTION = "com.lorlemex.broadcast.refresh_started"
        var intentFilter = android.content.IntentFilter(REFRESH_ACTION)
        const val COMPONENT = "GoalsRefreshReceiver"
    }
}
