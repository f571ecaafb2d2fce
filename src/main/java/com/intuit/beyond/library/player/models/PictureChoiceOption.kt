/*
 * Holds one selectable picture choice: its id, optional label and icon, select and unSelect
 * callbacks that default to no-ops, and its current selection state.
 */
package com.intuit.beyond.library.player.models

import com.intuit.player.android.cg.assets.image.ImageAsset
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.jvm.core.bridge.Invokable

data class PictureChoiceOption (
    val id: String,
    val label: TextLike? = null,
    val icon: ImageAsset? = null,
    val select: Invokable<Unit> = Invokable { },
    val unSelect: Invokable<Unit> = Invokable { },
    val isSelected: Boolean = false
 )
