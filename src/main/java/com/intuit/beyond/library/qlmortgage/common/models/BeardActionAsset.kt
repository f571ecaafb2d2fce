/*
 * Adds a typed icon to a transformed action asset.
 */
package com.intuit.beyond.library.qlmortgage.common.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.views.image.MintPlayerImage
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.action.TransformedActionAsset

/**
 * The icon is kept only when it expands to a MintPlayerImage, and any other asset type gives null
 * instead of a cast failure.
 */
abstract class BeardActionAsset(assetContext: AssetContext) :
    TransformedActionAsset(assetContext) {

    /**
     * Action icon asset
     */
    val icon: MintPlayerImage?
        get() = expand(AssetNames.icon.name).let { if (it is MintPlayerImage) it else null }
}
