/*
 * Exposes only the get-started button child, which is expanded again from its key on every read of
 * the property.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class SplashAnimationMercuryAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val getStartedButton: RenderableAsset?
        get() = expand("getStartedButton")
}
