/*
 * Models an item tile whose title, subtitle and additional text are text-like children, with
 * actions taken from PlayerUtils and an addMissingInfo child kept as any renderable asset. Each
 * getter expands its child on every call.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.text.TextLike

abstract class ItemTileAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    fun getActions(): List<TransformedActionAsset>? {
        return PlayerUtils.getActions(this)
    }

    /**
     * Subtitle, title and additional text share one rule: a child of any type other than TextLike
     * is reported as null, the same as an absent child.
     */
    fun getSubtitle(): TextLike? {
        val subTitle = expand(AssetNames.subtitle.name)
        return if (subTitle is TextLike) {
            subTitle
        } else {
            null
        }
    }

    fun getTitle(): TextLike? {
        val title = expand(AssetNames.title.name)
        return if (title is TextLike) {
            title
        } else {
            null
        }
    }

    fun getAdditionalText(): TextLike? {
        val additionalText = expand(AssetNames.additionalText.name)
        return if (additionalText is TextLike) {
            additionalText
        } else {
            null
        }
    }

    fun getAddMissingInfo(): RenderableAsset? {
        return expand(AssetNames.addMissingInfo.name)
    }
}
