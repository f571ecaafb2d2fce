/*
 * Exposes an animation's title and subtitle child assets and its metadata, each looked up on every
 * read, and leaves metadata parsing to PlayerUtils.getAssetMetadata.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class AnimationAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val title: RenderableAsset? get() = expand(AssetNames.title.name)
    val subtitle: RenderableAsset? get() = expand(AssetNames.subtitle.name)
    val metaData: MetaData? get() = PlayerUtils.getAssetMetadata(asset)
}
