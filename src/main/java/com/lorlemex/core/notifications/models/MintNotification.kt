/*
 * Wraps one AlertDto as a notification with type code 0, and its companion maps an integer alert
 * category to an icon resource and a category label.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.core.R
import com.lorlemex.data.mm.dto.AlertDto

class MintNotification(override val data: AlertDto) :
    INotification {

    companion object {

        const val CATEGORY_REMINDER = "Reminder"
        const val CATEGORY_UPDATE = "Update"
        const val CATEGORY_ERROR = "Error"
        const val CATEGORY_WARNING = "Warning"

        /**
         * Null and unknown categories fall back to the warning icon; for example, 4 gives the
         * refund moment icon and 7 gives the warning icon.
         */
        fun getIcon(alertCategory: Int?): Int {
            return when (alertCategory) {
                1 -> R.drawable.ic_mercury_error
                2 -> R.drawable.ic_mercury_warning
                0 -> R.drawable.ic_mercury_update
                3 -> R.drawable.ic_mercury_reminder
                4 -> R.drawable.ic_alert_refund_moment_icon
                else -> R.drawable.ic_mercury_warning
            }
        }

        /**
         * Unlike getIcon, this has no branch for category 4, so 4, null and any unknown value all
         * return Warning.
         */
        fun getNotificationType(alertCategory: Int?): String {
            return when (alertCategory) {
                1 -> CATEGORY_ERROR
                2 -> CATEGORY_WARNING
                0 -> CATEGORY_UPDATE
                3 -> CATEGORY_REMINDER
                else -> CATEGORY_WARNING
            }
        }
    }

    override val type: Int
        get() = 0

}
