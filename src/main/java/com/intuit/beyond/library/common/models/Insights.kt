/*
 * Wraps a nullable list of Insight models; the list defaults to null.
 */
package com.intuit.beyond.library.common.models

data class Insights(
    var insights: List<Insight>? = null
)
