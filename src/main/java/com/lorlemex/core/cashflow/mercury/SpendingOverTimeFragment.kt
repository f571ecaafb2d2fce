/*
 * Supplies the spending-specific texts, icon, tracking names and view-model calls for a card whose
 * layout and flow come from StatsOverTimeFragment. initializeDataOnMonthChange copies the view
 * model's expense pair into the inherited barProvider and into averageSpending. renderDataState
 * then places that average in the HTML subtitle. The filter spec is written and read through the
 * view model's spending accessors, and each resume closes the "mercury-cashFlowL2" performance
 * trace.
 */
package com.lorlemex.core.cashflow.mercury

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.shared.appshell.ext.PerformanceLogger

class SpendingOverTimeFragment : StatsOverTimeFragment() {

    /**
     * Average text from the second element of the expense pair; it stays null until the first
     * month-change load has run.
     */
    private var averageSpending: String? = null

    /**
     * Update UI with spending data
     */
    override fun renderDataState() {
        // The base render runs before the title and average below are set, so these spending texts
        // are applied after anything the base render does to these views.
        super.renderDataState()
        requireView().findViewById<TextView>(R.id.cashFlowTitle).also {
            it.text = getString(R.string.mintCashflow_spending_over_time_v5)
        }
        requireView().findViewById<TextView>(R.id.cashFlowAverage).also {
            // The average and the fixed 6 are passed to the subtitle format in that order, and the
            // formatted string is then parsed as HTML with CSS colours honoured.
            val text = String.format(
                getString(R.string.mintCashflow_spending_overtime_data_subtitle),
                averageSpending, 6
            )
            it.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        }
    }

    override fun renderNullState() {
        super.renderNullState()
        requireView().findViewById<TextView>(R.id.cashFlowTitle).also {
            it.text = getString(R.string.mintCashflow_spending_over_time_v5)
        }
        requireView().findViewById<TextView>(R.id.cashFlowNullText).also {
            it.text = getString(R.string.mintCashflow_spending_overtime_null_subtitle)
        }
        requireView().findViewById<AppCompatImageView>(R.id.cashFlowNullIcon).also {
            it.setImageResource(R.drawable.ic_spending_zero)
        }
    }

    override fun getClickActivityName(): String = MintConstants.getSpendingL3Activity()

    override val contentDescription: String get() {
        return resources.getString(R.string.mintCashflow_spending_over_time)
    }

    override fun setFilterSpec(filterSpec: FilterSpec) {
        cashflowViewModel.setSpendingFilterSpec(filterSpec)
    }

    override fun getCurrentFilterSpec() = cashflowViewModel.getSpendingFilterSpec()

    override suspend fun initializeDataOnMonthChange() {
        cashflowViewModel.getExpenseInfo().let { pair ->
            barProvider = pair.first
            averageSpending = pair.second
        }
    }

    override fun getMixpanelCardName(): String = getString(R.string.mintCashflow_l3_title_spending)

    override fun onResume() {
        super.onResume()
        // activity is null while the fragment is detached, so the trace is ended only when a host
        // exists to serve as the Context.
        if (activity != null) {
            PerformanceLogger.end(activity as Context, "mercury-cashFlowL2")
        }
    }

    override fun getSegmentTrackingName(): String = "spending_details"

}
