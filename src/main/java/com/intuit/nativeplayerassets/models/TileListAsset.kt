package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.modifier.Modifier

/**
 * This is the cast class for TileListAsset.
 * @param assetContext - Generic [AssetContext]
 */
abstract class TileListAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * This is read once at construction from the metaData node. It stays untyped (Any?) and is
     * null when either metaData or the "direction" key is absent.
     */
    val direction: Any? = assetContext.asset.metaData?.node?.get("direction")

    /**
     * Represents the values [RenderableAsset] list of the TileListAsset
     * @return list of the selected [TileListAsset]
     */
    val values: List<RenderableAsset> get() = expandList(AssetNames.values.name)

    /**
     * Represents the modifiers list of the TileListAsset
     * @return modifiers [Modifier] list of the selected [TileListAsset]
     */
    val modifiers: List<Modifier>? get() = Modifier.toModifierList(asset)
}
