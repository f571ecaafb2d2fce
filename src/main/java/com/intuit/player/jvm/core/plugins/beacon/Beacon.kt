package com.intuit.player.jvm.core.plugins.beacon

import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.player.Player

/** Sends a beacon for [asset] to every beacon listener of the player. */
public fun Player.beacon(action: String, element: String, asset: Asset, data: Any? = null) {
    beaconChannel.beacon(action, element, asset, data)
}

/** Calls [block] with each beacon, as JSON. */
public fun Player.onBeacon(block: (String) -> Unit) {
    beaconChannel.listeners.add(block)
}
