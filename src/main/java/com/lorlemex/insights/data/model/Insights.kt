/*
 * Wraps a list of insights, which stays null unless it is assigned.
 */
package com.lorlemex.insights.data.model

data class Insights(
    var insights: List<Insight>? = null
)
