package com.intuit.player.jvm.j2v8.plugins

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.intuit.player.jvm.core.plugins.Plugin

/** A plugin that works on the player's V8 runtime, where one runs. */
public interface V8RuntimePlugin : Plugin {
    public fun apply(runtime: V8)
}

/** A plugin whose JS side is an object in the runtime. */
public interface V8PluginWrapper : V8RuntimePlugin {
    public val instance: V8Object
}
