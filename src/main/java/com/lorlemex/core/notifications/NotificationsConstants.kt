/*
 * Holds the string keys shared by the notifications code: names for per-source notification counts
 * and a total, read and dismiss actions with their property keys, header, insights and bills
 * header and footer identifiers, and event names reported through Reporter.
 */
package com.lorlemex.core.notifications

object NotificationsConstants {
    /**
     * Each _COUNT constant names one notification source; the string values, not the constant
     * names, are the actual keys.
     */
    const val MINT_NOTIFICATIONS_COUNT = "mint"
    const val MINT_PREMIUM_NOTIFICATIONS_COUNT = "premium"
    const val MINT_MOVE_MINTS_NOTIFICATIONS_COUNT = "moveMints"
    const val BILLS_NOTIFICATIONS_COUNT = "bills"
    const val MINT_YIR_NOTIFICATIONS_COUNT = "yir"
    const val REFUND_TRACKER_NOTIFICATIONS_COUNT = "refundTracker"
    const val FI_SUGGESTION_NOTIFICATIONS_COUNT = "fiSuggestion"
    const val STORY_NOTIFICATIONS_COUNT = "story"
    const val REFUND_MOMENT_NOTIFICATIONS_COUNT = "refundMoment"
    const val BROKEN_ACCOUNT_NOTIFICATIONS_COUNT = "brokenAccounts"
    const val BILL_DUE_DATE_FORMAT_ISSUE = "billDueDateFormatIssue"
    const val TOTAL_NOTIFICATIONS_COUNT = "total"
    /**
     * MARK_AS_DISMISSED is the event PreferenceUtils.setDismissed reports, with the dismissed key
     * attached under DISMISS_KEY.
     */
    const val MARK_AS_READ = "markAsRead"
    const val MARK_AS_DISMISSED = "markAsDismissed"
    const val ACCOUNT_FIXED = "onAccountFixed"
    const val DISMISS_KEY = "dismissKey"
    const val MARK_AS_READ_KEY = "markAsReadKey"
    const val CREDENTIAL_SET_ID = "credentialSetId"
    const val MINT_NOTIFICATIONS_HEADER = "mintNotificationHeader"
    const val MINT_NOTIFICATIONS_INSIGHTS = "insights"
    const val MINT_NOTIFICATIONS_BILLS_HEADER = "billsHeader"
    const val MINT_NOTIFICATIONS_BILLS_FOOTER = "billsFooter"
    /**
     * NotificationsActivity reports MERCURY_NOTIFICATIONS_ACTIVITY_STARTED from onCreate and
     * MERCURY_NOTIFICATIONS_SHOW_ALL_INSIGHTS_FRAGMENT when it adds the insights fragment.
     */
    const val MERCURY_NOTIFICATIONS_ACTIVITY_STARTED = "mercuryNotificationsActivityStarted"
    const val MERCURY_NOTIFICATIONS_LIST_VIEW_MODEL_UPDATE = "mercuryNotificationsListViewModelUpdate"
    const val MERCURY_NOTIFICATIONS_REFUND_TRACKER_VIEW_MODEL_UPDATE = "mercuryNotificationsRefundTrackerViewModelUpdate"
    const val MERCURY_NOTIFICATIONS_YIR_STORIES_VIEW_MODEL_UPDATE = "mercuryNotificationsYirStoriesViewModelUpdate"
    const val MERCURY_NOTIFICATIONS_MOVE_MINTS_STORIES_VIEW_MODEL_UPDATE = "mercuryNotificationsMoveMintsStoriesViewModelUpdate"
    const val MERCURY_NOTIFICATIONS_SHOW_ALL_INSIGHTS_FRAGMENT = "mercuryNotificationsShowAllInsightsFragment"
    const val MERCURY_NOTIFICATIONS_UNREAD_NOTIFICATION_COUNT = "mercuryNotificationsUnreadNotificationCount"
    const val MERCURY_NOTIFICATIONS_FRAGMENT_STARTED = "mercuryNotificationsFragmentStarted"
}
