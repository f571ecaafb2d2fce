/*
 * Extends the image asset with an imageName string read straight from the asset node, and an
 * optional metaData object wrapped in MintCoreData.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.utils.legacyassets.MintCoreData
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.image.ImageAsset

abstract class LocalImageAsset(assetContext: AssetContext) : ImageAsset(assetContext) {

    val imageName get() = asset.getString("imageName")

    val mintMetaData: MintCoreData? get() {
        return asset.getObject("metaData")?.let { MintCoreData(it) }
    }
}
