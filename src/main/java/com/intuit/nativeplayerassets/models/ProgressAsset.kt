package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * Both values are read straight from the asset data with no check against each other. A
 * currentStep greater than totalSteps, or a null in either, passes through unchanged.
 */
abstract class ProgressAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * Represents the rendering result of progressIndicatorAsset
     * @return Integer of active step in [ProgressAsset]
     */
    val currentStep: Int? get() = asset.getInt(AssetNames.currentStep.name)

    /**
     * Represents the rendering result of progressIndicatorAsset
     * @return Integer of total steps in [ProgressAsset]
     */
    val totalSteps: Int? get() = asset.getInt(AssetNames.totalSteps.name)
}
