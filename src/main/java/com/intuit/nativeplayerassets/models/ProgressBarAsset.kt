package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike

/**
 * `label`, `currentValueLabel`, `currentValueAdditionalLabel` and `maxValueLabel` each become null
 * unless their child is a TextLike. `currentValue` and `maxValue` are separate nullable reads with
 * no clamping. A currentValue larger than maxValue, or a missing maxValue, reaches the renderer as
 * is, so callers must handle zero and null before computing a fraction.
 */
abstract class ProgressBarAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Represents the label [TextLike] of the ProgressBarAsset
     * @return TextLike of the selected [ProgressBarAsset]
     */
    val label: TextLike? get() = expand(AssetNames.label.name) as? TextLike

    /**
     * This represents the [TextLike] displayed to the left of the progress bar
     * within the label row.
     *
     * @return [TextLike] current value label of the selected [ProgressBarAsset]
     */
    val currentValueLabel: TextLike? get() = expand(AssetNames.currentValueLabel.name) as? TextLike

    /**
     * This represent the [TextLike] displayed to the right of the [currentValueLabel] and right
     * side of the label row.
     *
     * @return [TextLike] current value additional label of the selected [ProgressBarAsset]
     */
    val currentValueAdditionalLabel: TextLike? get() = expand(AssetNames.currentValueAdditionalLabel.name) as? TextLike

    /**
     * This represents [TextLike] additional label to the right of the progress bar
     * within the label row.
     *
     * @return [TextLike] Maximum value label of the selected [ProgressBarAsset]
     */
    val maxValueLabel: TextLike? get() = expand(AssetNames.maxValueLabel.name) as? TextLike

    /**
     * This is an integer which represents the maximum value of the progressBar
     * @return Integer represents the maximum value
     */
    val maxValue: Int? get() = asset.getInt(AssetNames.maxValue.name)

    /**
     * This is an integer which represents the current value of the progressBar
     * @return Integer represents the current value
     */
    val currentValue: Int? get() = asset.getInt(AssetNames.currentValue.name)
}
