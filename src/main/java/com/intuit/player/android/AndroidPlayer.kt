package com.intuit.player.android

import android.content.Context
import androidx.annotation.StyleRes
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.extensions.overlayStyles
import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.player.Player
import com.intuit.player.jvm.core.plugins.Plugin
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player on Android: runs the content's flows and turns each view into a [RenderableAsset]
 * through the asset types its plugins register. A registration keyed by a map matches assets
 * whose entries contain that map (e.g. type "action" with metaData.role "icon"); the most specific
 * registration wins, and the latest among equals.
 */
public class AndroidPlayer(
    applicationContext: Context,
    plugins: List<Plugin> = emptyList(),
) : Player(plugins) {

    /** The same player, with its plugins listed one by one. */
    public constructor(applicationContext: Context, vararg plugins: Plugin) : this(applicationContext, plugins.toList())

    private val themes = mutableListOf<Int>()

    private data class Registration(val match: Map<String, Any>, val factory: (AssetContext) -> RenderableAsset)

    private val registry = CopyOnWriteArrayList<Registration>()
    private val updateListeners = CopyOnWriteArrayList<(RenderableAsset?) -> Unit>()
    private var pendingTransaction: PendingTransaction? = null

    private val baseContext: Context = applicationContext

    /** The context with the plugins' themes applied. */
    public val context: Context
        get() = baseContext.overlayStyles(*themes.toIntArray())

    init {
        plugins.filterIsInstance<AndroidPlayerPlugin>().forEach { it.apply(this) }
        applyPlugins()
    }

    public fun registerAsset(type: String, factory: (AssetContext) -> RenderableAsset) {
        registerAsset(mapOf("type" to type), factory)
    }

    public fun registerAsset(match: Map<String, Any>, factory: (AssetContext) -> RenderableAsset) {
        registry.add(Registration(match, factory))
    }

    public fun applyTheme(@StyleRes theme: Int) {
        themes.add(theme)
    }

    /** Called with the root asset of each new view (null when there is none). */
    public fun onUpdate(block: (RenderableAsset?) -> Unit) {
        updateListeners.add(block)
    }

    /** Builds the renderable asset for [asset], or null when no registered type matches it. */
    public fun expandAsset(asset: Asset, context: Context? = null): RenderableAsset? =
        registry.withIndex()
            .filter { (_, registration) -> matches(asset.node, registration.match) }
            .maxWithOrNull(compareBy({ size(it.value.match) }, { it.index }))
            ?.value?.factory?.invoke(AssetContext(context, asset, this))

    public fun registerPendingTransaction(transaction: PendingTransaction) {
        pendingTransaction = transaction
    }

    /** Runs the registered transaction once. */
    public fun commitPendingTransaction() {
        val transaction = pendingTransaction ?: return
        pendingTransaction = null
        transaction.commit()
    }

    /** The new view's root asset is made with the player's themed context. */
    override fun onViewChanged(view: Asset?) {
        val renderable = view?.let { expandAsset(it, context) }
        updateListeners.forEach { it(renderable) }
    }

    override fun release() {
        pendingTransaction = null
        super.release()
    }

    /** Work (typically writing an input's text to the data model) held until it is committed. */
    public fun interface PendingTransaction {
        public fun commit()
    }

    private companion object {
        fun matches(node: Map<String, Any?>, match: Map<*, *>): Boolean = match.all { (key, expected) ->
            val actual = node[key]
            if (expected is Map<*, *>) {
                actual is Map<*, *> && @Suppress("UNCHECKED_CAST") matches(actual as Map<String, Any?>, expected)
            } else {
                actual == expected
            }
        }

        fun size(match: Map<*, *>): Int = match.values.sumOf { if (it is Map<*, *>) size(it) else 1 }
    }
}

