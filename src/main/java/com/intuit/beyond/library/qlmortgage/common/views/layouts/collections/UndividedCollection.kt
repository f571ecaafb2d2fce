/*
 * Shows no dividers: the divider mode is none and the drawable is null, so the base setup clears
 * any drawable from the layout.
 */
package com.intuit.beyond.library.qlmortgage.common.views.layouts.collections

import android.widget.LinearLayout

import com.intuit.player.android.AssetContext

class UndividedCollection(assetContext: AssetContext) : BaseDividedCollection(assetContext) {
    override val dividerTypes: Int = LinearLayout.SHOW_DIVIDER_NONE

    override val dividerDrawable: Int? = null
}
