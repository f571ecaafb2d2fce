/*
 * Wraps a list of StoryEntity items; the list has no default.
 */
package com.lorlemex.stories.data.v4os.model

data class ListOfStories(
    val storiesList: List<StoryEntity>
)
