/*
 * Adds image, title, subtitle and optionsAsset child assets to an action asset whose action
 * behaviour comes from TransformedActionAsset. Each child is expanded on every read, using the key
 * named by its AssetNames entry.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset

/**
 * FlowTileActionAsset asset will show the image, title, subtitle and optionsAsset
 *
 * @param assetContext
 */
abstract class FlowTileActionAsset(assetContext: AssetContext) : TransformedActionAsset(assetContext) {

    val image: RenderableAsset? get() = expand(AssetNames.image.name)

    val title: RenderableAsset? get() = expand(AssetNames.title.name)

    val subtitle: RenderableAsset? get() = expand(AssetNames.subtitle.name)

    val optionsAsset: RenderableAsset? get() = expand(AssetNames.optionsAsset.name)
}
