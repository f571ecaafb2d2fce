/*
 * Serializable, mutable holder for an optional title, subtitle, ValueProp list and layout type
 * string.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

data class AdditionalInfo(
    var title: Text? = null,
    var subTitle: Text? = null,
    var valueProp: List<ValueProp>? = null,
    var layoutType: String? = null
) : Serializable
