package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * One answer of the user, keyed by the form field's mapping context.
 */
data class UserInput(
    var mappingContext: String? = null,
    var value: String? = null
) : Serializable
