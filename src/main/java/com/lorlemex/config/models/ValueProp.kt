/*
 * Mutable pair of value and label, both null when not given.
 */
package com.lorlemex.config.models

data class ValueProp(
    var value: String? = null,
    var label: String? = null
)
