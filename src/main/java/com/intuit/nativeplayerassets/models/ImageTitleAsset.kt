/*
 * Models an image with title and subtitle children, plus metadata that can carry top margins for
 * each view. Children resolve through expand by literal key, and metaData, when present, is
 * wrapped in the nested MintMetaData, which reads the margins from its android sub-object.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.utils.legacyassets.MintCoreData
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.bridge.Node

abstract class ImageTitleAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /**
     * Each margin getter returns null when the android object or its key is absent, and also
     * returns null if the read throws any exception, so callers only ever see an Int or null.
     */
    class MintMetaData(node: Node) : MintCoreData(node) {
        val titleMarginTop: Int? get() {
            return try {
                this.node.getObject("android")?.getInt("titleMarginTop")
            }catch (e:Exception) {
                null
            }
        }

        val imageMarginTop: Int? get() {
            return try {
                this.node.getObject("android")?.getInt("imageMarginTop")
            }catch (e:Exception) {
                null
            }
        }

        val subTitleMarginTop: Int? get() {
            return try {
                this.node.getObject("android")?.getInt("subTitleMarginTop")
            }catch (e:Exception) {
                null
            }
        }
    }

    val image: RenderableAsset? get() {
        return expand("image")
    }

    val title: RenderableAsset? get() {
        return expand("title")
    }

    val subtitle: RenderableAsset? get() {
        return expand("subtitle")
    }

    val mintMetaData: MintMetaData? get() {
        return asset.getObject("metaData")?.let { MintMetaData(it) }
    }
}
