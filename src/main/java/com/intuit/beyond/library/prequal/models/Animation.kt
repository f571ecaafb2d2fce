/*
 * Serializable model that holds an optional type string and a list of Option entries.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

data class Animation(
    var type: String? = null,
    var options: List<Option>? = null
) : Serializable
