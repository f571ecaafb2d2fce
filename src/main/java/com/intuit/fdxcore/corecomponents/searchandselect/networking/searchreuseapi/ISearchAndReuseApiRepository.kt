/*
 * Declares suspending calls that fetch recommended providers, run a provider search and fetch
 * reuse connections, each returning its result wrapped in ApiResult. The query map for
 * geReuseConnections takes only non-null values, unlike the other two.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi

import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.searchandselect.models.IDXReuseConnectionRequest
import com.intuit.fdxcore.corecomponents.searchandselect.models.IDXReuseConnections
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchRequest
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchResult

interface ISearchAndReuseApiRepository {
    suspend fun getRecommendedProviders(queryMap: Map<String, Any?>): ApiResult<ProviderSearchResult>

    suspend fun invokeSearch(queryMap: Map<String, Any?>, providerSearchRequest: ProviderSearchRequest): ApiResult<ProviderSearchResult>

    suspend fun geReuseConnections(queryMap: Map<String, Any>, request: IDXReuseConnectionRequest): ApiResult<IDXReuseConnections>
}
