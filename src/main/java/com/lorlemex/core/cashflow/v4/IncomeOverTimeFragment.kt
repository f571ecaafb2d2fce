/*
 * Income card. It swaps the argument spec for an earnings spec, charts it grouped by income, and
 * sends taps to the same activity as the cash-flow card.
 */
package com.lorlemex.core.cashflow.v4

import android.widget.TextView
import com.lorlemex.core.R
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.FilterSpec

class IncomeOverTimeFragment : StatsOverTimeFragment() {
  override fun getData() {
    if (filterSpecification == null) {
      filterSpecification = FilterSpec()
    }
    // The field now holds whatever createEarningsFilterSpec returns, so the subtitle in
    // renderDataState and the filter_spec extra sent on click both use that spec.
    filterSpecification = FilterSpec.createEarningsFilterSpec(filterSpecification)
    val spendingGroup = TrendData.byIncome(filterSpecification, 32)
    barProvider = SpendingGroupBarProvider(filterSpecification, spendingGroup, true, true, false)
  }

  override fun renderDataState() {
    super.renderDataState()
    val titleView = requireView().findViewById(R.id.titleView) as TextView
    titleView.text = getString(R.string.mintCashflow_income_over_time)
  }

  override fun renderNullState() {
    super.renderNullState()
    val titleView = requireView().findViewById(R.id.titleView) as TextView
    titleView.text = getString(R.string.mintCashflow_income_over_time)
  }

  /**
   * Shared with CashFlowOverTimeFragment, so both cards open the same destination, each with its
   * own spec.
   */
  override fun getClickActivityName(): String {
    return MintConstants.getNetOverTimeActivity()
  }

  override fun getMixpanelCardName(): String {
    return getString(R.string.mintCashflow_l3_title_income)
  }

  override val contentDescription: String get() {
    return resources.getString(R.string.mintCashflow_income_over_time)
  }

  override fun getSegmentTrackingName(): String {
    return "income_details"
  }
}
