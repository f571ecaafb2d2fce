/*
 * Serializable call-to-action with a title, a target URL and a primary flag, all nullable.
 */
package com.intuit.beyond.library.common.models

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Cta (
    var isPrimary: Boolean? = null,
    var title: String? = null,
    var url: String? = null
) : Serializable
