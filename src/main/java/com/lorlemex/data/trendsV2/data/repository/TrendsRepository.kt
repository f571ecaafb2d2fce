/*
 * Passes the top-category trends request straight to the remote data source. It adds no logic and
 * returns no data.
 */
package com.lorlemex.data.trendsV2.data.repository

import com.lorlemex.data.trendsV2.data.repository.datasource.remote.IDataSource
import javax.inject.Inject

class TrendsRepository @Inject constructor(
    private val remoteDataSource: IDataSource,
) : ITrendsRepository {

    override suspend fun getTopCategoryByTrendsAmount() {
        remoteDataSource.getTopCategoryByTrendsAmount()
    }
}
