/*
 * Models a name-collection screen as three nullable children: a section, an input label and a
 * continue button. Each child is looked up again with expand on every property read.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class CollectNameMercuryAsset(
    assetContext: AssetContext,
) : RenderableAsset(assetContext) {
    val sectionAsset: RenderableAsset?
        get() = expand("sectionAsset")
    val inputLabel: RenderableAsset?
        get() = expand("inputLabel")
    val continueButton: RenderableAsset?
        get() = expand("continueButton")
}
