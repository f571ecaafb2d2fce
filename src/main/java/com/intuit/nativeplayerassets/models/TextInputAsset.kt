package com.intuit.nativeplayerassets.models

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * This is the cast class for Text Input Asset.
 * Text Input assets can have binding, placeholder, text alignment.
 */
abstract class TextInputAsset(assetContext: AssetContext): RenderableAsset(assetContext) {

    /**
     * Represents the Binding to [String] of the TextInputAsset
     * @return Binding to [String] of the selected [TextInputAsset]
     */
    val binding: String? get() = asset.getString("binding")

    /**
     * Represents the placeholder [String] of the TextInputAsset
     * @return placeholder value of the selected [TextInputAsset]
     */
    val placeholder: String? get() = asset.getString("placeholder")

    /**
     * Represents the textAlignment of the TextInputAsset
     * @return textAlignment of [String] of the selected [TextInputAsset]
     */
    val textAlignment: String? get() = asset.getString("textAlignment")
}
