/*
 * Wraps a MonthlyInsightsAlert as a notification with type code 10, the monthly insights priority
 * of 30, and the alert as its data.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.stories.domain.beans.MonthlyInsightsAlert

class MonthlyInsightNotification(val monthlyInsightsAlert: MonthlyInsightsAlert) : INotification {
    override val type: Int
        get() = 10

    override val priority: Int
        get() = NotificationPriority.MONTHLY_MINTSIGHTS_NOTIFICATION_PRIORITY

    override val data: Any?
        get() = monthlyInsightsAlert
}
