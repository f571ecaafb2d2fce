/*
 * Exposes stories data by delegating straight to whichever IDataSource is injected under the
 * StoriesRemoteDataSource qualifier, returning its DataResource unchanged, so loading state and
 * errors come entirely from that source.
 */
package com.lorlemex.stories.data.v4os.repository

import com.lorlemex.data.DataResource
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse
import com.lorlemex.stories.data.v4os.repository.datasource.IDataSource
import com.lorlemex.stories.di.StoriesRemoteDataSource
import javax.inject.Inject

class StoriesRepository @Inject constructor(
    @StoriesRemoteDataSource private val dataSource: IDataSource
) : IV4OSStoriesRepository {
    override suspend fun getStoriesData(): DataResource<V4osNetworkResponse>? {
        return dataSource.getStoriesResponse()
    }
}
