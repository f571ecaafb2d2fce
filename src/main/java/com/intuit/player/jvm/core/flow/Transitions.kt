package com.intuit.player.jvm.core.flow

import com.intuit.player.jvm.core.player.state.InProgressState

/** Moves along [value] from the current state; used where a view moves on by itself (timers, animations). */
public fun InProgressState.forceTransition(value: String) {
    transition(value)
}
