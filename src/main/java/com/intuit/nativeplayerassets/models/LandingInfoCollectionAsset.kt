/*
 * Gives a landing collection a title, kept only when its expanded child is TextLike and otherwise
 * null, and a details list expanded from the key named by AssetNames.details.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike

abstract class LandingInfoCollectionAsset(assetContext: AssetContext) :
    RenderableAsset(assetContext) {

    fun getTitle(): TextLike? {
        return when (val title = expand(AssetNames.title.name)) {
            is TextLike -> title
            else -> null
        }
    }

    fun getDetails(): List<RenderableAsset> {
        return expandList(AssetNames.details.name)
    }
}
