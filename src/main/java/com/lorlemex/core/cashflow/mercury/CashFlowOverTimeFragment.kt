/*
 * Shows the cash-flow card of an over-time stats view on top of StatsOverTimeFragment. On a month
 * change, initializeDataOnMonthChange takes a pair from the shared cashflowViewModel and keeps its
 * first part as the bar provider and its second as the average text. renderDataState then formats
 * that average into the subtitle, and renderNullState shows fixed null text. The filter spec is
 * read and written through the view model's cash-flow slot rather than held here.
 */
package com.lorlemex.core.cashflow.mercury

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.util.FilterSpec

class CashFlowOverTimeFragment : StatsOverTimeFragment() {
    /**
     * Set only by initializeDataOnMonthChange, so it stays null until that has run and goes back
     * to null whenever the view model returns no info.
     */
    private var averageCashflow: String? = null

    override fun renderDataState() {
        super.renderDataState()
        requireView().findViewById<TextView>(R.id.cashFlowTitle)
            .setText(getString(R.string.mintCashflow_over_time_v5))
        // The subtitle resource is a format string that gets the average and the literal 6 as its
        // two arguments, and the result is parsed as HTML with CSS colours kept.
        requireView().findViewById<TextView>(R.id.cashFlowAverage).setText(
            HtmlCompat.fromHtml(
                String.format(
                    getString(
                        R.string.mintCashflow_cashflow_overtime_data_subtitle
                    ), averageCashflow, 6
                ), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
            )
        )
    }

    override fun renderNullState() {
        super.renderNullState()
        requireView().findViewById<TextView>(R.id.cashFlowTitle)
            .setText(getString(R.string.mintCashflow_over_time_v5))
        requireView().findViewById<TextView>(R.id.cashFlowNullText)
            .setText(getString(R.string.mintCashflow_cashflow_overtime_null_subtitle))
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

    override fun setFilterSpec(filterSpec: FilterSpec) {
        cashflowViewModel.setCashflowFilterSpec(filterSpec)
    }

    override fun getCurrentFilterSpec(): FilterSpec = cashflowViewModel.getCashflowFilterSpec()

    override suspend fun initializeDataOnMonthChange() {
        val cashFlowInfo = cashflowViewModel.getCashFlowInfo()
        barProvider = cashFlowInfo?.first
        averageCashflow = cashFlowInfo?.second
    }

    override fun getSegmentTrackingName(): String = "cash_flow_details"
}
