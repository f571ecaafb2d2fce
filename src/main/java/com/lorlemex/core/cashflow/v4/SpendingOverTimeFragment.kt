/*
 * Spending card. It turns the argument spec into a spending spec, charts it grouped by date rather
 * than by income, and opens the spending detail activity on tap. Its onResume closes the
 * "cashFlowL2" timer that CashFlowActivity.onCreate opened.
 */
package com.lorlemex.core.cashflow.v4

import android.widget.TextView
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.shared.appshell.ext.PerformanceLogger

class SpendingOverTimeFragment : StatsOverTimeFragment() {
  override fun getData() {
    // Unlike the other two cards, a missing spec is logged as an error before the default is used.
    if (filterSpecification == null) {
      Log.e("com.lorlemex.core", "Stats OverTimeFragment: filter spec not provided as fragment extra")
      filterSpecification = FilterSpec()
    }
    filterSpecification = FilterSpec.createSpendingFilterSpec(filterSpecification)
    val spendingGroup =
      TrendData.byDate(filterSpecification)
    // The first flag is false here, while both other cards pass true. It is the only difference in
    // how the three build their providers.
    barProvider = SpendingGroupBarProvider(filterSpecification, spendingGroup, false, true, false)
  }

  override fun renderDataState() {
    super.renderDataState()
    val titleView = requireView().findViewById(R.id.titleView) as TextView
    titleView.text = getString(R.string.mintCashflow_spending_over_time)
  }

  override fun renderNullState() {
    super.renderNullState()
    val titleView = requireView().findViewById(R.id.titleView) as TextView
    titleView.text = getString(R.string.mintCashflow_spending_over_time)
  }

  override fun getClickActivityName(): String {
    return MintConstants.getSpendingL3Activity()
  }

  override val contentDescription: String get() {
    return resources.getString(R.string.mintCashflow_spending_over_time)
  }

  override fun getMixpanelCardName(): String {
    return getString(R.string.mintCashflow_l3_title_spending)
  }

  override fun onResume() {
    super.onResume()
    // The null check skips the call while no activity is attached. This runs on every resume, not
    // only the first.
    if (null != activity) PerformanceLogger.end(activity!!, "cashFlowL2")
  }

  override fun getSegmentTrackingName(): String {
    return "spending_details"
  }
}
