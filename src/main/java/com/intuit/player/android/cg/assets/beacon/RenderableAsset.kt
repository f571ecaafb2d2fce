/*
 * Lets any RenderableAsset emit a beacon through its player, turning the action and element enums
 * into their constant names and defaulting to its own asset.
 */
package com.intuit.player.android.cg.assets.beacon

import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.plugins.beacon.beacon

public fun RenderableAsset.beacon(
    action: BeaconAction,
    element: BeaconElement,
    asset: Asset = this.asset,
    data: Any? = null,
) {
    player.beacon(action.name, element.name, asset, data)
}
