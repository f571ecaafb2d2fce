/*
 * Models a test screen with an optional header option, a list of cell children and a continue
 * button, each expanded anew on every read.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class FunctionalTestMercuryAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val headerOptionAsset: RenderableAsset?
        get() = expand("headerOptionAsset")

    /**
     * Returns a non-null list from expandList, unlike the single-child properties, which are
     * nullable.
     */
    val cells: List<RenderableAsset>
        get() = expandList("cells")

    val continueButton: RenderableAsset?
        get() = expand("continueButton")
}
