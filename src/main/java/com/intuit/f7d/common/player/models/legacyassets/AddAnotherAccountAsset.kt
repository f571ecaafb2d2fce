/*
 * Exposes the parts of an add-another-account screen as typed children of a Player asset. Each
 * child is read from its key with expand once, while the object is constructed, and is then held
 * for the object's lifetime. The two credit-score detail strings are read directly from the asset
 * node instead.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class AddAnotherAccountAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    val header: RenderableAsset? = expand("header")
    /**
     * The property is named subtitle, but the node key it reads is subTitle.
     */
    val subtitle: RenderableAsset? = expand("subTitle")
    val image: RenderableAsset? = expand("image")
    val addAccountButton: RenderableAsset? = expand("addAccountButton")
    val startButton: RenderableAsset? = expand("startButton")
    val creditScoreLabel: RenderableAsset? = expand("creditScoreLabel")
    val creditScoreDetailIcon: RenderableAsset? = expand("creditScoreDetailIcon")
    val creditScorePill: RenderableAsset? = expand("creditScorePill")
    /**
     * Any exception thrown by the string read yields null, so a bad field never stops
     * construction.
     */
    val creditScoreDetailLabel: String? = try {
        asset.getString("creditScoreDetailLabel")
    } catch (e: Exception) {
        null
    }
    val creditScoreDetailFontColor: String? = try {
        asset.getString("creditScoreDetailFontColor")
    } catch (e: Exception) {
        null
    }
    val vantageLabel: RenderableAsset? = expand("vantageLabel")
    val transUnionImage: RenderableAsset? = expand("transUnionImage")
}
