/*
 * Resolves a header option's title and subtitle children by passing the literal keys headerTitle
 * and subTitle to expand, rather than going through AssetNames.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class HeaderOptionAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    val headerTitle: RenderableAsset? get() {
        return expand("headerTitle")
    }

    val subTitle: RenderableAsset? get() {
        return expand("subTitle")
    }
}
