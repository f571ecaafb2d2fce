/*
 * Holds an optional MonthlyInsightsAlert; size reports 1 whether or not monthlyInfo is set.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.stories.domain.beans.MonthlyInsightsAlert

class MonthlyInsightNotificationGroup : INotificationGroup {
    var monthlyInfo: MonthlyInsightsAlert? = null

    override fun size(): Int {
        return 1
    }
}
