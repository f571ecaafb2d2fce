package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.bridge.Node

/**
 * Abstract class to handle base functionalities of ToastAsset
 * @param assetContext [AssetContext]
 */
abstract class ToastAsset(assetContext: AssetContext): RenderableAsset(assetContext) {

    /**
     * Represents the message [String] of the toast asset
     * @return [String] message property from the asset
     */
    val message: String? get() = asset.getString(AssetNames.message.name)

    /**
     * Represents the icon [Node] of the toast asset
     * @return [Node] from the toast asset
     */
    val icon: Node? get() = asset.getObject(AssetNames.icon.name)

    /**
     * Represents the MetaData [MetaData] of the icon in toast asset
     * @return [MetaData] from the icon object
     */
    val iconMetaData: MetaData? get() = icon?.getObject("metaData")?.let { MetaData(it) }

}
