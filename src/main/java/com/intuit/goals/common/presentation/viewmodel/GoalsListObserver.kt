/*
 * Merges each credit-score-goal state into the goals list held by the view model and posts the
 * result to goalsListCombinedLiveData. The list is read at each change, so nothing is posted until
 * it has a value.
 */
package com.intuit.goals.common.presentation.viewmodel

import androidx.lifecycle.Observer
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.model.GoalsData
import com.lorlemex.util.safeLet

internal class GoalsListObserver(
  private val viewModel: GoalsDataViewModel,
) : Observer<DataState<GoalsData>?> {

  override fun onChanged(t: DataState<GoalsData>?) {
    val goalsListLiveDataTemp = viewModel.goalsListLiveData.value
    // Works on a copy, so appending the goal leaves the stored array unchanged; no list data gives
    // an empty list.
    val combinedGoalsList = goalsListLiveDataTemp?.data?.toMutableList() ?: mutableListOf()

    // A null t, or a state neither Loaded nor LoadingError, posts nothing.
    when {
      goalsListLiveDataTemp == null -> return
      // A loaded goal cannot rescue a failed list: the list's error is posted.
      t is DataState.Loaded<GoalsData> && goalsListLiveDataTemp is DataState.LoadingError -> {
        viewModel.goalsListCombinedLiveData.postValue(DataState.LoadingError(goalsListLiveDataTemp.error))
      }
      t is DataState.Loaded<GoalsData> -> {
        safeLet(t.data, t.data?.id) { creditScoreGoalData, _ ->
          combinedGoalsList.add(creditScoreGoalData)
        }

        viewModel.goalsListCombinedLiveData.postValue(
          DataState.Loaded(
            combinedGoalsList.toTypedArray(),
            DataState.DataStoreLocations.CACHE,
          ),
        )
      }
      // When both failed, the goal's error is posted.
      t is DataState.LoadingError && goalsListLiveDataTemp is DataState.LoadingError -> {
        viewModel.goalsListCombinedLiveData.postValue(DataState.LoadingError(t.error))
      }
      // A failed goal alone still posts the list, without the goal, as Loaded from CACHE.
      t is DataState.LoadingError -> {
        viewModel.goalsListCombinedLiveData.postValue(
          DataState.Loaded(
            combinedGoalsList.toTypedArray(),
            DataState.DataStoreLocations.CACHE,
          ),
        )
      }
    }
  }
}
