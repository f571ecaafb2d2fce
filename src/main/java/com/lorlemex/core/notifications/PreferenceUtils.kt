/*
 * Stores per-notification read and dismissed flags in UserPreferences under separately prefixed
 * keys, so both states exist independently for one notification key. Lookups return false for keys
 * never set, and only dismissing also reports an event.
 */
package com.lorlemex.core.notifications

import com.intuit.service.preferences.UserPreferences
import com.lorlemex.core.notifications.NotificationsConstants.DISMISS_KEY
import com.lorlemex.core.notifications.NotificationsConstants.MARK_AS_DISMISSED
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class PreferenceUtils {


    companion object {
        fun getDismissPreferenceKey(key: String): String {
            // For key "bill42" this gives "notification_dismissed_bill42"; the read key differs
            // only by its prefix.
            return "notification_dismissed_$key"
        }

        fun getReadPreferenceKey(key: String): String {
            return "notification_read_$key"
        }

        fun setDismissed(key: String) {
            UserPreferences.getInstance(App.getInstance()).put(getDismissPreferenceKey(key), true)
            Reporter.getInstance(App.getInstance()).reportEvent(Event(MARK_AS_DISMISSED)
                    .addProp(DISMISS_KEY, key))
        }

        fun isDismissed(key: String): Boolean {
            return UserPreferences.getInstance(App.getInstance()).getBoolean(getDismissPreferenceKey(key), false)
        }

        fun isRead(key: String): Boolean {
            return UserPreferences.getInstance(App.getInstance()).getBoolean(getReadPreferenceKey(key), false)
        }

        fun markAsRead(key: String) {
            UserPreferences.getInstance(App.getInstance()).put(getReadPreferenceKey(key), true)
        }
    }
}
