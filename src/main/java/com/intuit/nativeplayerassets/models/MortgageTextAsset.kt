/*
 * Reads a text value and its modifier list straight from the asset node, and lists modifier names
 * as an enum with unknown as the catch-all. A value that is not a String, such as a number, gives
 * null.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.modifier.Modifier

abstract class MortgageTextAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    fun getValue(): String? {
        return when (val value = asset["value"]) {
            is String -> value
            else -> null
        }
    }

    fun getModifiers(): List<Modifier>? = Modifier.toModifierList(asset)

    enum class ModifierValue {
        important, diminutive, emphasis, emphatic, medium, superseded, currency, subtitle, attention, bolder, bold, highlight, superscript, status, care_callout,
        color_02_green, mint_green_01, mint_green_02, mint_green_03, mint_pink_01, color_02_gray, color_01_gray, color_03_green, fontsize, heavy,
        unknown, semiBold;

        companion object {

            /**
             * Matches the exact, case-sensitive constant name, so "bold" gives bold while "Bold"
             * or "care-callout" gives unknown instead of throwing.
             */
            fun getValueOf(value: String): ModifierValue {
                return try {
                    valueOf(value)
                } catch (e: IllegalArgumentException) {
                    unknown
                }
            }
        }
    }
}
