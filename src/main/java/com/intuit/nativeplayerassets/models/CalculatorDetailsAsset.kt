package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * CalculatorDetailsAsset is used to dynamically show a title, a hyperlink and an image in a card
 *
 * @param assetContext
 *
 * @Property image - @link[RenderableAsset] that contains the image, which will render on view
 *
 * @Property title - @link[RenderableAsset] that contains the title for the asset
 *
 * @Property link - @link[RenderableAsset] that contains the hyperlink text for the asset
 *
 */
abstract class CalculatorDetailsAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Keys come from AssetNames entry names. Every read expands the child again, since the getters
     * hold no cached value.
     */
    val title: RenderableAsset? get() = expand(AssetNames.title.name)
    val link: RenderableAsset? get() = expand(AssetNames.link.name)
    val image: RenderableAsset? get() = expand(AssetNames.image.name)
}
