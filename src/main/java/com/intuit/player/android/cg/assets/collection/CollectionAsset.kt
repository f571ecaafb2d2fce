/*
 * Exposes a collection's child slots as properties. Each read expands the named slot again, with
 * single slots nullable and list slots as lists.
 */
package com.intuit.player.android.cg.assets.collection

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class CollectionAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

	val label: RenderableAsset?
		get() = expand("label")

	val values: List<RenderableAsset>
		get() = expandList("values")

	val additionalInfo: RenderableAsset?
		get() = expand("additionalInfo")

	val actions: List<RenderableAsset>
		get() = expandList("actions")

	val resultText: RenderableAsset?
		get() = expand("resultText")

}
