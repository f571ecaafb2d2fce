/*
 * Loads the goals list, the credit-score goal and the current credit score through the view
 * model's data layer, one after another, posting each to its LiveData. Each step awaits its
 * perform call before the next starts, and statuses other than Retrieved post nothing, except that
 * a missing current score triggers a fetch.
 */
package com.intuit.goals.common.presentation.viewmodel

import com.intuit.datalayer.utils.DataLayerError
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.goals.creditscore.data.operations.CreditScoreGoalRetrievalOperation
import com.intuit.goals.creditscore.data.operations.CurrentCreditScoreRetrievalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.goals.creditscore.data.operations.GoalsListRetrievalOperation
import com.intuit.shared.model.GoalsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GoalsDataLoader(
  private val viewModel: GoalsDataViewModel,
) {

  suspend fun load() {
    loadGoalsList()
    loadCreditScoreGoal()
    loadCurrentCreditScore()
  }

  private suspend fun loadGoalsList() {
    val dataStatus = viewModel.dataLayer.perform(GoalsListRetrievalOperation())
    // On any other status goalsListLiveData keeps its previous value.
    if (dataStatus is RetrievalAttemptStatus.Retrieved<*>) {
      // Unchecked cast: the payload is taken to be a DataState holding a goals array.
      viewModel.goalsListLiveData.postValue(
        (dataStatus as RetrievalAttemptStatus.Retrieved<DataState<Array<GoalsData>>>).data,
      )
    }
  }

  private suspend fun loadCreditScoreGoal() {
    val creditScoreGoalRetrievalStatus = viewModel.dataLayer.perform(CreditScoreGoalRetrievalOperation())
    if (creditScoreGoalRetrievalStatus is RetrievalAttemptStatus.Retrieved<*>) {
      val result = creditScoreGoalRetrievalStatus.data
      // Same mapping as CreditScoreGoalCollector; a null result falls to the else branch and is
      // posted as an error with empty details.
      when {
        result?.data?.id != null -> {
          viewModel.csGoalLiveData.postValue(result)
        }
        result is DataState.Loaded<*> -> {
          viewModel.csGoalLiveData.postValue(
            DataState.Loaded(null, result.location),
          )
        }
        result is DataState.LoadingError -> {
          viewModel.csGoalLiveData.postValue(DataState.LoadingError(result.error))
        }
        else -> {
          viewModel.csGoalLiveData.postValue(
            DataState.LoadingError(DataLayerError(null, null, null)),
          )
        }
      }
    }
  }

  private suspend fun loadCurrentCreditScore() {
    val currentCreditScoreRetrievalStatus = viewModel.dataLayer.perform(CurrentCreditScoreRetrievalOperation())
    // Retrieved posts the stored score; DataNotFound calls getCurrentCreditScore on the IO
    // dispatcher and suspends until it returns; any other status leaves currentCreditScoreLiveData
    // untouched.
    when (currentCreditScoreRetrievalStatus) {
      is RetrievalAttemptStatus.Retrieved<*> -> viewModel.currentCreditScoreLiveData.postValue(currentCreditScoreRetrievalStatus.data)
      is RetrievalAttemptStatus.DataNotFound<*> -> withContext(Dispatchers.IO) {
        viewModel.getCurrentCreditScore(GetCurrentCreditScoreOperation())
      }
      else -> {} // Ignore
    }
  }
}
