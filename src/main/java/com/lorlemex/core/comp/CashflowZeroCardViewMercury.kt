/*
 * Sets left and right margins to the margin_16dp dimension whenever the view is attached to a
 * window, if its layout params carry margins.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.lorlemex.core.R
import com.lorlemex.core.overview.mercury.MintOverviewCardView

class CashflowZeroCardViewMercury : MintOverviewCardView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout params without margin support are left as they are.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            val leftRightMargin = context.resources.getDimensionPixelOffset(R.dimen.margin_16dp)
            marginLayoutParams.leftMargin = leftRightMargin
            marginLayoutParams.rightMargin = leftRightMargin
        }
        // Assigning the params back through the setter requests a layout so the new margins are
        // applied.
        layoutParams = layoutParams
    }
}
