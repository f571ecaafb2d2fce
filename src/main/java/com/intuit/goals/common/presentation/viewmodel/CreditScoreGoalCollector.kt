/*
 * Republishes each non-null credit-score-goal state from an optional flow into the view model's
 * csGoalLiveData in normalized form. A state whose goal has an id passes unchanged, another Loaded
 * becomes Loaded with null data at the same location, an error keeps its error, and anything else
 * becomes an error with empty details.
 */
package com.intuit.goals.common.presentation.viewmodel

import com.intuit.datalayer.utils.DataLayerError
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.model.GoalsData
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect

internal class CreditScoreGoalCollector(
  private val viewModel: GoalsDataViewModel,
  private val creditScoreGoalFlow: StateFlow<DataState<GoalsData>?>?,
) {

  suspend fun collectCreditScoreGoal() {
    // A null flow makes this return at once; otherwise a StateFlow collection never completes, so
    // this runs until cancelled.
    creditScoreGoalFlow?.collect { state ->
      // Null emissions are skipped
      if (state == null) return@collect
      when {
        state.data?.id != null -> {
          viewModel.csGoalLiveData.postValue(state)
        }
        state is DataState.Loaded<*> -> {
          viewModel.csGoalLiveData.postValue(
            DataState.Loaded(null, state.location),
          )
        }
        state is DataState.LoadingError -> {
          viewModel.csGoalLiveData.postValue(DataState.LoadingError(state.error))
        }
        else -> {
          viewModel.csGoalLiveData.postValue(
            DataState.LoadingError(DataLayerError(null, null, null)),
          )
        }
      }
    }
  }
}
