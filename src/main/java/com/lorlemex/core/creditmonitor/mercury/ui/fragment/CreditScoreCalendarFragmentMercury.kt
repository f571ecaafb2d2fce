/*
 * Reuses the credit-score calendar card, changing only the layout it inflates to the Mercury
 * calendar card.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.fragment

import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.CreditScoreCalendarFragment

class CreditScoreCalendarFragmentMercury : CreditScoreCalendarFragment() {

    override fun getLayoutId() = R.layout.mint_cr_calendar_card_mercury
}
