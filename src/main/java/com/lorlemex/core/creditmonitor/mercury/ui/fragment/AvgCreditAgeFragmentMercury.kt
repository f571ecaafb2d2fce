/*
 * Points the credit-age card at the Mercury layout and title, and reports the current band's title
 * as its factor status.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.fragment

import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.AvgCreditAgeFragment

class AvgCreditAgeFragmentMercury : AvgCreditAgeFragment() {

    override fun getLayoutId(): Int = R.layout.mint_cr_card_template_mercury

    override fun getTitle(): String = getString(R.string.age_of_credit)

    override fun getFactorStatus(): String = currentBand.title
}
