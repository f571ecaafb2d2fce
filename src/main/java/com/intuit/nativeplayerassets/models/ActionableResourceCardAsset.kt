/*
 * Reads a resource card's child assets and optional metadata from the asset node so a renderer can
 * draw them. Child assets come through expand and expandList, and metaData is wrapped in
 * MintMetaData, whose getters return null instead of throwing.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.utils.legacyassets.MintCoreData
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.bridge.Node

/**
 * ActionableResourceCardAsset asset will show a resource card with actions
 *
 * @param assetContext
 *
 * @Property imageTitleSubtitleView - @link[RenderableAsset] that will render on view
 *
 */
abstract class ActionableResourceCardAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    class MintMetaData(node: Node) : MintCoreData(node) {

        /**
         * @return background color for the native asset
         */
        val backgroundColor: Node? get() {
            // Any exception from the lookup yields null, so a malformed backgroundColor looks the
            // same to callers as an absent one.
            return try {
                 node.getObject("backgroundColor")
            } catch (exception: Exception) {
                 null
            }
        }

        val android :Node? get() {
            return try {
                node.getObject("android")
            } catch (exception: Exception){
                null
            }
        }

    }

    val imageTitleSubtitleView: RenderableAsset?
        get() = expand("imageTitleSubtitleView")
    /**
     * Unlike the single children, actions is a non-null list, and each read calls expandList
     * again.
     */
    val actions : List<RenderableAsset> get() {
        return expandList("actions")
    }

    val dismiss: RenderableAsset?
        get() = expand("dismiss")

    val mintMetaData: MintMetaData?
        get() {
            // If the asset has no metaData object, no wrapper is created, so callers must handle
            // null.
            val metaData: Node? = asset.getObject("metaData")
            if (metaData != null) return MintMetaData(metaData)
            return null
        }
}
