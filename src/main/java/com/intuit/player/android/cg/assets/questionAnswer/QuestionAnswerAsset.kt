/*
 * Adds a fields child asset to the content InfoAsset already exposes.
 */
package com.intuit.player.android.cg.assets.questionAnswer

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.info.InfoAsset

//region QuestionAnswerAsset
abstract class QuestionAnswerAsset(assetContext: AssetContext) : InfoAsset(assetContext) {
    /**
     * Expands the "fields" entry of the asset data into a child asset, or null when there is none.
     */
    val fields: RenderableAsset?
        get() = expand("fields")
}
//endregion
