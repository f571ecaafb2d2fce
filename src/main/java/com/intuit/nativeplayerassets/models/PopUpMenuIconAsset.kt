package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * This asset type handles a standard, asset-driven drop down icon for the toolbar with menu options.
 */
abstract class PopUpMenuIconAsset(assetContext: AssetContext) : PopUpMenuAsset(assetContext) {

    /**
     * The "icon" child acts as the trigger. When there is no icon, the result is null and nothing
     * is available to click.
     */
    override val clickableAsset: RenderableAsset?
        get() = expand(AssetNames.icon.name)
}
