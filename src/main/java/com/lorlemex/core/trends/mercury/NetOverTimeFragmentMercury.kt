/*
 * Shows the net income detail view as an INCOME trend on the shared Mercury cash flow base
 * fragment. On each resume it closes the performance trace that the launching screen named through
 * the intent's "source" extra.
 */
package com.lorlemex.core.trends.mercury

import android.text.TextUtils
import com.lorlemex.core.R
import com.lorlemex.data.trends.TrendData
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import java.util.Locale

class NetOverTimeFragmentMercury : CashflowDetailsBaseFragmentMercury() {
    override val titleId: Int get() {
        return R.string.mint_net_income
    }

    override val trendsByType: TrendData.TrendByType get() {
        return TrendData.TrendByType.INCOME
    }

    private fun stopPerformanceTracking() {
        activity?.let {
            val from = it.intent.getStringExtra("source")
            if (!TextUtils.isEmpty(from)) {
                // Matching ignores case through Locale.ROOT, so "Income" and "INCOME" both end the
                // income trace. Any other source ends nothing.
                when ((from ?: "").lowercase(Locale.ROOT)) {
                    "income" -> PerformanceLogger.end(
                        it,
                        "mercury-cashFlowIncomeOverTimeL3"
                    )
                    "cash flow" -> PerformanceLogger.end(
                        it,
                        "mercury-cashFlowOverTimeL3"
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        stopPerformanceTracking()
    }
}
