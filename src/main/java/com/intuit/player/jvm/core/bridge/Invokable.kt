package com.intuit.player.jvm.core.bridge

/** A function that the player's content exposes (an action's run, an input's set ...). */
public fun interface Invokable<R> {
    public operator fun invoke(vararg args: Any?): R
}
