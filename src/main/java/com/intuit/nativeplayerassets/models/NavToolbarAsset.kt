package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike

/**
 * Each getter expands its child again on every read. `title` is null when the child is missing or
 * is not a TextLike.
 */
abstract class NavToolbarAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * Represents the textLike [TextLike] of the NavToolbarAsset
     * @return [TextLike] of the selected [NavToolbarAsset]
     */
    val title: TextLike? get() = expand(AssetNames.title.name) as? TextLike

    /**
     * Represents the mobileActions of the navToolbarAsset
     * @return List<[RenderableAsset]> of the actions
     */
    val mobileActions: List<RenderableAsset>? get() = expandList(AssetNames.mobileActions.name)

    /**
     * Represents the metaData of the this asset
     * @return [MetaData] object of this asset
     */
    val metaData: MetaData? get() = PlayerUtils.getAssetMetadata(asset)
}
