/*
 * Collects the view model's delete-goals flow, when it is non-null, and hands each value to a new
 * DeleteGoalsCollector.
 */
package com.intuit.goals.viewmodels

import kotlinx.coroutines.flow.collect

internal class DeleteDataObserver(
    private val model: GoalsDataViewModel
) {
    suspend fun observe() {
        model.deleteGoalsFlow?.collect { DeleteGoalsCollector(model).emit(it) }
    }


}
