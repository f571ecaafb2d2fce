package com.intuit.player.android

import com.intuit.player.jvm.core.plugins.Plugin

/**
 * Adds a hook to the JVM Plugin contract that receives the Android player.
 */
public interface AndroidPlayerPlugin : Plugin {

    /**
     * [AndroidPlayerPlugin] is applied to an [AndroidPlayer] instance. If required this interface provides hooks to allow
     * modifications to the [AndroidPlayer] instance.
     */
    public fun apply(androidPlayer: AndroidPlayer)
}
