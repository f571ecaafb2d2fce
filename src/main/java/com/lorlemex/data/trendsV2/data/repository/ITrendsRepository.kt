/*
 * Contract for starting the load of top categories by trend amount.
 */
package com.lorlemex.data.trendsV2.data.repository

interface ITrendsRepository {
    suspend fun getTopCategoryByTrendsAmount()
}
