/*
 * Models a tooltip whose text parts are narrowed to TextLike, whose icon is narrowed to
 * MintPlayerImage, and whose actions are expanded as a list.
 */
package com.intuit.beyond.library.qlmortgage.common.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.views.image.MintPlayerImage
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.text.TextLike

/**
 * Each typed getter returns null when the child is missing or of another type, so a mis-typed
 * payload drops that part instead of throwing. Actions uses expandList and gets no such type
 * check.
 */
abstract class TooltipAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * tooltip label text
     */
    val label: TextLike?
        get() = expand(AssetNames.label.name).let { if (it is TextLike) it else null }

    /**
     * tooltip icon
     */
    val icon: MintPlayerImage?
        get() = expand(AssetNames.icon.name).let { if (it is MintPlayerImage) it else null }

    /**
     * tooltip title
     */
    val header: TextLike?
        get() = expand(AssetNames.header.name).let { if (it is TextLike) it else null }

    /**
     * tooltip description
     */
    val content: TextLike?
        get() = expand(AssetNames.content.name).let { if (it is TextLike) it else null }

    /**
     * tooltip actions
     */
    val actions: List<RenderableAsset>?
        get() = expandList(AssetNames.actions.name)
}
