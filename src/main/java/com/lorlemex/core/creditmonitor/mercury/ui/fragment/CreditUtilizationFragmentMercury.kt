/*
 * Gives the credit utilization card its title, the shared card layout and a status text taken from
 * the current band's title.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.fragment

import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.CreditUtilizationFragment

class CreditUtilizationFragmentMercury : CreditUtilizationFragment() {
  override fun getLayoutId(): Int {
    return R.layout.mint_cr_card_template_mercury
  }
  override fun getTitle(): String? {
    return getString(R.string.credit_utilization)
  }

  override fun getFactorStatus(): String {
    return currentBand.title
  }
}
