/*
 * Serializable wrapper around a single nullable android string, null when unset.
 */
package com.intuit.beyond.library.objects

import java.io.Serializable

data class Icon(
    var android: String? = null
) : Serializable
