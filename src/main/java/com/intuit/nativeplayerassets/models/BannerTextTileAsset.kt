package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike

/**
 * BannerTextTileAsset asset will show a title and a subtitle to the user
 *
 * @param assetContext
 *
 * @property title - @link[TextLike] to show title
 * @property subtitle - @link[TextLike] to show subtitle
 */
abstract class BannerTextTileAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * The safe cast turns a child of any non-TextLike type into null rather than an exception.
     */
    val title: TextLike? get() = expand(AssetNames.title.name) as? TextLike
    val subtitle: TextLike? get() = expand(AssetNames.subtitle.name) as? TextLike
}
