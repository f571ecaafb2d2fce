/*
 * Gives composite assets their children by expanding the "values" list on each read.
 */
package com.intuit.player.android.cg.assets.composite

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class CompositeAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

	val values: List<RenderableAsset>
		get() = expandList("values")

}
