/*
 * Passes a delete response on to the view model's activity-close LiveData only when the DataState
 * carries data; null states and states without data are dropped.
 */
package com.intuit.goals.viewmodels

import com.intuit.datalayer.utils.DataState
import com.intuit.shared.model.GoalDeleteResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteGoalsCollector(
    private val model: GoalsDataViewModel
) : FlowCollector<DataState<GoalDeleteResponse>?> {

    override suspend fun emit(value: DataState<GoalDeleteResponse>?) {
        val response = value?.data
        if (response != null) {
            model.mutableDeleteGoalsActivityCloseLiveData.postValue(response)
        }
    }
}
