/*
 * Shows the derogatory marks card with the shared layout. When an earlier report exists, it also
 * shows the change in count, where a rise is colored as worse, followed by a word saying whether
 * marks were added or removed. Tapping the card opens an explanatory dialog and records the tap.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.fragment

import android.view.View
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.CreditReportLearnMoreDialog
import com.lorlemex.core.creditmonitor.DerogatoryMarksFragment
import com.lorlemex.core.creditmonitor.mercury.ui.view.DeltaViewMercury

class DerogatoryMarksFragmentMercury : DerogatoryMarksFragment() {
  override fun getTitle(): String {
    return getString(R.string.derogatory_marks)
  }

  override fun getLayoutId(): Int {
    return R.layout.mint_cr_card_template_mercury
  }

  override fun drawFragment() {
    super.drawFragment()
    // Without an earlier report the delta view is left untouched.
    if (prevReport != null) {
      val deltaView = rootView.findViewById<View>(R.id.credit_delta) as DeltaViewMercury
      deltaView.setIsPercentage(false)
      // Fewer marks is the good direction, so a drop is drawn in the positive color.
      deltaView.setMoreIsBetter(false)
      deltaView.setValue(delta)
      deltaView.appendText(delta, appendText)
    }
  }

  private val appendText: String
    /**
     * For example, delta 2 gives " new" and delta -1 gives " dropped"; zero is never shown because
     * appendText returns early.
     */
    private get() = if (delta > 0) " new" else " dropped"

  override fun onClick(v: View?) {
    // Open popup
    val infoDialog = CreditReportLearnMoreDialog()
    infoDialog.setBands(bands, currentBand, 5)
    infoDialog.setInfo(
      R.string.mint_credit_about_derogatory_marks,
      R.string.mint_credit_about_derogatory_marks_text
    )
    infoDialog.show(childFragmentManager, "acctHistLMDialog")
    trackCardTapped(mixpanelCardName)
  }

  override fun getFactorStatus(): String {
    return currentBand.title
  }
}
