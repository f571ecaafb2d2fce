package com.intuit.player.jvm.j2v8.plugins.expression

import com.intuit.player.jvm.core.plugins.Plugin

/** Named functions that the content's expressions can call: `name(arg, ...)`. */
public class ExpressionPlugin(public val expressions: Map<String, (List<Any?>) -> Any?>) : Plugin
