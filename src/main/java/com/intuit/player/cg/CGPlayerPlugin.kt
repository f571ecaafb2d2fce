package com.intuit.player.cg

import com.intuit.player.jvm.j2v8.plugins.JSScriptPluginWrapper

/** The transforms of the common asset types (action, input, choice ...), as a JS bundle. */
public class CGPlayerPlugin : JSScriptPluginWrapper("CGPlayerPlugin", "cg-player-plugin.js")
