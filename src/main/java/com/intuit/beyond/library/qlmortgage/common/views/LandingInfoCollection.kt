/*
 * Inflates the landing info layout, then sets its title and renders each detail asset, in list
 * order, into the detail container.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.LandingInfoCollectionAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.intuit.player.android.extensions.into

class LandingInfoCollection(assetContext: AssetContext) : LandingInfoCollectionAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_landing_info_collection, null)
    }

    override fun View.hydrate() {
        getTitle()?.subscribe {
            findViewById<TextView>(R.id.landing_info_title)?.text = it
        }

        // Each detail is rendered in list order, and the resulting views go together into the
        // landing_info_detail group.
        getDetails().map { asset -> asset.render() }.let { assets ->
            assets.into((findViewById<ViewGroup>(R.id.landing_info_detail)))
        }
    }
}
