/*
 * Gives renderers typed access to a footer's logo, image and label children, each found by passing
 * the matching AssetNames entry's name to expand; a missing child comes back null.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class FooterAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    fun getLogo():RenderableAsset? {
        return expand(AssetNames.logo.name)
    }

    fun getImage():RenderableAsset? {
        return expand(AssetNames.image.name)
    }

    fun getLabel():RenderableAsset? {
        return expand(AssetNames.label.name)
    }
}
