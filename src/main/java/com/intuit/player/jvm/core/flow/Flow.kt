package com.intuit.player.jvm.core.flow

import com.google.gson.Gson
import com.intuit.player.jvm.core.bridge.Node

/** The content a flow run was started with: its id and its schema. */
public class Flow(private val node: Node) : Node by node {
    public val id: String get() = node.getString("id") ?: ""

    /** The content's "schema" section as JSON, or null when the content has none. */
    public val schema: String? get() = node.getObject("schema")?.let { Gson().toJson(it as Map<*, *>) }
}
