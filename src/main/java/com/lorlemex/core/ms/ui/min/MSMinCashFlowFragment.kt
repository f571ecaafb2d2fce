/*
 * Swaps in this card's own layout, child layout and title resource on top of the inherited net
 * income card, and sets its animation delay to 500; everything else is inherited.
 */
package com.lorlemex.core.ms.ui.min

import com.lorlemex.core.R
import com.lorlemex.core.cashflow.MinNetIncomeFragment

class MSMinCashFlowFragment : MinNetIncomeFragment() {
    override fun getLayoutId(): Int {
        return R.layout.ms_min_cash_flow_fragment
    }

    override fun getChildLayoutId(): Int {
        return R.layout.ms_net_profit_month
    }

    override fun getTitleStringId(): Int {
        return R.string.empty_string
    }

    override fun getAnimationDelay(): Long {
        return 500
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
