/*
 * Spending-over-time details fragment fixed to the date trend, which on every resume ends the
 * performance timing under the key the Mercury activity reports.
 */
package com.lorlemex.core.trends.mercury

import com.lorlemex.core.R
import com.lorlemex.data.trends.TrendData
import com.lorlemex.shared.appshell.ext.PerformanceLogger

class SpendingOverTimeFragmentMercury : CashflowDetailsBaseFragmentMercury()
{
    override val trendsByType: TrendData.TrendByType get() = TrendData.TrendByType.DATE

    override val titleId: Int get() = R.string.mint_spending_chart_overtime_title

    override fun onResume() {
        super.onResume()
        activity?.run {
            PerformanceLogger.end(
                this,
                "mercury-cashFlowSpendingOverTimeL3"
            )
        }
    }
}
