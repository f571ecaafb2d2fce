package com.intuit.player.jvm.j2v8.plugins.externalaction

import com.intuit.player.jvm.core.flow.state.NavigationFlowExternalState
import com.intuit.player.jvm.core.player.Player
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.plugins.PlayerPlugin
import com.intuit.player.jvm.core.plugins.externalaction.onExternalAction

/**
 * Hands EXTERNAL states to [handler] when one is given; handlers can also be added later with
 * onExternalAction.
 */
public class ExternalActionPlugin(
    private val handler: ((NavigationFlowExternalState, InProgressState, (String) -> Unit) -> Unit)? = null,
) : PlayerPlugin {
    override fun apply(player: Player) {
        handler?.let { player.onExternalAction(it) }
    }
}
