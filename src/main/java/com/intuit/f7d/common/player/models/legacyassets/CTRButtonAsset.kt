/*
 * Describes a button that adds an expandable label and optional styling metadata to the
 * transformed action asset. Both properties are getters, so each access reads the node again. Each
 * read of mintMetaData also builds a new MintMetaData wrapper, and that wrapper's three fields are
 * read again on every call.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.nativeplayerassets.utils.legacyassets.MintCoreData
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.jvm.core.bridge.Node

abstract class CTRButtonAsset(
    assetContext: AssetContext,
) : TransformedActionAsset(assetContext) {
    val labelAsset: RenderableAsset?
        get() = expand("label")

    /**
     * Null when getObject returns nothing for metaData; otherwise the returned object is wrapped.
     */
    val mintMetaData: MintMetaData?
        get() = asset.getObject("metaData")?.let { MintMetaData(it) }

    class MintMetaData(
        node: Node,
    ) : MintCoreData(node) {
        /**
         * Each getter in this class catches any read exception and returns null, so a malformed
         * field reads the same as an absent one.
         */
        val backgroundColor: Node?
            get() = try {
                node.getObject("backgroundColor")
            } catch (e: Exception) {
                null
            }

        val android: Node?
            get() = try {
                node.getObject("android")
            } catch (e: Exception) {
                null
            }

        val style: String?
            get() = try {
                node.getString("style")
            } catch (e: Exception) {
                null
            }
    }
}
