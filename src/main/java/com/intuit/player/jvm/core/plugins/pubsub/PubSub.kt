package com.intuit.player.jvm.core.plugins.pubsub

import com.intuit.player.jvm.core.player.Player

/** Calls [block] with each event [eventName] that the content publishes; returns a token for [unsubscribe]. */
public fun Player.subscribe(eventName: String, block: (String, Any) -> Unit): String =
    pubSub.subscribe(eventName, block)

public fun Player.unsubscribe(token: String) {
    pubSub.unsubscribe(token)
}
