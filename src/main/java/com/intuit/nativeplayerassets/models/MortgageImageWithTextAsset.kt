/*
 * Exposes a title and a label child plus a details list, each found by expanding the key named by
 * the matching AssetNames entry; unlike similar models, no child is type-checked.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class MortgageImageWithTextAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    fun getTitle():RenderableAsset? {
        return expand(AssetNames.title.name)
    }

    fun getLabel():RenderableAsset? {
        return expand(AssetNames.label.name)
    }

    fun getDetails():List<RenderableAsset>? {
        return expandList(AssetNames.details.name)
    }

}
