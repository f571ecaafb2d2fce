/*
 * Contract for a stories source that suspends and returns a DataResource wrapping
 * V4osNetworkResponse.
 */
package com.lorlemex.stories.data.v4os.repository.datasource

import com.lorlemex.data.DataResource
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse

interface IDataSource {
    suspend fun getStoriesResponse(): DataResource<V4osNetworkResponse>
}
