/*
 * Callback interface through which a UI card reports a tapped insight.
 */
package com.lorlemex.insights.ui.listeners

import com.lorlemex.insights.data.model.Insight

interface InsightCardClickListener {
    fun onInsightClicked(insight: Insight)
}
