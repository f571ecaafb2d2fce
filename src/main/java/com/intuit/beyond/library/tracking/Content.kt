/*
 * A key/value string pair, Serializable so it can travel inside an Event.
 */
package com.intuit.beyond.library.tracking

import java.io.Serializable

data class Content(var key: String,
                   var value: String) : Serializable
