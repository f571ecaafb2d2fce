package com.intuit.player.jvm.core.player

/** A failure of the player: bad content, a missing state or view, a failed plugin. */
public open class PlayerException(message: String, cause: Throwable? = null) : Exception(message, cause)
