/*
 * Reacts to a refresh broadcast by reloading goals data through the shared view model on a
 * background coroutine. Callers register it using the companion's intent filter. onReceive logs
 * the trigger, then launches three requests one after another: goals, credit score goal and
 * current credit score.
 */
package com.intuit.goals.common.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.viewmodels.GoalsDataViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoalsRefreshBroadcastReceiver(
    val goalsViewModel: GoalsDataViewModel,
    val logger: Logger
) : BroadcastReceiver() {

    companion object {
        const val COMPONENT = "GoalsRefreshReceiver"
        const val REFRESH_ACTION = "com.lorlemex.broadcast.refresh_started"
        var intentFilter = IntentFilter(REFRESH_ACTION)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action matches no branch and is ignored.
        when (intent?.action) {
            REFRESH_ACTION -> {
                logger.log(COMPONENT, "Goals refresh triggered")
                // A new IO scope is created for each broadcast, so onReceive returns without
                // waiting, and the launched work is not tied to any lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    goalsViewModel.getGoals(GetGoalsDataQueryOperation())
                    goalsViewModel.getCreditScoreGoal(GetCreditScoreGoalOperation())
                    goalsViewModel.getCurrentCreditScore(GetCurrentCreditScoreOperation())
                }
            }
        }
    }
}
