/*
 * Builds a screen from four optional sub-assets: an image, a header, a subtitle and a continue
 * button. Each is rendered into its matching container, and every part except the image gets a
 * style. Null sub-assets are skipped.
 */
package com.intuit.f7d.common.player.views.screen

import android.view.View
import android.widget.FrameLayout
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.TTmobileChannelMercuryAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class TTmobileChannelMercury(assetContext: AssetContext) : TTmobileChannelMercuryAsset(assetContext) {

    val ttmobileChannel: TTmobileChannelMercury = this

    override fun initView(): View {
        // Because a new FrameLayout is passed as the root, the layout is attached to it, and that
        // wrapper is what gets returned.
        return View.inflate(
            context, R.layout.ttmobile_channel_mercury, FrameLayout(context)
        )
    }

    override fun View.hydrate() {
        ttmobileChannel.image?.render().into(findViewById<FrameLayout>(R.id.image))
        ttmobileChannel.header?.render(R.style.FTU_WelcomeTitle).into(findViewById<FrameLayout>(R.id.header))
        ttmobileChannel.subtitle?.render(R.style.FTU_IntentSubtitle).into(findViewById<FrameLayout>(R.id.subtitle))
        ttmobileChannel.continueButton?.render(R.style.FTU_PrimaryAction).into(findViewById<FrameLayout>(R.id.continueButton))
    }
}
