package com.intuit.player.android.cg.assets.multiSelect

import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.choice.ChoiceAsset

/**
 * Displays multi-select choices.
 */
abstract class MultiSelectAsset(
    assetContext: AssetContext
) : ChoiceAsset(assetContext)
