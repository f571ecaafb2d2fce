/*
 * Lays collection values out in a row, centered vertically, with a divider only between
 * neighbouring items.
 */
package com.intuit.beyond.library.qlmortgage.common.views.layouts.collections

import android.view.Gravity
import android.widget.LinearLayout

import com.intuit.beyond.library.R
import com.intuit.player.android.AssetContext

class HorizontalCollection(assetContext: AssetContext) : BaseDividedCollection(assetContext) {

    override val dividerTypes: Int = LinearLayout.SHOW_DIVIDER_MIDDLE

    override val dividerDrawable: Int? = R.drawable.purchase_horizontal_values_divider

    /**
     * Runs after the base setup so the container is already found; if it is missing, these
     * assignments do nothing.
     */
    override fun initView() = super.initView().also {
        collectionValuesContainer?.orientation = LinearLayout.HORIZONTAL
        collectionValuesContainer?.gravity = Gravity.CENTER_VERTICAL
    }
}
