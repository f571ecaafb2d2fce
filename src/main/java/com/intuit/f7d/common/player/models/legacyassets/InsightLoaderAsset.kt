/*
 * Models a loading screen with an animation file name plus four label children, all read once
 * during construction.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class InsightLoaderAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Falls back to an empty string when getString yields null, so this property is never null.
     */
    val animationFile: String = asset.getString("animationFile") ?: ""
    val headerLabel: RenderableAsset? = expand("headerLabel")
    val subLabel: RenderableAsset? = expand("subLabel")
    val bankNameLabel: RenderableAsset? = expand("bankNameLabel")
    val connectionLoadingLabel: RenderableAsset? = expand("connectionLoadingLabel")
}
