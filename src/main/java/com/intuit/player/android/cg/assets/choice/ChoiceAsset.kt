/*
 * Reads a choice asset's content from its backing node. Most properties re-read the node on each
 * access, while choices is mapped once into ChoiceOption values. isCompact is true only when some
 * modifier has type tag and value compact, and false when there are no modifiers; Choice uses it
 * to pick which view to build.
 */
package com.intuit.player.android.cg.assets.choice

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.modifier.Modifier
import com.intuit.player.android.cg.assets.modifier.ModifierType
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.jvm.core.bridge.Invokable
import com.intuit.player.jvm.core.bridge.Node

public abstract class ChoiceAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * The text label for this Choice
     */
    public val label: RenderableAsset?
        get() = expand("label")

    /**
     * The placeholder text
     */
    public val placeholder: String?
        get() = asset["placeholder"] as? String

    /**
     * List of choice selections
     */
    public val choices: List<ChoiceOption> by lazy {
        // Built on first access and cached for this instance, so later changes to the node, such
        // as isSelected, are not picked up here.
        choiceAssets().map { choiceOption(it) }
    }

    /**
     * Removes all current selections
     */
    public val unSelectAll: Invokable<Unit>
        get() = getUnitFunction(asset, "unSelectAll")

    /**
     * Additional information for this Choice
     */
    public val additionalInfo: RenderableAsset?
        get() = expand("additionalInfo")

    /**
     * The result text for this Choice
     */
    public val resultText: RenderableAsset?
        get() = expand("resultText")

    /**
     * Validation details for this Choice
     */
    public val validation: Validation?
        get() = Validation.from(assetContext)

    /**
     * Modifiers for this Choice
     */
    public val modifiers: List<Modifier>?
        get() = Modifier.toModifierList(asset)

    /**
     * True if this Choice should be rendered in compact mode
     */
    public val isCompact: Boolean
        get() = modifiers?.any { it.type == ModifierType.tag.name && it.value == ModifierValue.compact.name } ?: false

    /**
     * A missing id becomes an empty string and a missing isSelected becomes false; label is kept
     * only when it expands to a TextLike, otherwise it is null.
     */
    private fun choiceOption(asset: Node): ChoiceOption {
        return ChoiceOption(
            id = asset.getString("id") ?: "",
            label = expand(asset, "label") as? TextLike,
            choiceDetail = expand(asset, "choiceDetail"),
            select = getUnitFunction(asset, "select"),
            unSelect = getUnitFunction(asset, "unSelect"),
            isSelected = asset.getBoolean("isSelected") ?: false,
        )
    }

    private fun choiceAssets(): List<Node> {
        // Only Node entries of the choices list are kept; a missing list gives an empty one.
        return asset.getList("choices")?.filterIsInstance<Node>() ?: listOf()
    }

    /**
     * unknown is the fallback for names that match no other constant.
     */
    public enum class ModifierValue {
        compact,
        unknown,
        ;

        public companion object {
            /**
             * Returns unknown instead of passing on the IllegalArgumentException that the lookup
             * throws for an unrecognised string.
             */
            public fun valueOf(value: String): ModifierValue = try {
                ModifierValue.valueOf(value)
            } catch (ex: IllegalArgumentException) {
                unknown
            }
        }
    }
}
