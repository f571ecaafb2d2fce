/*
 * Turns the asset's choices list into MultiSelectChoiceOption values and exposes the label,
 * additional info, result text and validation that subclasses render. The choices list is built
 * once and then cached. The other properties are looked up again from the asset each time they are
 * read.
 */
package com.intuit.nativeplayerassets.views.multiSelect

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.jvm.core.bridge.Node

abstract class MultiSelectChoiceAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * Because the list is lazy, each option's isSelected reflects the asset data at first access.
     * Later reads reuse the same options.
     */
    val choices: List<MultiSelectChoiceOption> by lazy {
        choiceAssets().map { choiceOption(it) }
    }

    val label: RenderableAsset? get() =
        expand("label")

    val additionalInfo: RenderableAsset? get() =
        expand("additionalInfo")

    val resultText: RenderableAsset? get() =
        expand("resultText")

    val validation: Validation? get() =
        Validation.from(assetContext)

    /**
     * Role comes from the choice label's metaData, but style comes from the choice's own metaData.
     * A missing id becomes an empty string, and a missing isSelected becomes false.
     */
    private fun choiceOption(asset: Node): MultiSelectChoiceOption =
        MultiSelectChoiceOption(
            id = asset.getString("id").orEmpty(),
            label = (asset as com.intuit.player.jvm.core.bridge.Node).expand("label"),
            choiceDetail = (asset as com.intuit.player.jvm.core.bridge.Node).expand("choiceDetail"),
            role = asset.getObject("label")?.getObject("metaData")?.getString("role"),
            style = asset.getObject("metaData")?.getString("style"),
            select = this.getUnitFunction((asset as com.intuit.player.jvm.core.bridge.Node), "select"),
            unSelect = this.getUnitFunction((asset as com.intuit.player.jvm.core.bridge.Node), "unSelect"),
            isSelected = asset.getBoolean("isSelected") ?: false
        )

    /**
     * A missing choices list gives an empty list, and entries that are not Node objects are
     * skipped.
     */
    private fun choiceAssets(): List<Node> =
        asset.getList("choices")?.filterIsInstance<Node>().orEmpty()
}
