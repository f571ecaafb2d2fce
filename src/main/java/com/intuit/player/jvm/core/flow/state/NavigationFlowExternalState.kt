package com.intuit.player.jvm.core.flow.state

import com.intuit.player.jvm.core.bridge.Node

/** An EXTERNAL navigation state: the app does the work named by [ref] and picks the transition. */
public class NavigationFlowExternalState(private val node: Node) : Node by node {
    public val ref: String get() = node.getString("ref") ?: ""
    public val transitions: Map<String, String>
        get() = node.getObject("transitions")?.mapValues { it.value.toString() } ?: emptyMap()

    /** The state's own values (its param) come out in plain form: nested objects as HashMaps, as the app reads them. */
    override fun get(key: String): Any? = plain(node[key])

    private fun plain(value: Any?): Any? = when (value) {
        is Map<*, *> -> HashMap(value.mapValues { plain(it.value) })
        is List<*> -> value.map { plain(it) }
        else -> value
    }
}
