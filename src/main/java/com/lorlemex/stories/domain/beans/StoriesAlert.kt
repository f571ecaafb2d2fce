/*
 * Immutable alert carrying a title, a subtitle and a story setup, any of which may be null.
 */
package com.lorlemex.stories.domain.beans

import com.intuit.storieslib.model.StoryConfig

data class StoriesAlert(val titleData: CharSequence?, val subtitle: CharSequence?, val storyCardConfig: StoryConfig?)
