/*
 * Draws solid dividers between values and adds top and bottom dividers unless the asset metadata
 * turns them off.
 */
package com.intuit.beyond.library.qlmortgage.common.views.layouts.collections

import android.widget.LinearLayout

import com.intuit.beyond.library.R
import com.intuit.player.android.AssetContext

class SolidDividedCollection(assetContext: AssetContext) : BaseDividedCollection(assetContext) {
    override val dividerTypes: Int = getDividers()

    override val dividerDrawable: Int? = R.drawable.native_player_solid_divider

    private fun getDividers(): Int {
        // Null metadata or an unset flag counts as on; e.g. top unset and bottom false gives
        // BEGINNING or MIDDLE without END.
        var dividers = if (metaData?.getTopDivider() != false) {
            LinearLayout.SHOW_DIVIDER_BEGINNING or LinearLayout.SHOW_DIVIDER_MIDDLE
        } else {
            LinearLayout.SHOW_DIVIDER_MIDDLE
        }
        dividers = if (metaData?.getBottomDivider() != false) {
            dividers.or(LinearLayout.SHOW_DIVIDER_END)
        } else {
            dividers
        }
        return dividers
    }
}
