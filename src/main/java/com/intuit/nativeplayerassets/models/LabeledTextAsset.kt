/*
 * Reads a label and content pair, keeping each only if it expands to a TextLike, and exposes the
 * asset's metadata through PlayerUtils.getAssetMetadata.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike

abstract class LabeledTextAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    val label: TextLike? get() {
        val label = expand(AssetNames.label.name)
        return if(label is TextLike) {
            label
        }else {
            null
        }
    }

    val content: TextLike? get() {
        val content = expand(AssetNames.content.name)
        return if(content is TextLike) {
            content
        }else {
            null
        }
    }

    /**
     * Computed from the underlying asset node on each access; the type allows null, so callers
     * must handle assets without metadata.
     */
    val metaData: MetaData? get() = PlayerUtils.getAssetMetadata(asset)
}
