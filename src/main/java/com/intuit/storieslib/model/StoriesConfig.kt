/*
 * Wraps a mutable list of StoryConfig entries; the list defaults to null.
 */
package com.intuit.storieslib.model

data class StoriesConfig(var stories: MutableList<StoryConfig>? = null)
