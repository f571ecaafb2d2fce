/*
 * Records whether each insight has been read, using a Boolean in UserPreferences under a key built
 * from the insight's key. An insight that was never marked reads as unread (false). Both mark
 * methods skip a null key and do nothing.
 */
package com.lorlemex.insights.common

import android.content.Context

import com.intuit.service.preferences.UserPreferences

class PreferenceUtils {
    companion object {
        fun isRead(context: Context, key: String): Boolean {
            return UserPreferences.getInstance(context).getBoolean(getReadPreferenceKey(key), false)
        }

        fun markAsRead(context: Context, key: String?) {
            key?.let {
                UserPreferences.getInstance(context).put(getReadPreferenceKey(key), true)
            }
        }

        fun markAsUnRead(context: Context, key: String?) {
            key?.let {
                UserPreferences.getInstance(context).put(getReadPreferenceKey(key), false)
            }
        }

        /**
         * For example, the key "abc" is stored as "insight_read_abc".
         */
        private fun getReadPreferenceKey(string: String): String {
            return "insight_read_" + string
        }
    }
}
