/*
 * Shows a horizontal divider: the view is an ImageView with a fixed drawable, and hydrate changes
 * nothing because the asset has no data to display.
 */
package com.intuit.nativeplayerassets.views.lineItem

import android.view.View
import android.widget.ImageView

import com.intuit.nativeplayerassets.R
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

class LineItem(assetContext: AssetContext) : RenderableAsset(assetContext) {

    override fun initView(): View =
        ImageView(context).apply {
            setImageResource(R.drawable.tile_divider_horizontal)
        }

    override fun View.hydrate() {
        // No data to populate
    }
}
