/*
 * Lets Dagger build the trends network operation from query parameters and a category count given
 * at call time, and inject everything else.
 */
package com.lorlemex.data.trendsV2.di.assistedFactory

import com.lorlemex.config.models.QueryParameters
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.operation.TopCategoriesViaTrendsNetworkOperation
import dagger.assisted.AssistedFactory

@AssistedFactory
interface TopCategoriesViaTrendsNetworkOperationAssistedFactory {
    fun create(
        queryParameters: QueryParameters,
        countOfTopCategories: Int
    ): TopCategoriesViaTrendsNetworkOperation
}
