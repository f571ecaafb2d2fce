/*
 * Wraps an optional StoriesAlert, null by default, as a notification with type code 17 and the
 * weekly priority of 20.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.stories.domain.beans.StoriesAlert

class WeeklyStoryNotification(val storyConfig: StoriesAlert? = null) : INotification {
    override val type: Int
        get() = 17

    override val priority: Int
        get() = NotificationPriority.WEEKLY_NOTIFICATION_PRIORITY

    override val data: StoriesAlert?
        get() = storyConfig
}
