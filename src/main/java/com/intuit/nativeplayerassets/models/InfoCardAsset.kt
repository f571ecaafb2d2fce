/*
 * Exposes an info card's details as a list of child assets, expanded from the key named by
 * AssetNames.details.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class InfoCardAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    fun getDetails():List<RenderableAsset> {
        return expandList(AssetNames.details.name)
    }
}
