/*
 * Builds SubscriptionsViewModel instances with the given repository and placement id, so
 * ViewModelProvider can create one despite the constructor arguments; any other class throws
 * IllegalArgumentException.
 */
package com.lorlemex.bills.subscriptions.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.insights.data.repository.InsightsRepository

class SubscriptionsViewModelFactory(private val insightsRepository: InsightsRepository,
                                    private val placementId: String) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast holds because this check shows T accepts a SubscriptionsViewModel.
        if (modelClass.isAssignableFrom(SubscriptionsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SubscriptionsViewModel(insightsRepository, placementId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
