package com.intuit.nativeplayerassets.utils.legacyassets

import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.bridge.NodeWrapper

/**
 * An asset's metaData object. Margins and paddings are read from its nested "android" object; a
 * missing object or key reads as null.
 */
open class MintCoreData(override val node: Node) : NodeWrapper {

    val marginLeft: Int? get() = androidInt("marginLeft")
    val marginTop: Int? get() = androidInt("marginTop")
    val marginRight: Int? get() = androidInt("marginRight")
    val marginBottom: Int? get() = androidInt("marginBottom")

    val paddingLeft: Int? get() = androidInt("paddingLeft")
    val paddingTop: Int? get() = androidInt("paddingTop")
    val paddingRight: Int? get() = androidInt("paddingRight")
    val paddingBottom: Int? get() = androidInt("paddingBottom")

    private fun androidInt(key: String): Int? = try {
        node.getObject("android")?.getInt(key)
    } catch (exception: Exception) {
        null
    }
}
