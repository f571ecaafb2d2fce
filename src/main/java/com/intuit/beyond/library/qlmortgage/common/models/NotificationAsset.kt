/*
 * Models a notification form with two renderable slots and a list of actions collected through
 * PlayerUtils.
 */
package com.intuit.beyond.library.qlmortgage.common.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.form.BaseFormAsset
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset

/**
 * Builds on BaseFormAsset, so the expand lookups resolve against this form's children.
 */
abstract class NotificationAsset(assetContext: AssetContext) :
    BaseFormAsset(assetContext) {

    val title: RenderableAsset?
        get() = expand(AssetNames.title.name)

    val primaryInfo: RenderableAsset?
        get() = expand(AssetNames.primaryInfo.name)

    /**
     * Gets actions asset
     */
    fun getActions(): List<TransformedActionAsset> {
        // Action collection is delegated to PlayerUtils with this asset and rebuilt on each call,
        // and the list is non-null, so callers need no null check.
        return PlayerUtils.getActions(this)
    }
}
