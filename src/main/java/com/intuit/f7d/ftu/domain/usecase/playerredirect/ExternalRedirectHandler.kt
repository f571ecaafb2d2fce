/*
 * Contract that maps an external navigation-flow state to a redirect, or null when unhandled.
 */
package com.intuit.f7d.ftu.domain.usecase.playerredirect

import com.intuit.f7d.ftu.domain.model.Redirect
import com.intuit.player.jvm.core.flow.state.NavigationFlowExternalState

fun interface ExternalRedirectHandler {
    fun redirect(state: NavigationFlowExternalState): Redirect?
}
