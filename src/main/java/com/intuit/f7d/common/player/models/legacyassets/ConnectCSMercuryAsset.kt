/*
 * Models a credit-score connection screen that mixes two read styles. Header, subtitle, animation
 * file and continue button are getters that read again on every access. Footer, vantage label and
 * TransUnion image are expanded once at construction and then kept.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class ConnectCSMercuryAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    val header: RenderableAsset?
        get() = expand("headerTitle")

    val subtitle: RenderableAsset?
        get() = expand("subTitle")

    val animationFile: String?
        get() = asset.getString("animationFile")

    val footer: RenderableAsset? = expand("footer")
    /**
     * Backed by the subFooter key.
     */
    val vantageLabel: RenderableAsset? = expand("subFooter")
    val transUnionImage: RenderableAsset? = expand("transUnionImage")

    val continueButton: RenderableAsset?
        get() = expand("continueButton")
}
