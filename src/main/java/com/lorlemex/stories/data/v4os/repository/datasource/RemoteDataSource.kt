/*
 * Fetches stories over the network by running GetStoriesFromNetworkOperation through DataLayer,
 * then turns the resulting DataState into a DataResource. A Loaded state becomes a loaded resource
 * carrying its payload; every other outcome, including a missing result, becomes an error
 * resource.
 */
package com.lorlemex.stories.data.v4os.repository.datasource

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.utils.DataState
import com.lorlemex.data.DataResource
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse
import com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.GetStoriesFromNetworkOperation
import javax.inject.Inject

class RemoteDataSource @Inject constructor(
    private val reporter: IReporter,
    private val dataLayer: DataLayer,
    private val getStoriesFromNetworkOperation: GetStoriesFromNetworkOperation
) : IDataSource {
    override suspend fun getStoriesResponse(): DataResource<V4osNetworkResponse> {
        val dataLayerResponse = dataLayer.perform(getStoriesFromNetworkOperation)
        val dataOperationResult = dataLayerResponse.dataOperationResult
        var dataResource: DataResource<V4osNetworkResponse>? = null
        // Both dataOperationResult and its data may be null; the safe calls let those cases reach
        // the final else branch.
        val dataState = dataOperationResult?.data
        if (dataState is DataState.Loaded<*>) {
            dataResource = DataResource.loaded(dataState.data) as DataResource<V4osNetworkResponse>
        } else if (dataState is DataState.LoadingError<*>) {
            val restError = dataLayerResponse.restError
            dataResource = DataResource.error(dataState.data)
        } else {
            // Reached for any other DataState or a null one; when the state is null, the error
            // resource carries null data.
            dataResource = DataResource.error(dataState?.data)
        }
        return dataResource
    }
}
