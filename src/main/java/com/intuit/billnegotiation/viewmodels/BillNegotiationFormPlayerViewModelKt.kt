/*
 * Reads the "stripeAPIkey" string from an in-progress or completed flow's data model; other
 * states, a missing key or a non-string value give an empty string.
 */
@file:JvmName("BillNegotiationFormPlayerViewModelKt")

package com.intuit.billnegotiation.viewmodels

import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.player.state.PlayerFlowState

fun PlayerFlowState.getStripeApiKey(): String {
    val apiKey = (if (this is InProgressState) {
        dataModel
    } else if (this is CompletedState) {
        dataModel
    } else {
        null
    })?.get("stripeAPIkey") as? String

    return apiKey ?: ""
}
