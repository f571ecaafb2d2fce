package com.intuit.player.jvm.core.player

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.bridge.Completable
import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.flow.state.NavigationFlowExternalState
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.ErrorState
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.player.state.NotStartedState
import com.intuit.player.jvm.core.player.state.PlayerFlowState
import com.intuit.player.jvm.core.player.state.ReleasedState
import com.intuit.player.jvm.core.plugins.PlayerPlugin
import com.intuit.player.jvm.core.plugins.Plugin
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs the flows of the player's content: a JSON object with `views`, `data` and `navigation`
 * (`BEGIN` names the flow; each flow has a `startState` and states of type VIEW, ACTION,
 * EXTERNAL, FLOW and END). Each view is resolved against the data model ("{{binding}}" in
 * strings) and handed to [onViewChanged]; END completes the flow's [Completable].
 */
public abstract class Player(plugins: List<Plugin>) {

    private val pluginList = CopyOnWriteArrayList(plugins)

    public val plugins: List<Plugin> get() = pluginList

    public val hooks: Hooks = Hooks()

    public var state: PlayerFlowState = NotStartedState
        private set

    internal val beaconChannel = BeaconChannel(this)
    internal val pubSub = PubSubChannel()
    internal val externalActionHandlers =
        CopyOnWriteArrayList<(NavigationFlowExternalState, InProgressState, (String) -> Unit) -> Unit>()

    private var run: FlowRun? = null

    /** Applies the [PlayerPlugin]s; subclasses call it once they are ready for them. */
    protected fun applyPlugins() {
        pluginList.filterIsInstance<PlayerPlugin>().forEach { it.apply(this) }
    }

    /** Starts [content] (JSON); the result completes when the flow reaches an END state. */
    public fun start(content: String): Completable<CompletedState> {
        if (state is ReleasedState) throw PlayerException("Player was released")
        val parsed: Map<String, Any?> = try {
            Gson().fromJson(content, object : TypeToken<Map<String, Any?>>() {}.type)
                ?: throw PlayerException("Content is empty")
        } catch (e: JsonParseException) {
            throw PlayerException("Content is not valid JSON: ${e.message}", e)
        }
        val completable = Completable<CompletedState>()
        val newRun = FlowRun(this, Node.from(parsed), completable)
        run = newRun
        newRun.begin()
        return completable
    }

    /** Stops the running flow; a released player starts nothing more. */
    public open fun release() {
        run = null
        setState(ReleasedState)
    }

    internal fun setState(newState: PlayerFlowState) {
        state = newState
        hooks.state.call(newState)
    }

    internal fun isCurrent(flowRun: FlowRun) = run === flowRun

    /** The current view changed (a flow's end leaves the last view up). */
    protected abstract fun onViewChanged(view: Asset?)

    internal fun viewChanged(view: Asset?) = onViewChanged(view)

    /** Hooks that observers tap. */
    public class Hooks {
        public val state: Hook<PlayerFlowState?> = Hook()
    }

    public class Hook<T> {
        private val taps = CopyOnWriteArrayList<(T) -> Unit>()
        public fun tap(block: (T) -> Unit) {
            taps.add(block)
        }

        internal fun call(value: T) = taps.forEach { it(value) }
    }
}

internal class BeaconChannel(private val player: Player) {
    val listeners = CopyOnWriteArrayList<(String) -> Unit>()

    fun beacon(action: String, element: String, asset: Asset, data: Any?) {
        val viewId = (player.state as? InProgressState)?.currentView?.id
        val payload = linkedMapOf<String, Any?>(
            "action" to action,
            "assetElement" to element,
            "assetId" to asset.id,
            "assetType" to asset.type,
            "viewId" to viewId,
            "data" to data,
            "timestamp" to System.currentTimeMillis(),
        )
        val json = Gson().toJson(payload)
        listeners.forEach { it(json) }
    }
}

internal class PubSubChannel {
    private val subscribers = java.util.concurrent.ConcurrentHashMap<String, Pair<String, (String, Any) -> Unit>>()

    fun subscribe(eventName: String, block: (String, Any) -> Unit): String =
        UUID.randomUUID().toString().also { subscribers[it] = eventName to block }

    fun unsubscribe(token: String) {
        subscribers.remove(token)
    }

    fun publish(eventName: String, data: Any) {
        subscribers.values.filter { it.first == eventName }.forEach { it.second(eventName, data) }
    }
}
