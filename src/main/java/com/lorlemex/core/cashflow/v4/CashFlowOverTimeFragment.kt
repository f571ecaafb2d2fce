/*
 * Cash-flow card. It narrows the argument FilterSpec in place to honour trend exclusions, builds
 * an income-grouped bar provider from it, and sets the card title in both the data and null
 * states.
 */
package com.lorlemex.core.cashflow.v4

import android.widget.TextView
import com.lorlemex.core.R
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.FilterSpec

class CashFlowOverTimeFragment : StatsOverTimeFragment() {
  /**
   * A spec missing from the arguments is replaced by a default. The three calls below then mutate
   * that same object, so the exclusions also reach the date subtitle and the spec sent on click.
   */
  override fun getData() {
    if (filterSpecification == null) {
      filterSpecification = FilterSpec()
    }
    filterSpecification!!.setObeyTrendExclusionFlags(true)
    filterSpecification!!.setWithSubcategoriesExcluded(true)
    filterSpecification!!.addCategoriesExcluded(CategoryDao.getExcludedForTrending())
    val spendingGroup = TrendData.byIncome(filterSpecification, 32)
    barProvider = SpendingGroupBarProvider(filterSpecification, spendingGroup, true, true, false)
  }

  override fun renderDataState() {
    // The base class lays out the subtitle, chart and click handling. This override only adds the
    // title, which renderNullState sets the same way.
    super.renderDataState()
    val titleView = requireView().findViewById(R.id.titleView) as TextView
    titleView.text = getString(R.string.mintCashflow_over_time)
  }

  override fun renderNullState() {
    super.renderNullState()
    val titleView = requireView().findViewById(R.id.titleView) as TextView
    titleView.text = getString(R.string.mintCashflow_over_time)
  }

  override fun getClickActivityName(): String {
    return MintConstants.getNetOverTimeActivity()
  }

  override fun getMixpanelCardName(): String {
    return getString(R.string.mintCashflow_l3_title_cash_flow)
  }

  override val contentDescription: String get() {
    return getString(R.string.mintCashflow_over_time)
  }

  override fun getSegmentTrackingName(): String {
    return "cash_flow_details"
  }
}
