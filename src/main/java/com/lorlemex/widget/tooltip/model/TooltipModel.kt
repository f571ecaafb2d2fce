/*
 * Holds one tooltip's data: string resources, the anchor view id, a position value, an overlay
 * shape and optional callbacks.
 */
package com.lorlemex.widget.tooltip.model

import androidx.annotation.IdRes
import androidx.annotation.StringRes

import com.skydoves.balloon.overlay.BalloonOverlayRect
import com.skydoves.balloon.overlay.BalloonOverlayShape

data class TooltipModel(
    val position: Int,
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val proceedButtonString: Int,
    @IdRes val anchorId: Int,
    val beacon: String,
    val overlayShape: BalloonOverlayShape = BalloonOverlayRect,
    var proceedButtonCallback: (() -> Unit)? = null,
    var setUp: (() -> Unit)? = null
)
