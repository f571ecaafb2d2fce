/*
 * Holds an optional StoriesAlert; size is 1 when it is present, otherwise 0.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.stories.domain.beans.StoriesAlert

class StoryAlertNotificationGroup(val storyAlert: StoriesAlert?) : INotificationGroup {
    override fun size(): Int {
        return if (storyAlert != null) 1 else 0
    }
}
