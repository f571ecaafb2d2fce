/*
 * Shows the total-accounts card in the Mercury layout, and after the base class draws, labels the
 * delta view with new or closed.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.fragment

import android.view.View
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.AccountHistoryFragment
import com.lorlemex.core.creditmonitor.mercury.ui.view.DeltaViewMercury

class AccountHistoryFragmentMercury : AccountHistoryFragment() {

    override fun getLayoutId(): Int = R.layout.mint_cr_card_template_mercury

    override fun getTitle(): String = getString(R.string.total_accounts)

    override fun drawFragment() {
        super.drawFragment()
        // Skipped without a previous report, and the cast throws if credit_delta is not a
        // DeltaViewMercury.
        if (prevReport != null) {
            (rootView.findViewById<View>(R.id.credit_delta) as DeltaViewMercury).
                    appendText(delta, getAppendText())
        }
    }

    /**
     * A delta of 0 also gets the closed label.
     */
    private fun getAppendText(): String = if (delta > 0) " new" else " closed"

    override fun getFactorStatus(): String = currentBand.title
}
