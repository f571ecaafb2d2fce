/*
 * Helpers for compare-card views. One makes an approval-odds icon visible and hands it, with the
 * factoid's value, to the shared design state; the other changes only a text view's right-hand
 * padding.
 */
package com.intuit.beyond.library.marketplace.views.viewutils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.common.utils.DesignState

object CompareCardsLayoutUtils {
    /*
    * Set the approval odds meter image for the offer
    * */
    fun displayApprovalImage(icon: ImageView?, approvalOddsFact: Factoid?) {
        icon?.apply {
            visibility = View.VISIBLE
            DesignState.instance.setApprovalOddsIcon(icon, approvalOddsFact?.value)

        }
    }

    /**
     * Keeps the current start, top and bottom padding and passes endPadding as the right argument
     * of setPadding. A null view is ignored, and omitting endPadding sets that padding to 0.
     */
    fun setEndPadding(textView: TextView?, endPadding: Int = 0) {
        textView?.setPadding(
            textView.paddingStart,
            textView.paddingTop,
            endPadding,
            textView.paddingBottom
        )
    }
}
