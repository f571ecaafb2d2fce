package com.lorlemex.stories.data.v4os.repository

import com.lorlemex.data.DataResource
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse

/**
 * Interface for IV4OS Repository.
 */
interface IV4OSStoriesRepository {
    /**
     * Gets the V4OS data [DataResource] containing [V4osNetworkResponse].
     */
    suspend fun getStoriesData(): DataResource<V4osNetworkResponse>?
}
