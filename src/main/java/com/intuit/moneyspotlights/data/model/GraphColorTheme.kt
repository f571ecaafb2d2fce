/*
 * Lists three graph color themes: positive, negative and neutral.
 */
package com.intuit.moneyspotlights.data.model

enum class GraphColorTheme {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
