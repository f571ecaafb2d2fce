package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset

abstract class ModalAsset(assetContext: AssetContext) : TransformedActionAsset(assetContext) {

    /**
     * Metadata is parsed from this asset's own node.
     */
    fun getMetaData(): MetaData? = PlayerUtils.getAssetMetadata(this.asset)

    /**
     * Button is returned only when its expansion is an action asset. Any other type yields null.
     */
    fun getButton(): TransformedActionAsset? {
        val button = expand(AssetNames.button.name)
        return if (button is TransformedActionAsset) {
            button
        } else {
            null
        }
    }

    fun getModal():RenderableAsset? {
        return expand(AssetNames.modal.name)
    }
}
