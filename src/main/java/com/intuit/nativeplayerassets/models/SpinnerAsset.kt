package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike

/**
 * Every read re-expands its child. `title` and `subtitle` are null unless the child is a TextLike.
 * `animationAsset` comes from the "animation" key and is left as a plain RenderableAsset.
 */
abstract class SpinnerAsset(assetContext: AssetContext): RenderableAsset(assetContext) {

    /**
     *  Represents the title [TextLike] of the SpinnerAsset
     *  @return Title of the selected [SpinnerAsset]
     */
    val title: TextLike? get() = expand(AssetNames.title.name) as? TextLike

    /**
     * Represents the sub title [TextLike] of the SpinnerAsset
     * @return SubTitle of the selected [SpinnerAsset]
     */
    val subtitle: TextLike? get() = expand(AssetNames.subtitle.name) as? TextLike

    /**
     * Represents the animation [RenderableAsset] of the SpinnerAsset
     * @return Animation of the selected [SpinnerAsset]
     */
    val animationAsset: RenderableAsset? get() = expand(AssetNames.animation.name)

    /**
     * Represents the metaData of the this asset
     * @return [MetaData] object of this asset
     */
    val metaData: MetaData? get() = PlayerUtils.getAssetMetadata(asset)

}
