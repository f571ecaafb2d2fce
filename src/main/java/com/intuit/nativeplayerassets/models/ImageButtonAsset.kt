/*
 * Extends the action asset with a raw value string read from the node, and wraps the asset's
 * metaData object in MintCoreData when one is present; otherwise mintMetaData is null.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.utils.legacyassets.MintCoreData
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.action.TransformedActionAsset

abstract class ImageButtonAsset(assetContext: AssetContext) : TransformedActionAsset(assetContext) {

    val value get() = asset.getString("value")

    val mintMetaData: MintCoreData? get() {
        return asset.getObject("metaData")?.let { MintCoreData(it) }
    }
}
