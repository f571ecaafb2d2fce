/*
 * Models a credit-score bar: a numeric score parsed once from a string field, plus the score's
 * label child.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class CreditScoreBarAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * Parsed with toInt, so "720" gives 720. Text like "720.5" throws and becomes null, and a null
     * string also gives null.
     */
    val creditScore: Int? = try {
        asset.getString("creditScore")?.toInt()
    } catch (e: Exception) {
        null
    }
    val creditScoreLabel: RenderableAsset? = expand("creditScoreLabel")
}
