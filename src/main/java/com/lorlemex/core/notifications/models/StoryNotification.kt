/*
 * Wraps an optional StoryConfig, null by default, as a notification with type code 7 and the story
 * priority of 40.
 */
package com.lorlemex.core.notifications.models

import com.intuit.storieslib.model.StoryConfig

class StoryNotification(val storyConfig: StoryConfig? = null) : INotification {
    override val type: Int
        get() = 7

    override val priority: Int
        get() = NotificationPriority.STORY_NOTIFICATION_PRIORITY

    override val data: StoryConfig?
        get() = storyConfig
}
