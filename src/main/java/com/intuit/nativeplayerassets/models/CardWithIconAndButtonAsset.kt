package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * CardWithIconAndButtonAsset is used to dynamically show a title, a subtitle, a button and a logo in a card
 *
 * @param assetContext
 *
 * @Property title - @link[RenderableAsset] that contains the title for the asset
 *
 * @Property subtitle - @link[RenderableAsset] that contains the subtitle for the asset
 *
 * @Property button - @link[RenderableAsset] that contains the button title for the asset
 *
 * @Property logo - @link[RenderableAsset] that contains the icon-image for the asset
 *
 */
abstract class CardWithIconAndButtonAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * All four children are looked up by AssetNames entry names. Each is nullable and expanded
     * again on every access, so callers should read once and reuse.
     */
    val title: RenderableAsset? get() = expand(AssetNames.title.name)
    val subtitle: RenderableAsset? get() = expand(AssetNames.subtitle.name)
    val button: RenderableAsset? get() = expand(AssetNames.button.name)
    val logo: RenderableAsset? get() = expand(AssetNames.logo.name)
}
