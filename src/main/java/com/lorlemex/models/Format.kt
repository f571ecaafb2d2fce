/*
 * Pairs an offset and length with optional Attributes, serializable like Attributes.
 */
package com.lorlemex.models

import java.io.Serializable

data class Format(
    var offset: Int = 0,
    var length: Int = 0,
    var attributes: Attributes? = null
) : Serializable
