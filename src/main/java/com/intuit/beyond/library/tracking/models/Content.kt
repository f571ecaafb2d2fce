/*
 * Serializable key-value pair making up the content list of an Event.
 */
package com.intuit.beyond.library.tracking.models

import java.io.Serializable

data class Content(
    var key: String,
    var value: String
) : Serializable
