/*
 * Describes one call to action with an optional title, an action string and attributes.
 */
package com.lorlemex.insights.data.model

data class Cta(
    var title: String? = null,
    var action: String? = null,
    var additionalAttributes: AdditionalAttributes? = null
)
