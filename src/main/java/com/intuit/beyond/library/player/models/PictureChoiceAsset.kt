/*
 * Turns a picture-choice asset's raw node into typed data for rendering. The choices list maps
 * every Node under "choices" to a PictureChoiceOption. Validation and modifiers are read from the
 * asset again on each access. The multi-select and blue-chip flags come from tag modifiers.
 */
package com.intuit.beyond.library.player.models

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.image.ImageAsset
import com.intuit.player.android.cg.assets.modifier.Modifier
import com.intuit.player.android.cg.assets.modifier.ModifierType
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.jvm.core.bridge.Node

abstract class PictureChoiceAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * Built once on first read and cached for this instance, unlike validation and modifiers.
     */
    val choices: List<PictureChoiceOption> by lazy { choiceAssets().map { choiceOption(it) } }

    val validation: Validation?
        get() = Validation.from(assetContext)

    val modifiers: List<Modifier>?
        get() = Modifier.toModifierList(asset)

    /**
     * True only when some modifier has type tag and value multi; null modifiers give false.
     */
    val isMulti: Boolean
        get() = modifiers?.any { it.type == ModifierType.tag.name && it.value == ModifierValue.multi.name }
            ?: false

    val isChipColorBlue: Boolean
        get() = modifiers?.any { it.type == ModifierType.tag.name && it.value == ModifierValue.blue.name }
            ?: false

    /**
     * A missing id becomes an empty string and a missing isSelected becomes false; label and icon
     * are null when the expanded asset has another type.
     */
    private fun choiceOption(node: Node) = PictureChoiceOption(
        id = node.getString("id") ?: "",
        label = expand(node, "label") as? TextLike,
        icon = expand(node, "icon") as? ImageAsset,
        select = getUnitFunction(node, "select"),
        unSelect = getUnitFunction(node, "unSelect"),
        isSelected = node.getBoolean("isSelected") ?: false
    )

    /**
     * Non-Node entries are dropped, and a missing list gives an empty list.
     */
    private fun choiceAssets() = asset.getList("choices")?.filterIsInstance<Node>() ?: listOf()

    /**
     * Constant names are compared literally with modifier values by name.
     */
    enum class ModifierValue {
        multi,
        blue,
        unknown;

        companion object {
            // Falls back to unknown for unrecognised values instead of throwing
            fun valueOf(value: String) = try {
                ModifierValue.valueOf(value)
            } catch (e: IllegalArgumentException) {
                unknown
            }
        }
    }
}
