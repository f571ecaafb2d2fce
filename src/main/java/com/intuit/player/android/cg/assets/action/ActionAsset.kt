/*
 * Gives action assets a label, which is the asset's "label" child expanded as a TextLike, or null
 * when it is missing or of another type.
 */
package com.intuit.player.android.cg.assets.action

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike

abstract class ActionAsset(
    assetContext: AssetContext,
) : RenderableAsset(assetContext) {

    val label: TextLike?
        get() = expand("label") as? TextLike
}
