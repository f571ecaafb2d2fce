package com.intuit.player.jvm.core.asset

import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.bridge.NodeWrapper

/** One asset of a view: a [Node] with an id and a type that picks its renderer. */
public open class Asset(override val node: Node) : Node by node, NodeWrapper {
    public val id: String get() = node.getString("id") ?: ""
    public val type: String get() = node.getString("type") ?: ""
    public open val metaData: MetaData? get() = node.getObject("metaData")?.let { MetaData(it) }

    override fun equals(other: Any?): Boolean = other is Map<*, *> && node == other
    override fun hashCode(): Int = node.hashCode()
    override fun toString(): String = "Asset($type:$id)"
}

/** The metaData object of an asset; subclasses read further keys from [node]. */
public open class MetaData(override val node: Node) : NodeWrapper {
    public open val role: String? get() = node.getString("role")
    public open val ref: String? get() = node.getString("ref")
}

/** The wrapper object around a child asset: `{ "asset": { ... } }`. */
public class AssetWrapper(override val node: Node) : NodeWrapper {
    public val asset: Asset? get() = node.getObject("asset")?.let { Asset(it) }
}
