package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * FlowTileAsset asset will show the values
 *
 * @param assetContext
 *
 * @Property values - list of @link[RenderableAsset] that contains the values for the options
 *
 */
abstract class FlowTileAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * The type is non-null, so callers iterate without a null check.
     */
    val values: List<RenderableAsset> get() = expandList(AssetNames.values.name)
}
