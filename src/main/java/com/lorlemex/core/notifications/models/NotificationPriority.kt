/*
 * Integer priority constants for notifications, ranging from -1 for the default to 110 for Mint
 * alerts.
 */
package com.lorlemex.core.notifications.models

object NotificationPriority {
    const val DEFAULT_PRIORITY = -1

    const val MONTHLY_MINTSIGHTS_NOTIFICATION_PRIORITY = 30
    const val INSIGHT_NOTIFICATION_PRIORITY = 10
    const val WEEKLY_NOTIFICATION_PRIORITY = 20
    const val STORY_NOTIFICATION_PRIORITY = 40

    const val FI_SUGGESTION_NOTIFICATION_PRIORITY = 50

    /**
     * This is the same value as the monthly insights priority, so these two kinds tie wherever
     * priorities are compared.
     */
    const val PREMIUM_NOTIFICATION_PRIORITY = 30

    const val BROKEN_ACCOUNT_NOTIFICATION_PRIORITY = 90

    const val BILLS_NOTIFICATION_PRIORITY = 100

    const val MINT_NOTIFICATION_PRIORITY = 110

    const val SWEEPSTAKES_NOTIFICATION_PRIORITY = 60

    const val REFUND_TRACKER_NOTIFICATION_PRIORITY =70

    const val REFUND_MOMENT_NOTIFICATION_PRIORITY = 80
}
