/*
 * A named tracking event holding optional Content pairs; both fields default to null.
 */
package com.intuit.beyond.library.tracking

import java.io.Serializable

data class Event(var name: String? = null, var content: List<Content>? = null) : Serializable
