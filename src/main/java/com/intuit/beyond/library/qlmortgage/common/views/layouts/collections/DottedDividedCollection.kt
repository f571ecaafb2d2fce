/*
 * Separates collection values with a dotted divider drawn only between neighbouring items, with
 * none before the first or after the last.
 */
package com.intuit.beyond.library.qlmortgage.common.views.layouts.collections

import android.widget.LinearLayout

import com.intuit.beyond.library.R
import com.intuit.player.android.AssetContext

class DottedDividedCollection(assetContext: AssetContext) : BaseDividedCollection(assetContext) {

    override val dividerTypes: Int = LinearLayout.SHOW_DIVIDER_MIDDLE

    override val dividerDrawable: Int? = R.drawable.purchase_dotted_divider_layer
}
