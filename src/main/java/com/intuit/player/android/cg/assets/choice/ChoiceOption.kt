/*
 * One selectable option; the defaults give no label or detail, select and unSelect callbacks that
 * do nothing, and an unselected state.
 */
package com.intuit.player.android.cg.assets.choice

import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.jvm.core.bridge.Invokable

public data class ChoiceOption(
    val id: String,
    val label: TextLike? = null,
    val choiceDetail: RenderableAsset? = null,
    val select: Invokable<Unit> = Invokable {},
    val unSelect: Invokable<Unit> = Invokable {},
    val isSelected: Boolean = false,
)
