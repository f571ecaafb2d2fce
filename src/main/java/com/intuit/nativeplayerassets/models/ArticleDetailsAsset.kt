package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * ArticleDetailsAsset is the class view for ArticleDetails
 *
 * @param assetContext for the base class ie. RenderableAsset
 *
 * *Properties*
 *
 * @link[ArticleDetailsAsset.title] - the title for the asset
 *
 * @link[ArticleDetailsAsset.label] - the label for the asset
 *
 * @link[ArticleDetailsAsset.link] - the link for the asset
 *
 * @link[ArticleDetailsAsset.icon] - the icon-image for the asset
 */
abstract class ArticleDetailsAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Keys are the name of AssetNames entries, so renaming an entry changes the key looked up in
     * the asset. Each getter expands again on every read.
     */
    val title: RenderableAsset? get() = expand(AssetNames.title.name)
    val label: RenderableAsset? get() = expand(AssetNames.label.name)
    val link: RenderableAsset? get() = expand(AssetNames.link.name)
    val icon: RenderableAsset? get() = expand(AssetNames.icon.name)
}
