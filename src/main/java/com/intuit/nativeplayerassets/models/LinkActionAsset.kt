/*
 * Adds an optional icon child to the action asset, found by expanding the key named by
 * AssetNames.icon and exposed as linkIcon.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset

abstract class LinkActionAsset(assetContext: AssetContext) : TransformedActionAsset(assetContext) {

    val linkIcon: RenderableAsset? get() {
        return expand(AssetNames.icon.name)
    }
}
