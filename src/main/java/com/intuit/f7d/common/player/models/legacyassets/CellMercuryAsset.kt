/*
 * Has the same shape as the plain cell model: its image, title and next children are expanded
 * afresh from their keys whenever a property is read.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class CellMercuryAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val image: RenderableAsset?
        get() = expand("image")
    val title: RenderableAsset?
        get() = expand("title")
    val next: RenderableAsset?
        get() = expand("next")
}
