/*
 * Shows the credit-inquiries card in the Mercury layout, and after the base class draws, labels
 * the delta view with new or dropped.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.fragment

import android.view.View
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.CreditInquiriesFragment
import com.lorlemex.core.creditmonitor.mercury.ui.view.DeltaViewMercury

class CreditInquiriesFragmentMercury : CreditInquiriesFragment() {

    override fun getLayoutId(): Int = R.layout.mint_cr_card_template_mercury

    override fun getTitle(): String? = getString(R.string.credit_inquiries)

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
     * A delta of 0 also gets the dropped label.
     */
    private fun getAppendText(): String = if (delta > 0) " new" else " dropped"

    override fun getFactorStatus(): String = currentBand.title
}
