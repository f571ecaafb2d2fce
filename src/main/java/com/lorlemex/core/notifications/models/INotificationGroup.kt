/*
 * Contract for a notification group that reports how many entries it holds. It also holds the
 * shared type codes that each INotification returns as type.
 */
package com.lorlemex.core.notifications.models

interface INotificationGroup {

    /**
     * Number of entries. BillsNotificationGroup returns 0 when its view model or list is unset.
     */
    fun size(): Int

    companion object {

        /**
         * Type codes of INotification.type. Each value must stay unique, and they
         * currently run from 0 to 17 without gaps.
         */
        const val MINT: Int = 0
        const val BROKEN_ACCOUNT: Int = 1
        const val BILLS: Int = 2
        const val HEADER: Int = 3
        const val INSIGHT: Int = 4
        const val BILLS_HEADER: Int = 5
        const val BILLS_FOOTER: Int = 6
        const val STORIES: Int = 7
        const val REFUND_MOMENT: Int = 8
        const val REFUND_TRACKER: Int = 9
        const val MONTHLY_MINTSIGHTS: Int = 10
        const val BROKEN_ACCOUNT_NOTIFICATION_PROVIDER_TYPE: Int = 11
        /**
         * These constants have no declared type; Kotlin infers Int from the literal, the same as
         * the explicit ones above.
         */
        const val BROKEN_ACCOUNT_NOTIFICATION_CHANNEL_MIGRATION = 12
        const val BROKEN_ACCOUNT_NOTIFICATION_ACCOUNT_TYPE = 13

        const val SWEEPSTAKES: Int = 14

        const val FI_SUGGESTIONS_ALERT = 15

        const val PREMIUM = 16

        const val WEEKLY_STORIES: Int = 17

    }
}
