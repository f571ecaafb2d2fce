package com.intuit.player.android.asset

import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AssetContext
import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.asset.AssetWrapper
import com.intuit.player.jvm.core.bridge.Invokable
import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.player.PlayerException
import com.intuit.player.jvm.core.plugins.beacon.beacon

/**
 * An asset that knows how to show itself: [initView] makes its view, [hydrate] fills it from the
 * asset. Child assets sit under a key as `{ "asset": { ... } }` and are built through the player.
 */
public abstract class RenderableAsset(public val assetContext: AssetContext) {

    public val asset: Asset get() = assetContext.asset

    public val player: AndroidPlayer get() = assetContext.player

    /** The context views are made with: the asset context's, else the player's themed one. */
    public val context: Context get() = assetContext.context ?: player.context

    private var view: View? = null

    public abstract fun initView(): View

    public abstract fun View.hydrate()

    /** Beacons [action] on [element] of [asset] (this one unless given) through the player. */
    public fun beacon(action: String, element: String, asset: Asset = this.asset, data: Any? = null) {
        player.beacon(action, element, asset, data)
    }

    /** Makes (once) and fills this asset's view. */
    public fun render(): View = (view ?: initView().also { view = it }).apply { hydrate() }

    /** Renders with [style] laid over the context (none when null). */
    public fun render(@StyleRes style: Int?): View =
        if (style == null) render() else withContext(assetContext.withStyles(style)).render()

    /** Renders into a fresh view made with [context]. */
    public fun render(context: Context): View = withContext(assetContext.withContext(context)).render()

    /** Drops the view made so far and fills a new one in its place where it sits. */
    public fun invalidateView() {
        val old = view ?: return
        view = null
        val parent = old.parent as? android.view.ViewGroup ?: return
        val index = parent.indexOfChild(old)
        parent.removeViewAt(index)
        parent.addView(render(), index, old.layoutParams)
    }

    /** The child asset under [key] of this asset. */
    public fun expand(key: String): RenderableAsset? = expand(asset, key)

    /** The child asset under [key] of [node]. */
    public fun expand(node: Node, key: String): RenderableAsset? =
        node.getObject(key)?.let { AssetWrapper(it).expand() }

    /** The child asset under [key] of this node. */
    @JvmName("expandChild")
    public fun Node.expand(key: String): RenderableAsset? = expand(this, key)

    /** The child assets in the list under [key]. */
    public fun expandList(key: String): List<RenderableAsset> =
        asset.getList(key).orEmpty().filterIsInstance<Node>().mapNotNull { AssetWrapper(it).expand() }

    public fun AssetWrapper.expand(): RenderableAsset? =
        asset?.let { player.expandAsset(it, assetContext.context) }

    /** The function [key] of [node]; calling it when the content gave none fails. */
    public fun getUnitFunction(node: Node, key: String): Invokable<Unit> = Invokable { args ->
        val function = node.getFunction<Any?>(key)
            ?: throw PlayerException("Asset ${asset.id} has no function $key")
        function.invoke(*args)
        Unit
    }

    /** The function [key] of this node. */
    @JvmName("getNodeUnitFunction")
    public fun Node.getUnitFunction(key: String): Invokable<Unit> = getUnitFunction(this, key)

    private fun withContext(newContext: AssetContext): RenderableAsset =
        player.expandAsset(asset, newContext.context) ?: this
}
