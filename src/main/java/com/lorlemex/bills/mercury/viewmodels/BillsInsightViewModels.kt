/*
 * Exposes bill insights for one placement. On creation it observes the repository's insights
 * forever, keeps only the two bill insight types and posts them to billsInsights. onCleared
 * removes that observer, so getInsights must hand back the same LiveData for the same placementId.
 */
package com.lorlemex.bills.mercury.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.lorlemex.insights.data.model.Insight
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.repository.InsightsRepository

class BillsInsightViewModels(
  private val insightsRepository: InsightsRepository,
  private val placementId: String
) : ViewModel() {

  private val RECURRING_BILLS = "RECURRING_BILLS"
  private val CABLE_BILL_INCREASE = "CABLE_BILL_INCREASE"

  val billsInsights: MutableLiveData<List<Insight>> = MutableLiveData()

  // Keeps only the bill-related insight types
  private val insightsObserver = Observer<Insights?> {
    if (it != null) {
      // A null insights list posts nothing and keeps the previous value; a list with no matching
      // types posts an empty list.
      it.insights?.filter { insight -> getInsightTypes().contains(insight.type) }?.let { filteredInsights ->
        billsInsights.postValue(filteredInsights)
      }
    }
  }

  init {
    insightsRepository.getInsights(placementId).observeForever(insightsObserver)
  }

  private fun getInsightTypes(): List<String> {
    return listOf(CABLE_BILL_INCREASE, RECURRING_BILLS)
  }

  override fun onCleared() {
    super.onCleared()
    insightsRepository.getInsights(placementId).removeObserver(insightsObserver)
  }
}
