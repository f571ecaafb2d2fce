/*
 * Base for renderable stepper assets that adds metadata read from the underlying asset.
 */
package com.intuit.nativeplayerassets.models.staticstepper

import com.intuit.nativeplayerassets.models.MetaData
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class StaticStepperAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Looked up through PlayerUtils on every read, not stored.
     */
    val metaData: MetaData?
        get() = PlayerUtils.getAssetMetadata(asset)
}
