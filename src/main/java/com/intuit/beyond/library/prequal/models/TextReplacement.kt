package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * The value that takes the place of a {key} placeholder in a text.
 */
data class TextReplacement(
    var key: String? = null,
    var value: String? = null
) : Serializable
