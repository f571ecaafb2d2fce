/*
 * Holds raw AlertDto alerts and splits them at a seven-day cutoff into recent and earlier lists of
 * MintNotification wrappers, keeping the list order.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.data.mm.dto.AlertDto
import java.util.Calendar
import java.util.Date

class MintNotificationGroup : INotificationGroup {

    var mintNotifications = mutableListOf<AlertDto>()

    /**
     * Notifications dated within the last 7 days.
     */
    fun getRecentNotificationList(): List<MintNotification> = arrayListOf<MintNotification>().also { list ->
        mintNotifications
            .filter {
                it.date.after(getDaysAgo(7))
            }
            .forEach {
                list.add(MintNotification(it))
            }
    }

    fun getEarlyNotificationList(): List<MintNotification> = arrayListOf<MintNotification>().also { list ->
        mintNotifications
            .filterNot {
                // filterNot takes the exact complement, so an alert dated at or before the cutoff
                // lands here and each alert appears in exactly one of the two lists.
                it.date.after(getDaysAgo(7))
            }
            .forEach {
                list.add(MintNotification(it))
            }
    }

    /**
     * Subtracts days from the current moment in the default time zone; from day 10 at noon, 7
     * gives day 3 at noon.
     */
    fun getDaysAgo(daysAgo: Int): Date {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, -daysAgo)
        return c.time
    }

    override fun size(): Int {
        return mintNotifications.size
    }
}
