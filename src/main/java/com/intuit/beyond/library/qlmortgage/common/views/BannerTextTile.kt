/*
 * Binds a banner's title and subtitle into formatted text views through subscriptions, so each
 * view updates whenever its text value changes instead of being set once.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.BannerTextTileAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.lorlemex.util.ui.FormattedTextView

class BannerTextTile(assetContext: AssetContext) :
    BannerTextTileAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.mortgage_banner_text_tile, null)
    }

    override fun View.hydrate() {
        // A null title adds no subscription and leaves the layout's text as it is.
        title?.subscribe {
            this.findViewById<FormattedTextView>(R.id.banner_titletext).text = it
        }

        subtitle?.subscribe {
            this.findViewById<FormattedTextView>(R.id.banner_subtext).text = it
        }
    }
}
