/*
 * Describes one filter input control, keeping its bounds and step as text.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * Only suffix has no default, so every caller must pass it.
 */
data class FilterControl(
    var suffix: String,
    var min: String? = null,
    var max: String? = null,
    var increment: String? = null,
    var inputType: String? = null,
    var dataType: String? = null,
    var label: String? = null,
    var mappingKey: String? = null
) : Serializable
