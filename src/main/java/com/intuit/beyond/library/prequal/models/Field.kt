package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * One input of a pre-qualification form. mappingContext names the answer in the submitted user
 * inputs; min, max, maxChars and increment bound the input (0 when the service leaves them out).
 */
data class Field(
    var id: String? = null,
    var type: String? = null,
    var inputType: String? = null,
    var dataType: String? = null,
    var label: String? = null,
    var frequency: String? = null,
    var regex: String? = null,
    var mappingContext: String? = null,
    var isRequired: Boolean = false,
    var isEditable: Boolean = false,
    var defaultValue: String? = null,
    var placeholder: String? = null,
    var min: Int = 0,
    var max: Int = 0,
    var maxChars: Int = 0,
    var increment: Int = 0,
    var groupId: Int = 0,
    var options: List<Option>? = null,
    var tooltip: Tooltip? = null,
    var errorMessage: String? = null
) : Serializable
