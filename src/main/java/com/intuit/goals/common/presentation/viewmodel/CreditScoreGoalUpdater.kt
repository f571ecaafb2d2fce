/*
 * Callable that, on the IO dispatcher, marks a credit-score goal as reached by sending an
 * UpdateCreditScoreOperation through the view model.
 */
package com.intuit.goals.common.presentation.viewmodel

import com.intuit.goals.creditscore.data.operations.UpdateCreditScoreOperation
import com.intuit.shared.model.CreditScoreGoal
import com.intuit.shared.model.GoalsData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CreditScoreGoalUpdater(
  private val viewModel: GoalsDataViewModel,
) : (GoalsData, Double, Double) -> Job {

  override fun invoke(goalData: GoalsData, csAtGoalSet: Double, currentScoreGoal: Double): Job {
    // Each call builds a new parentless scope, so the caller must keep the returned Job to cancel
    // it.
    return CoroutineScope(Dispatchers.IO).launch {
      // Example: csAtGoalSet 700.0 and currentScoreGoal 712.0 with completed false or null sends
      // the update; 699.0, or completed true, does nothing.
      if (currentScoreGoal >=
        csAtGoalSet && goalData.completed != true
      ) {
        val updateCreditScoreOperation =
          UpdateCreditScoreOperation(
            CreditScoreGoal(
              goalData.id,
              csAtGoalSet.toInt(),
              true,
              null,
            ),
          )
        viewModel.updateCreditScoreGoal(updateCreditScoreOperation)
      }
    }
  }
}
