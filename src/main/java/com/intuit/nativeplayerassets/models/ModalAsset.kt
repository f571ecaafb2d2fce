/*
 * Models a trigger button that opens a modal: the button child is kept only when it expands to a
 * TransformedActionAsset, the modal child is any renderable asset, and metadata comes from
 * PlayerUtils.getAssetMetadata.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset

abstract class ModalAsset(assetContext: AssetContext) : TransformedActionAsset(assetContext) {

    val metaData: MetaData? get() = PlayerUtils.getAssetMetadata(this.asset)

    val button: TransformedActionAsset? get() {
        val button = expand(AssetNames.button.name)
        return if (button is TransformedActionAsset) {
            button
        } else {
            null
        }
    }

    val modal: RenderableAsset? get() {
        return expand(AssetNames.modal.name)
    }
}
