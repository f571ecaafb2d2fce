package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * Unlike NoteAsset, `label` is not narrowed to TextLike here, so callers receive whatever asset
 * type the "label" child expands to.
 */
abstract class TipAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Represents the image [RenderableAsset] of this TipAsset
     * @return Image of the selected [TipAsset]
     */
    val image: RenderableAsset? get() = expand(AssetNames.image.name)

    /**
     * Represents the label [RenderableAsset] of this TipAsset
     * @return Label of the selected [TipAsset]
     */
    val label: RenderableAsset? get() = expand(AssetNames.label.name)

    /**
     * Represents the metaData of the this asset
     * @return [MetaData] object of this asset
     */
    val metaData: MetaData? get() = PlayerUtils.getAssetMetadata(asset)
}
