package com.intuit.player.jvm.core.plugins

import com.intuit.player.jvm.core.player.Player
import java.util.logging.Logger

/** Anything handed to a player to extend it. */
public interface Plugin

/** A plugin that is applied to the player when the player is built. */
public interface PlayerPlugin : Plugin {
    public fun apply(player: Player)
}

/** The first plugin of type [T], or null. */
public inline fun <reified T : Plugin> Player.findPlugin(): T? = plugins.filterIsInstance<T>().firstOrNull()

/** The first plugin of type [T], or null after a warning. */
public inline fun <reified T : Plugin> Player.plugin(): T? =
    findPlugin<T>() ?: warnPluginNotFound(T::class.java.simpleName)

/** Logs that the plugin [name] is not registered with this player; yields null. */
public fun Player.warnPluginNotFound(name: String): Nothing? {
    Logger.getLogger(Player::class.java.name).warning("Plugin $name not found on player")
    return null
}
