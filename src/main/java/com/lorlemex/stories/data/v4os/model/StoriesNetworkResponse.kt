package com.lorlemex.stories.data.v4os.model

/**
 * Data class to read json
 * */
data class StoriesNetworkResponse(val status: Int)
