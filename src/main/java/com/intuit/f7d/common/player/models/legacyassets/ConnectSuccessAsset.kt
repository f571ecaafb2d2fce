/*
 * Holds a success screen's image and header, both expanded once when the object is constructed.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class ConnectSuccessAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val image: RenderableAsset? = expand("image")
    val header: RenderableAsset? = expand("header")
}
