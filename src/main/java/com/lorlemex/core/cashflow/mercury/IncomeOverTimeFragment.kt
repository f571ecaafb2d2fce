/*
 * Supplies the income-specific texts, icon, tracking names and view-model calls for a card whose
 * layout and flow come from StatsOverTimeFragment. On a month change, initializeDataOnMonthChange
 * reads a pair from the view model. The bars go into the inherited barProvider and the average
 * into averageIncome, which renderDataState later formats into the subtitle. Both render methods
 * call the base version first, then fill the title and state-specific views by id.
 */
package com.lorlemex.core.cashflow.mercury

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.util.FilterSpec

class IncomeOverTimeFragment: StatsOverTimeFragment() {

    /**
     * Formatted average taken from the second element of the income pair; it stays null until
     * initializeDataOnMonthChange has run.
     */
    private var averageIncome: String? = null

    override fun renderDataState() {
        super.renderDataState()
        requireView().findViewById<TextView>(R.id.cashFlowTitle).also {
            it.text = getString(R.string.mintCashflow_income_over_time_v5)
        }
        requireView().findViewById<TextView>(R.id.cashFlowAverage).also {
            // The average and the literal 6 fill the resource's format arguments in that order,
            // and the result is parsed as HTML so that CSS colour styles in the string take effect
            // on the TextView.
            val text = String.format(getString(R.string.mintCashflow_income_overtime_data_subtitle),
                averageIncome, 6)
            it.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        }
    }

    override fun renderNullState() {
        super.renderNullState()
        requireView().findViewById<TextView>(R.id.cashFlowTitle).also {
            it.text = getString(R.string.mintCashflow_income_over_time_v5)
        }
        requireView().findViewById<TextView>(R.id.cashFlowNullText).also {
            it.text = getString(R.string.mintCashflow_income_overtime_null_subtitle)
        }
        requireView().findViewById<AppCompatImageView>(R.id.cashFlowNullIcon).also {
            it.setImageResource(R.drawable.ic_income_zero)
        }
    }

    override fun getClickActivityName(): String = MintConstants.getNetOverTimeActivity()

    override fun getMixpanelCardName(): String = getString(R.string.mintCashflow_l3_title_income)

    override val contentDescription: String get() {
        return resources.getString(R.string.mintCashflow_income_over_time)
    }

    override fun setFilterSpec(filterSpec: FilterSpec) {
        cashflowViewModel.setIncomeFilterSpec(filterSpec)
    }

    override fun getCurrentFilterSpec() = cashflowViewModel.getEarningFilterSpec()

    override suspend fun initializeDataOnMonthChange() {
        cashflowViewModel.getIncomeInfo().let { pair ->
            barProvider = pair.first
            averageIncome = pair.second
        }
    }

    override fun getSegmentTrackingName(): String = "income_details"

}
