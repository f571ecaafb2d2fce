/*
 * Pairs an image child with a text child, each resolved through expand by literal key, and wraps
 * the asset's metaData object in MintCoreData when one is present, else returns null.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.utils.legacyassets.MintCoreData
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class ImageWithTextAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    val image: RenderableAsset? get() {
        return expand("image")
    }

    val text: RenderableAsset? get() {
        return expand("text")
    }

    val mintMetaData: MintCoreData? get() {
        return asset.getObject("metaData")?.let { MintCoreData(it) }
    }
}
