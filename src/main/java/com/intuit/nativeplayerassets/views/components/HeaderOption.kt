/*
 * Builds the header option view by inflating its layout, then rendering the optional header title
 * and subtitle assets into the title and subtitle containers, each with its own text style.
 */
package com.intuit.nativeplayerassets.views.components

import android.view.View
import android.widget.LinearLayout
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.HeaderOptionAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class HeaderOption(assetContext: AssetContext) : HeaderOptionAsset(assetContext) {
    /**
     * Names this asset so hydrate, whose receiver is the inflated View, can reach the asset's
     * properties.
     */
    val headerOption = this

    override fun initView(): View {
       return View.inflate(context, R.layout.header_option_view, null)
    }

    override fun View.hydrate() {
        headerOption.headerTitle?.render(R.style.FTU_IntentTitle).into(
            findViewById<LinearLayout>(
                R.id.title
            )
        )
        headerOption.subTitle?.render(R.style.FTU_IntentSubtitle).into(findViewById<LinearLayout>(R.id.subtitle))
    }
}
