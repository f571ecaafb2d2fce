/*
 * Adds typed styling metadata to a text asset. mintMetaData wraps the asset's metaData object in
 * MintMetaData, whose getters each read one field, most of them from the nested android object. A
 * getter returns null when the android node is missing or the lookup throws.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.nativeplayerassets.utils.legacyassets.MintCoreData
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextAsset
import com.intuit.player.jvm.core.bridge.Node

/**
 * DynamicTextAsset asset will show the information to the user
 *
 * @param assetContext to make the base class ie. TextAsset
 *
 */
abstract class DynamicTextAsset(assetContext: AssetContext) : TextAsset(assetContext) {

    class MintMetaData(node: Node) : MintCoreData(node) {

        /**
         * The android object is fetched again on every getter call. If it is missing, the safe
         * call gives null, and any lookup exception is also caught and turned into null.
         */
        val fontSize: Int?
            get() = try {
                val androidNode = node.getObject("android")
                androidNode?.getInt("fontSize")
            } catch (exception: Exception) { null

            }
         val fontFamily: String?
            get() = try {
            val androidNode = node.getObject("android")
                androidNode?.getString("fontFamily")
        } catch (exception: Exception) { null
            }
        val textStyle: String?
            get() = try {
                val androidNode = node.getObject("android")
                androidNode?.getString("textStyle")
        } catch (exception: Exception) { null
            }

        val maxLines: Int?
            get() = try {
                val androidNode = node.getObject("android")
                androidNode?.getInt("maxLines")
        } catch (exception: Exception) { null
            }
        val minLines: Int?
            get() = try {
                val androidNode = node.getObject("android")
                androidNode?.getInt("minLines")
        } catch (exception: Exception) { null
            }

        val ellipsizedMode: String?
            get() = try {
                val androidNode = node.getObject("android")
                androidNode?.getString("ellipsizedMode")
        } catch (exception: Exception) {
                null
            }
        /**
         * fontColor is read from the metadata root rather than from the android object, and it is
         * returned as a raw Node.
         */
        val fontColor: Node?
            get() = try {
          node.getObject("fontColor")

        } catch (exception: Exception) {
                null
            }

        val lineHeight: Int?
            get() = try {
                val androidNode = node.getObject("android")
                androidNode?.getInt("lineHeight")
        } catch (exception: Exception) { null
            }

    }

     val mintMetaData: MintMetaData?
        get() {
            // Absent metaData gives null rather than an empty wrapper.
            val metaData: Node? = asset.getObject("metaData")
            if (metaData != null) return MintMetaData(metaData)
            return null
        }

}
