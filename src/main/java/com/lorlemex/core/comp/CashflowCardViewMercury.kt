/*
 * A MintOverviewCardView that sets its left and right margins to the margin_8dp dimension each
 * time it is attached to a window, if its layout params support margins.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.lorlemex.core.R
import com.lorlemex.core.overview.mercury.MintOverviewCardView

class CashflowCardViewMercury : MintOverviewCardView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams: ViewGroup.MarginLayoutParams =
                layoutParams as ViewGroup.MarginLayoutParams
            val leftRightMargin: Int =
                context.resources.getDimensionPixelOffset(R.dimen.margin_8dp)
            marginLayoutParams.leftMargin = leftRightMargin
            marginLayoutParams.rightMargin = leftRightMargin
        }
        // Assigning layoutParams back through the setter requests a new layout so changed margins
        // take effect. This runs even when no margins were changed.
        layoutParams = layoutParams
    }
}
