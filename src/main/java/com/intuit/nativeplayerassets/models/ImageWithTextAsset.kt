package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.utils.legacyassets.MintCoreData
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class ImageWithTextAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    fun getImage():RenderableAsset? {
        return expand("image")
    }

    fun getText():RenderableAsset? {
        return expand("text")
    }

    /**
     * Null when metaData is absent. A new wrapper is built on every call, not cached.
     */
    fun getMintMetaData(): MintCoreData? {
        return asset.getObject("metaData")?.let { MintCoreData(it) }
    }
}
