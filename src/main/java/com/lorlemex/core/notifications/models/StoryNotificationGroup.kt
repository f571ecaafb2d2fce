/*
 * Holds an optional StoryConfig; size is 1 when it is present, 0 when null.
 */
package com.lorlemex.core.notifications.models

import com.intuit.storieslib.model.StoryConfig

class StoryNotificationGroup(val storyConfig: StoryConfig?) : INotificationGroup {
    override fun size(): Int {
        return if (storyConfig != null) 1 else 0
    }
}
