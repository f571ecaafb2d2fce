/*
 * Mutable holder of an optional mask, type and message, all null by default.
 */
package com.intuit.nativeplayerassets.models.fuego

data class Format(
    var mask: String? = null,
    var type: String? = null,
    var message: String? = null
    )
