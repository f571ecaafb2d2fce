/*
 * Pairs a start state and raw Gson start array with NavigationAction entries keyed by string.
 */
package com.intuit.nativeplayerassets.models.fuego

import com.google.gson.JsonArray

data class ScreenNavigation(
    var startState: String? = null,
    var onStartArray: JsonArray? = null,
    var navigation: Map<String, NavigationAction>? = null
)
