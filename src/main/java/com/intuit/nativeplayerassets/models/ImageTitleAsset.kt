package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.utils.legacyassets.MintCoreData
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.bridge.Node

abstract class ImageTitleAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * Reads layout margins from the android object nested inside metaData.
     */
    class MintMetaData(node: Node) : MintCoreData(node) {
        fun getTitleMarginTop(): Int? {
            // Any exception thrown while reading is caught and returned as null. A missing android
            // object also gives null through the safe call.
            return try {
                this.node.getObject("android")?.getInt("titleMarginTop")
            }catch (e:Exception) {
                null
            }
        }

        fun getImageMarginTop(): Int? {
            return try {
                this.node.getObject("android")?.getInt("imageMarginTop")
            }catch (e:Exception) {
                null
            }
        }

        fun getSubTitleMarginTop(): Int? {
            return try {
                this.node.getObject("android")?.getInt("subTitleMarginTop")
            }catch (e:Exception) {
                null
            }
        }
    }

    /**
     * Slot keys are string literals, and the subtitle key is all lowercase.
     */
    fun getImage():RenderableAsset? {
        return expand("image")
    }

    fun getTitle():RenderableAsset? {
        return expand("title")
    }

    fun getSubtitle():RenderableAsset? {
        return expand("subtitle")
    }

    fun getMintMetaData(): MintMetaData? {
        return asset.getObject("metaData")?.let { MintMetaData(it) }
    }
}
