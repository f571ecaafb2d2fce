package com.intuit.player.jvm.core.extensions

import com.intuit.player.jvm.core.bridge.Node

/** The "value" entry of a node, as text. */
public val Node.value: String? get() = get("value")?.toString()
