/*
 * Wraps a list asset, giving its label, its values each paired with a ListType, and its metaData,
 * and hands drawing to ListView. Every property reads the asset again on each access. A value's
 * own metaData role takes priority over the list's listType, and default is the fallback.
 */
package com.intuit.player.android.cg.assets.list

import android.view.View

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.asset.AssetWrapper
import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.bridge.NodeWrapper

class ListAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val label: RenderableAsset? get() = expand("label")
    val values: List<Pair<ListType, RenderableAsset?>> get() = expandValues()
    val metaData: MetaData? get() = (asset.getObject("metaData"))?.let { MetaData(it) }

    /**
     * Entries in "values" that are not Nodes are dropped, and each remaining node is wrapped and
     * expanded. If there is no "values" list, the result is empty.
     */
    fun expandValues(): List<Pair<ListType, RenderableAsset?>> = asset.getList("values")?.let { values ->
        values.filterIsInstance<Node>()
            .map { node ->
                ListType.type(node, metaData?.listType) to AssetWrapper(node)
            }
            .map { (role, asset) -> role to asset.expand() }
    }.orEmpty()

    override fun initView(): ListView = ListView(context)
    /**
     * Any view that is not a ListView is invalidated instead of hydrated.
     */
    override fun View.hydrate() { when(this) {
        is ListView -> this.hydrate(this@ListAsset)
        else -> invalidateView()
    }}

    class MetaData(override val node: Node): NodeWrapper {
        val listType: ListType? get() = ListType.run { node.fromListType() }
    }
}
