package com.intuit.player.jvm.core.plugins.externalaction

import com.intuit.player.jvm.core.flow.state.NavigationFlowExternalState
import com.intuit.player.jvm.core.player.Player
import com.intuit.player.jvm.core.player.state.InProgressState

/**
 * Handles EXTERNAL states: [handler] gets the state, the running flow and `next`, which moves
 * along the transition it is given.
 */
public fun <T : NavigationFlowExternalState> Player.onExternalAction(
    handler: (state: T, flow: InProgressState, next: (String) -> Unit) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    externalActionHandlers.add(handler as (NavigationFlowExternalState, InProgressState, (String) -> Unit) -> Unit)
}
