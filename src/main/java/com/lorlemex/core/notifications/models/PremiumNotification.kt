/*
 * Wraps a PremiumFeature as a notification with type code 16 and the premium priority of 30, and
 * exposes the feature as its data.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.config.models.PremiumFeature

class PremiumNotification(val notificationData: PremiumFeature) : INotification {
    override val data: PremiumFeature
        get() = notificationData
    override val type: Int
        get() = 16

    override val priority: Int
        get() = NotificationPriority.PREMIUM_NOTIFICATION_PRIORITY
}
