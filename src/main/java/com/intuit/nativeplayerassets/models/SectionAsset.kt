package com.intuit.nativeplayerassets.models

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * This is the cast class for Asset Type Section.
 * @param assetContext - Generic [AssetContext]
 */
abstract class SectionAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * Represents the avatar [RenderableAsset] of the SectionAsset
     * @return Avatar of the selected [SectionAsset]
     */
    val avatar: RenderableAsset? get() = expand("avatar")

    /**
     * Represents the title [RenderableAsset] of the SectionAsset
     * @return Title of the selected [SectionAsset]
     */
    val title: RenderableAsset? get() = expand("title")
}
