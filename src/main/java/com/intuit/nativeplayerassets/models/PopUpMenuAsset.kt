package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * Subclasses choose which child opens the menu. Menu items are expanded again on every read of
 * `menu`.
 */
abstract class PopUpMenuAsset(assetContext: AssetContext): RenderableAsset(assetContext) {

    /**
     * Represents Popup menu items
     */
    val menu: List<RenderableAsset>? get() = expandList(AssetNames.menu.name)

    /** Represents the clickable asset to trigger the pop up menu
     * @return clickable [RenderableAsset]
     */
    abstract val clickableAsset: RenderableAsset?
}
