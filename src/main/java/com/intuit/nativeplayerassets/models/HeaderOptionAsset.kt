package com.intuit.nativeplayerassets.models

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * Slot keys here are string literals rather than AssetNames entries.
 */
abstract class HeaderOptionAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    fun getHeaderTitle():RenderableAsset? {
        return expand("headerTitle")
    }

    fun getSubTitle():RenderableAsset? {
        return expand("subTitle")
    }
}
