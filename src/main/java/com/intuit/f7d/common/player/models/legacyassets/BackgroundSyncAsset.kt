/*
 * Models a background-sync screen whose header, subtitle, image, footer and continue button are
 * each expanded once during construction from keys of the same name. The one difference is that
 * subTitle is the key behind the subTitle property.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class BackgroundSyncAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val header: RenderableAsset? = expand("header")
    val subTitle: RenderableAsset? = expand("subTitle")
    val image: RenderableAsset? = expand("image")
    val footer: RenderableAsset? = expand("footer")
    val continueButton: RenderableAsset? = expand("continueButton")
}
