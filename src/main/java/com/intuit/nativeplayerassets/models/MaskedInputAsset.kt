/*
 * Splits a masked input into its input child and its picker child, each found by expanding the key
 * named by the matching AssetNames entry.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class MaskedInputAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    fun getInput(): RenderableAsset? {
        return expand(AssetNames.input.name)
    }

    fun getPicker(): RenderableAsset? {
        return expand(AssetNames.picker.name)
    }
}
