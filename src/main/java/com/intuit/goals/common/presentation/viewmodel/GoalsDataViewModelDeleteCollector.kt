/*
 * Collects the delete flow, posting each non-null result's data to the close LiveData; a null flow
 * does nothing.
 */
package com.intuit.goals.common.presentation.viewmodel

import kotlinx.coroutines.flow.collect

internal suspend fun GoalsDataViewModel.collectDeleteGoalsState() {
    deleteGoalsFlow?.collect { result ->
        result.data?.let { mutableDeleteGoalsActivityCloseLiveData.postValue(it) }
    }
}
