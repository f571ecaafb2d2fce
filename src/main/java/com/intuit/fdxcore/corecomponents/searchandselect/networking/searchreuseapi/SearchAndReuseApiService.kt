/*
 * Declares the Retrofit endpoints behind the repository: a GET for top recommended providers and
 * POSTs for provider search and connection reuse. Each takes a query map and a header map carrying
 * trace headers, and the POSTs also send a JSON-style body. Every call returns a nullable
 * Response, and the repository treats null as its unknown-failure case.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi

import com.intuit.fdxcore.corecomponents.searchandselect.models.IDXReuseConnectionRequest
import com.intuit.fdxcore.corecomponents.searchandselect.models.IDXReuseConnections
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchRequest
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchResult
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The paths start with "/", so Retrofit resolves them against the host of the base URL and drops
 * any path that the base URL has.
 */
interface SearchAndReuseApiService {

    /**
     * JvmSuppressWildcards keeps the map value type free of a Java wildcard, which Retrofit's
     * reflection rejects in parameter types.
     */
    @GET("/v2/providers/topuserrecommended")
    suspend fun getProviderRecommendations(@QueryMap filters: Map<String, @JvmSuppressWildcards Any?>, @HeaderMap tracePropagationHeaders: Map<String, String>): Response<ProviderSearchResult>?

    @POST("/v2/providers/search")
    suspend fun getProviderSearchResults(@QueryMap filters: Map<String, @JvmSuppressWildcards Any?>, @Body searchRequest: ProviderSearchRequest, @HeaderMap tracePropagationHeaders: Map<String, String>): Response<ProviderSearchResult>?

    @POST("/v2/search/connections/reuse")
    suspend fun geReuseConnections(@QueryMap queryParam: Map<String, @JvmSuppressWildcards Any>, @Body request: IDXReuseConnectionRequest,@HeaderMap tracePropagationHeaders: Map<String, String>): Response<IDXReuseConnections>?

}
