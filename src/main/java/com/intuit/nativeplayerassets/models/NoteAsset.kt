package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.text.TextLike

/**
 * All properties are getters, so every read re-expands the child or re-reads the data. `label` is
 * null unless the expanded child is a TextLike. `image` is not narrowed to a particular type.
 */
abstract class NoteAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Represents the label [TextLike] of the NoteAsset
     * @return TextLike of the selected [NoteAsset]
     */
    val label: TextLike? get() = expand(AssetNames.label.name) as? TextLike

    /**
     * Represents the image [RenderableAsset] of the NoteAsset
     * @return Image of the selected [NoteAsset]
     */
    val image: RenderableAsset? get() = expand(AssetNames.image.name)

    /**
     * Returns the list of [TransformedActionAsset] of [NoteAsset]
     * @return [TransformedActionAsset] list of the [NoteAsset]
     */
    val actions: List<TransformedActionAsset> get() = PlayerUtils.getActions(this)

    /**
     * Represents the metaData of the this asset
     * @return [MetaData] object of this asset
     */
    val metaData: MetaData? get() = PlayerUtils.getAssetMetadata(asset)
}
