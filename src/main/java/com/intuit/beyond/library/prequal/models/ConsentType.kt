package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * How the user gives consent on a form (type) and the label of its check box.
 */
data class ConsentType(
    var type: String? = null,
    var checkBoxLabel: String? = null
) : Serializable
