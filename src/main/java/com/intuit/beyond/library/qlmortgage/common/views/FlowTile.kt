/*
 * Renders every value asset of a flow tile into one holder, giving each child equal-weight linear
 * layout params so they share the holder's space evenly.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.FlowTileAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class FlowTile(assetContext: AssetContext) :
    FlowTileAsset(assetContext) {

    override fun initView(): View {
        // Inflating with a root returns a FrameLayout wrapping the layout.
        return View.inflate(context, R.layout.qlmortgage_flow_tile, FrameLayout(context))
    }

    override fun View.hydrate() {
        findViewById<ViewGroup>(R.id.flow_tile_values_holder).apply {
            values.map {
                val valueView = it.render()
                // Equal weight 1 on every child splits the holder's length evenly, so three values
                // each get a third.
                valueView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1F
                )
                valueView
            }.into(this)
        }
    }
}
