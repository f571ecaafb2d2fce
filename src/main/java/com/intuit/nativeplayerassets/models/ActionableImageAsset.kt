package com.intuit.nativeplayerassets.models

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset

/**
 * ActionableImageAsset will show the image in the Button
 *
 * @param assetContext
 *
 * @Property image - @link[RenderableAsset] that contains the image which will render on view
 */
abstract class ActionableImageAsset(assetContext: AssetContext) : TransformedActionAsset(assetContext) {
    /**
     * Expanded again on every read, with no caching. Looks up the literal key "image" rather than
     * an AssetNames entry.
     */
    val image: RenderableAsset? get() = expand("image")
}
