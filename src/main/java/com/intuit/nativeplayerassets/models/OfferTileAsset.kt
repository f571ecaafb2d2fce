package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.text.TextLike

/**
 * Every property is recomputed on each access. `suggestedLabel` and `title` are null when their
 * child is missing or is not a TextLike. `actions` is declared nullable here, whereas NoteAsset
 * exposes the same PlayerUtils.getActions result as non-null.
 */
abstract class OfferTileAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Represents the metaData of the this asset
     * @return [MetaData] object of this asset
     */
    val metaData: MetaData? get() = PlayerUtils.getAssetMetadata(asset)

    /**
     * Represents the suggested label [TextLike] of the OfferTileAsset
     * @return Suggested label of the selected [OfferTileAsset]
     */
    val suggestedLabel: TextLike? get() = expand(AssetNames.suggestedLabel.name) as? TextLike

    /**
     * Represents the title [TextLike] of the OfferTileAsset
     * @return Title of the selected [OfferTileAsset]
     */
    val title: TextLike? get() = expand(AssetNames.title.name) as? TextLike

    /**
     * Represents the [RenderableAsset] list of the OfferTileAsset
     * @return list of the selected [OfferTileAsset]
     */
    val fields: List<RenderableAsset>? get() = expandList(AssetNames.fields.name)

    /**
     * Returns the list of [TransformedActionAsset] of [OfferTileAsset]
     * @return [TransformedActionAsset] list of the [OfferTileAsset]
     */
    val actions: List<TransformedActionAsset>? get() = PlayerUtils.getActions(this)
}
