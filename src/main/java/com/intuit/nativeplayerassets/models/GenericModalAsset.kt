/*
 * Wraps a modal's asset data: title, content and contact are resolved as text-like children, the
 * label as any renderable child, and the action list comes from PlayerUtils. Every member is a
 * getter or plain function, so each read calls expand again.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.text.TextLike

abstract class GenericModalAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * A child that expands to something other than TextLike is treated the same as a missing one
     * and yields null; content and contact follow the same rule.
     */
    val title: TextLike? get() {
        val titleAsset = expand(AssetNames.title.name)
        return if(titleAsset is TextLike) {
            titleAsset
        }else {
            null
        }
    }

    fun getLabel():RenderableAsset? {
        return expand(AssetNames.label.name)
    }

    val content: TextLike? get() {
        val content = expand(AssetNames.content.name)
        return if(content is TextLike) {
            content
        }else {
            null
        }
    }

    val contact: TextLike? get() {
        val contact = expand(AssetNames.contact.name)
        return if(contact is TextLike) {
            contact
        }else {
            null
        }
    }

    val actions: List<TransformedActionAsset> get() {
        return PlayerUtils.getActions(this)
    }
}
