/*
 * Builds BillsInsightViewModels from the given repository and placement; create returns that type
 * whatever modelClass asks for.
 */
package com.lorlemex.bills.mercury.vmfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.bills.mercury.viewmodels.BillsInsightViewModels
import com.lorlemex.insights.data.repository.InsightsRepository

class BillsViewModelFactory(
  private val insightsRepository: InsightsRepository,
  private val placementId: String
) : ViewModelProvider.NewInstanceFactory() {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return BillsInsightViewModels(insightsRepository, placementId) as T
  }
}
