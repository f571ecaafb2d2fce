/*
 * Holds an optional list of Insight values, which starts as null.
 */
package com.intuit.beyond.library.objects

data class Insights(
        var insights: List<Insight>? = null
)
