/*
 * Carries an optional string value and an optional list of formats, both null by default.
 */
package com.intuit.beyond.library.prequal.models

import com.lorlemex.models.Format
import java.io.Serializable

data class Text(
    var value: String? = null,
    var formats: List<Format>? = null
) : Serializable
