package com.intuit.player.cgsm

import com.intuit.player.jvm.j2v8.plugins.JSScriptPluginWrapper

/** The transforms shared by the state-machine flows (the form flows), as a JS bundle. */
public class CGSMPlayerPlugin : JSScriptPluginWrapper("CGSMPlayerPlugin", "cgsm-player-plugin.js")
