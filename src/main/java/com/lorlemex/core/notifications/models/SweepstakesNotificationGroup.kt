/*
 * Owns one SweepstakesNotification created with the group; size is always 1.
 */
package com.lorlemex.core.notifications.models

class SweepstakesNotificationGroup : INotificationGroup {
    val sweepstakesNotification = SweepstakesNotification()

    override fun size(): Int {
        return 1
    }
}
