/*
 * Contract for a source that fetches top categories by trend amount.
 */
package com.lorlemex.data.trendsV2.data.repository.datasource.remote

interface IDataSource {
    suspend fun getTopCategoryByTrendsAmount()
}
