/*
 * Lays out tile values in a LinearLayout. A "horizontal" direction gives a row with vertical
 * dividers and the horizontal tile style. Any other value, including null, gives a column.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.TileListAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class TileList(assetContext: AssetContext) : TileListAsset(assetContext) {

    override fun initView(): View {
        // With a root given, View.inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout.
        return View.inflate(context, R.layout.qlmortgage_tile_list, FrameLayout(context))
    }

    override fun View.hydrate() {
        val tileListView = this.findViewById<LinearLayout>(R.id.tile_list_holder)
        val tileList = if (direction == "horizontal") {
            tileListView.orientation = LinearLayout.HORIZONTAL
            tileListView.dividerDrawable = resources.getDrawable(R.drawable.tile_divider_vertical)
            values?.map { it.render(R.style.offers_lib_PurchaseTileList_Horizontal) }
        } else {
            tileListView.orientation = LinearLayout.VERTICAL
            tileListView.dividerDrawable = resources.getDrawable(R.drawable.tile_divider_horizontal)
            values?.map { it.render(R.style.offers_lib_PurchaseTileList_Vertical) }
        }
        tileList?.run {
            tileList.into(tileListView)

            // Weights are set after the tiles are added, because the LinearLayout.LayoutParams
            // cast relies on that. Each tile gets weight 1, so three tiles each take a third of
            // the space.
            for (i in tileList.indices) {
                val view = tileList[i].layoutParams as LinearLayout.LayoutParams
                view.weight = 1.0f
            }
            // Requested so the changed weights are applied.
            tileListView.requestLayout()
        }
    }
}
