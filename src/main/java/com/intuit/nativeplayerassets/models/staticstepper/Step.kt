/*
 * One stepper entry with optional title and subtitle assets.
 */
package com.intuit.nativeplayerassets.models.staticstepper

import com.intuit.player.android.asset.RenderableAsset

data class Step(
    val title: RenderableAsset? = null,
    val subtitle: RenderableAsset? = null
)
