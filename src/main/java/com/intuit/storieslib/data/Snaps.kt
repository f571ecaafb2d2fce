/*
 * Groups a snap's identifier, story card, story name and surface-view flag.
 */
package com.intuit.storieslib.data

import com.intuit.storieslib.model.StoryCard

data class Snaps(
    val snapId: String,
    val storyCard: StoryCard,
    val storyName: String,
    val isSnapContainSurfaceView: Boolean = false,
)
