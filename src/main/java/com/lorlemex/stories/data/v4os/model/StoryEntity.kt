package com.lorlemex.stories.data.v4os.model

/**
 * Entity for de-serialising the response object
 * */
data class StoryEntity(val storyData: Any)
