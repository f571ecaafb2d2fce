/*
 * A card view that, each time it is attached to a window, resets its padding, corner inset,
 * margins, radius and elevation so every overview card shares one look.
 */
package com.lorlemex.core.overview.mercury

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.lorlemex.core.R
import com.lorlemex.core.comp.MintCardView
import com.lorlemex.util.ui.UiUtils

open class MintOverviewCardView : MintCardView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val layoutParams = layoutParams
        preventCornerOverlap = false
        setPadding(0,0,0,0)
        // Margins are only changed when the parent supplies MarginLayoutParams; otherwise just
        // padding, radius and elevation change.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val h_padding = context.resources.getDimensionPixelOffset(R.dimen.core_card_hpadding)
            layoutParams.bottomMargin = 0
            layoutParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.margin_13dp)
            layoutParams.rightMargin = h_padding
            layoutParams.leftMargin = h_padding
        }
        // Setting the same params object again makes the view apply the changed margins.
        setLayoutParams(layoutParams)
        radius = resources.getDimension(R.dimen.mercury_core_card_radius)
        UiUtils.setFloatingCardElevationStyle(this, context)
    }

}
