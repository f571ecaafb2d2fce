/*
 * Serializable holder for an optional list of filter strings, null by default.
 */
package com.intuit.beyond.library.objects

import java.io.Serializable

data class AdditionalInfo(
    var filters: List<String>? = null
) : Serializable
