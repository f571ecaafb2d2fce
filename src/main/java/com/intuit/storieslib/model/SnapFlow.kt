/*
 * Holds immutable first and revisit strings plus a map of SnapActions.
 */
package com.intuit.storieslib.model

data class SnapFlow (
    val first: String,
    val revisit: String,
    val navigationMap: Map<String, SnapActions>
)
