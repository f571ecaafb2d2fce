package com.intuit.player.jvm.j2v8.plugins.beacon

import com.intuit.player.jvm.core.player.Player
import com.intuit.player.jvm.core.plugins.PlayerPlugin
import com.intuit.player.jvm.core.plugins.beacon.onBeacon

/**
 * Sends the player's beacons on to [handlers] (each gets the beacon's JSON); the player itself
 * sends beacons whether or not this plugin is there.
 */
public class BeaconPlugin(private val handlers: Array<(String) -> Unit> = arrayOf()) : PlayerPlugin {
    override fun apply(player: Player) {
        handlers.forEach { player.onBeacon(it) }
    }
}
