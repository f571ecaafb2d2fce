/*
 * Renders a cell asset by inflating the cell layout into a new FrameLayout and placing its
 * optional image, title and next assets into the containers with matching ids. hydrate finds those
 * containers on the view it runs on, so that view must hold them.
 */
package com.intuit.f7d.common.player.views.tile

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.CellAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class Cell(assetContext: AssetContext) : CellAsset(assetContext) {

    private val tile = this

    override fun initView(): View {

        return View.inflate(context, R.layout.cell, FrameLayout(context))
    }

    override fun View.hydrate() {

        into(tile.image?.render(), findViewById<FrameLayout>(R.id.image))
        into(tile.title?.render(R.style.FTU_CellTitle), findViewById<LinearLayout>(R.id.title))
        val next = tile.next?.render()
        // The next asset is stretched to fill its container; when next is absent the layout params
        // are skipped.
        next?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        into(next, findViewById<FrameLayout>(R.id.next))
    }
}
