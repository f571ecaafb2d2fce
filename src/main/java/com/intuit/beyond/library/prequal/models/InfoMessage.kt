package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * A message shown under a form.
 */
data class InfoMessage(
    var message: String? = null
) : Serializable
