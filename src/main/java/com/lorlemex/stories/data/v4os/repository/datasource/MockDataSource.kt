/*
 * Serves stories from a bundled raw resource instead of the network: the text read for
 * mockRawAssetId is parsed by Gson into V4osNetworkResponse and wrapped as loaded data.
 */
package com.lorlemex.stories.data.v4os.repository.datasource

import android.content.Context
import com.google.gson.Gson
import com.lorlemex.data.DataResource
import com.lorlemex.insights.data.utils.DataUtil
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse
import javax.inject.Inject

class MockDataSource @Inject constructor(
    val context: Context,
    val mockRawAssetId: Int,
    val gson: Gson
) : IDataSource {
    override suspend fun getStoriesResponse(): DataResource<V4osNetworkResponse> {
        val data = DataUtil.getRawAsset(context, mockRawAssetId)
        val response = gson.fromJson(data, V4osNetworkResponse::class.java)
        // The state is fixed to LOADED, so callers never receive an error resource from this
        // source.
        return DataResource(DataResource.State.LOADED, response)
    }
}
