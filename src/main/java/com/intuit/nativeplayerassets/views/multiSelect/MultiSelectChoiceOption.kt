/*
 * Holds one choice in a multi-select view: its id, optional label and detail assets, role and
 * style strings, whether it is selected, and callbacks that select or unselect it.
 */
package com.intuit.nativeplayerassets.views.multiSelect

import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.bridge.Invokable

data class MultiSelectChoiceOption(
    val id: String,
    val label: RenderableAsset? = null,
    val choiceDetail: RenderableAsset? = null,
    val role: String? = null,
    val style: String? = null,
    val select: Invokable<Unit> = object : Invokable<Unit> {
        override fun invoke(vararg args: Any?) {}
    },
    val unSelect: Invokable<Unit> = object : Invokable<Unit> {
        override fun invoke(vararg args: Any?) {}
    },
    val isSelected: Boolean = false
)
