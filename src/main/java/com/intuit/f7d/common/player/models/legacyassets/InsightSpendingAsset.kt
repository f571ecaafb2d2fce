/*
 * Models a spending-insight screen with a header, a bubble, a footer and two buttons, each
 * expanded once at construction.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class InsightSpendingAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val header: RenderableAsset? = expand("header")
    /**
     * Comes from the magneticView key, not from a key named bubble.
     */
    val bubble: RenderableAsset? = expand("magneticView")
    val footer: RenderableAsset? = expand("footer")
    val addAccountButton: RenderableAsset? = expand("addAccountButton")
    val startButton: RenderableAsset? = expand("startButton")
}
