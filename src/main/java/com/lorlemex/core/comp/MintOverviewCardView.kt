/*
 * Restyles the card each time it is attached to a window. Padding and corner-overlap compensation
 * are cleared, and margins are reset from dimension resources when the layout params support
 * margins. Radius and elevation are also taken from resources.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.lorlemex.core.R

open class MintOverviewCardView: MintCardView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var cmp = layoutParams
        preventCornerOverlap = false
        setPadding(0, 0, 0, 0)

        if (cmp is ViewGroup.MarginLayoutParams) {
            val defaultHPad = context.resources.getDimensionPixelOffset(R.dimen.core_card_hpadding)
            val cmpML = cmp
            cmpML.bottomMargin = 0
            cmpML.topMargin = context.resources.getDimensionPixelOffset(R.dimen.margin_13dp)
            cmpML.rightMargin = defaultHPad
            cmpML.leftMargin = defaultHPad
            cmp = cmpML
        }
        // Assigning layoutParams back applies the margin edits; params without margins are set
        // back unchanged.
        layoutParams = cmp

        radius = resources.getDimension(R.dimen.core_card_radius)
        cardElevation = resources.getDimension(R.dimen.core_card_elevation)
    }
}
