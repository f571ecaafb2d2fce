package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.jvm.core.bridge.Invokable

/**
 * All four fields are evaluated once, during construction. Data changes after the asset is built
 * are not reflected here, unlike sibling assets that use getters. `toggle` wraps the asset's
 * "toggle" function as a Unit-returning Invokable.
 */
abstract class ProgressiveDetailAsset(assetContext: AssetContext): RenderableAsset(assetContext) {

    /**
     * Represents the label of this asset
     * @return [TextLike] of the label of this progressive detailed asset
     */
    val label: TextLike? = expand(AssetNames.label.name) as? TextLike

    /**
     * Represents detail of this asset
     * @return [RenderableAsset] of the detail of this progressive detailed asset
     */
    val detail: RenderableAsset? = expand(AssetNames.detail.name)

    /**
     * Represents the metaData of the this asset
     * @return [MetaData] object of this asset
     */
    val metadata: MetaData? = PlayerUtils.getAssetMetadata(asset)

    /**
     * Represents the asset method to toggle the detail view
     * @return unit [Invokable] function toggle.
     */
    val toggle: Invokable<Unit> = getUnitFunction(asset, "toggle")

}
