package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * A label that opens a longer text; either may be null.
 */
data class Tooltip(
    var label: String? = null,
    var text: String? = null
) : Serializable
