/*
 * Callback contract for a component that is asked to load all insights.
 */
package com.lorlemex.shared.interfaces

interface IInsightsListener {
    fun loadAllInsights()
}
