package com.intuit.common.presentation.viewmodel

import com.google.gson.GsonBuilder
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.player.state.PlayerFlowState

fun PlayerFlowState.getRequestedData(): String {
    // Any other flow state, or a missing "requestData" entry, becomes an empty string, which Gson
    // writes as a quoted empty JSON string.
    val data = when (this) {
        is InProgressState -> dataModel.get("requestData")
        is CompletedState -> dataModel.get("requestData")
        else -> null
    } ?: ""

    return GsonBuilder()
        .serializeNulls()
        .create()
        .toJson(data)
}
