/*
 * Renders a mercury cell with an optional image and a title in the cell title style. Each hydrate
 * stores the rendered title view in the public textView field so other code can reach it.
 */
package com.intuit.f7d.common.player.views.tile

import android.view.View
import android.widget.FrameLayout
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.CellMercuryAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class CellMercury(assetContext: AssetContext) : CellMercuryAsset(assetContext) {

    private val tile = this

    /**
     * Null until hydrate runs, and null again after any hydrate where the title is absent.
     */
    var textView: View? = null
    override fun initView(): View {

        return View.inflate(context, R.layout.cell_mercury, FrameLayout(context))
    }

    override fun View.hydrate() {

        into(tile.image?.render(), findViewById<FrameLayout>(R.id.image))
        val textView: View?  = tile.title?.render(R.style.FTU_CellTitle)
        into(textView, findViewById<FrameLayout>(R.id.title))
        this@CellMercury.textView = textView
    }
}
