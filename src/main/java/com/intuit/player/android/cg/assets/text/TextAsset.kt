/*
 * Reads a text asset's raw value and modifier list from its asset data, and names the modifier
 * values that TextAssetUtilities styles.
 */
package com.intuit.player.android.cg.assets.text

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.modifier.Modifier

abstract class TextAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * A value that is not a String yields null through the safe cast.
     */
    val value: String?
        get() = asset["value"] as? String
    val modifiers: List<Modifier>?
        get() = Modifier.toModifierList(asset)

    enum class ModifierValue {
        important,
        diminutive,
        emphasis,
        superseded,
        currency,
        subtitle,
        attention,
        bold,
        highlight,
        superscript,
        status,
        care_callout,
        unknown;

        companion object {
            /**
             * Lookup is by exact constant name, so "Bold" or any unlisted name returns unknown
             * rather than throwing.
             */
            fun valueOf(value: String): ModifierValue = try {
                ModifierValue.valueOf(value)
            } catch (exc: IllegalArgumentException) {
                unknown
            }
        }
    }
}
