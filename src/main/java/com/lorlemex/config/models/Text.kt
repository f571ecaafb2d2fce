/*
 * Holds a string value and its formats, both defaulting to null.
 */
package com.lorlemex.config.models

import com.lorlemex.models.Format

data class Text(
    var value: String? = null,
    var formats: List<Format>? = null
)
