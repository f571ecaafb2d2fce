/*
 * A badge's text value paired with its color, both optional.
 */
package com.lorlemex.config.models

data class BadgeText(
         var value: String? = null,
         var color: String? = null
)
