/*
 * Collects the bubble entries from the items list once, at construction.
 */
package com.intuit.f7d.common.player.models.legacyassets

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.bridge.Node

abstract class FloatingBubbleAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Elements that are not Nodes are dropped, so [node, "x", node] yields two nodes; the result
     * is null only when getList returns null.
     */
    val bubbleItems: List<Node>? = asset.getList("items")?.filterIsInstance<Node>()
}
