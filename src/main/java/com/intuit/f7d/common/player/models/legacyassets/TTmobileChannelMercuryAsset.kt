/*
 * Models a channel screen with image, header, subtitle and continue-button children, each expanded
 * again on every access. The subtitle property reads the subTitle key.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class TTmobileChannelMercuryAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val image: RenderableAsset?
        get() = expand("image")

    val header: RenderableAsset?
        get() = expand("header")
    val subtitle: RenderableAsset?
        get() = expand("subTitle")
    val continueButton: RenderableAsset?
        get() = expand("continueButton")
}
