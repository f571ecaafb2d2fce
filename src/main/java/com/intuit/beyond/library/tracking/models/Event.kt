/*
 * Serializable event with an optional name and an optional list of Content pairs.
 */
package com.intuit.beyond.library.tracking.models

import java.io.Serializable

data class Event(
    var name: String? = null,
    var content: List<Content>? = null
) : Serializable
