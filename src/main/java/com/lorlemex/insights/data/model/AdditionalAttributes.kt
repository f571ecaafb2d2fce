/*
 * Holds an optional type string and Platform, both null by default.
 */
package com.lorlemex.insights.data.model

data class AdditionalAttributes (
    var type: String? = null,
    var platform: Platform? = null
)
