/*
 * Models an account-connection screen with an animation file name read as a plain string, plus
 * header, subtitle and continue-button children. All four are fetched from the node on each
 * access.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class ConnectAccountMercuryAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val animationFile: String?        get() = asset.getString("animationFile")

    /**
     * Reads the headerTitle key, not header.
     */
    val header: RenderableAsset?
        get() = expand("headerTitle")

    val subtitle: RenderableAsset?
        get() = expand("subTitle")

    val continueButton: RenderableAsset?
        get() = expand("continueButton")
}
