/*
 * Serializable model whose seven properties all default to null, so Cta() needs no arguments.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

data class Cta(
    var order: String? = null,
    var type: String? = null,
    var label: String? = null,
    var action: String? = null,
    var targetForm: String? = null,
    var link: Link? = null,
    var valueProp: List<ValueProp>? = null
) : Serializable
