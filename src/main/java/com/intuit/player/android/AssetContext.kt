package com.intuit.player.android

import android.content.Context
import androidx.annotation.StyleRes
import com.intuit.player.android.extensions.overlayStyles
import com.intuit.player.jvm.core.asset.Asset

/**
 * What a renderable asset is built from: the asset, the player that shows it and the context
 * (with the styles laid over it) that its views are made with.
 */
public data class AssetContext(
    public val context: Context?,
    public val asset: Asset,
    public val player: AndroidPlayer,
) {
    public val type: String get() = asset.type

    /** The same asset, its views made with [styles] laid over the context. */
    public fun withStyles(@StyleRes vararg styles: Int): AssetContext =
        copy(context = (context ?: player.context).overlayStyles(*styles))

    public fun withContext(context: Context): AssetContext = copy(context = context)
}
