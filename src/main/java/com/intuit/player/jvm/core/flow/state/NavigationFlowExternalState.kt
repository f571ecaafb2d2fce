package com.intuit.player.jvm.core.flow.state

import com.intuit.player.jvm.core.bridge.Node

/** An EXTERNAL navigation state: the app does the work named by [ref] and picks the transition. */
public class NavigationFlowExternalState(private val node: Node) : Node by node {
    public val ref: String get() = node.getString("ref") ?: ""
    public val transitions: Map<String, String>
        get() = node.getObject("transitions")?.mapValues { it.value.toString() } ?: emptyMap()
}
