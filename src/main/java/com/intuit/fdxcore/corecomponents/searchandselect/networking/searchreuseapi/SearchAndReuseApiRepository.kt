/*
 * Wraps three provider calls (recommendations, search and connection reuse) in
 * customer-interaction tracking and turns each Retrofit response into an ApiResult. Each method
 * starts its interaction and passes the value that the start call returns to the service as the
 * trace header map. It then records the HTTP status, ends the interaction with SUCCESS or FAILURE,
 * and returns Success with the body or Error with a localized message. A 401 maps to the
 * token-expired text, any other failing code to "<code> : " plus the catastrophic-error text, and
 * a null response to "UNKNOWN" and the bare catastrophic-error text. Only search checks
 * connectivity first and updates the UI-test idling resource.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi

import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.Interceptors
import com.intuit.fdxcore.corecomponents.pluginCountingIdlingResource
import com.intuit.fdxcore.corecomponents.searchandselect.models.IDXReuseConnectionRequest
import com.intuit.fdxcore.corecomponents.searchandselect.models.IDXReuseConnections
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchRequest
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchResult
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.fci.addHTTPResponseCodeInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endCustomerInteraction_Flow_SelectProvider_Api_ProviderSearch
import com.intuit.fdxcore.corecomponents.utils.fci.endCustomerInteraction_Flow_SelectProvider_Api_ReuseProvider
import com.intuit.fdxcore.corecomponents.utils.fci.endCustomerInteraction_Flow_SelectProvider_Api_Recommendation
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction_Flow_SelectProvider_Api_ProviderSearch
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction_Flow_SelectProvider_Api_ReuseProvider
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction_Flow_SelectProvider_Api_Recommendation
import retrofit2.Response

/**
 * Holds no state beyond the service; every message is read through AppManager.instance, which must
 * be set before any method runs because it is dereferenced with !!.
 */
class SearchAndReuseApiRepository(private val searchAndReuseApiService: SearchAndReuseApiService) : ISearchAndReuseApiRepository {

    override suspend fun getRecommendedProviders(queryMap: Map<String, Any?>): ApiResult<ProviderSearchResult> {

        // The returns inside apply and let leave the whole function, because both lambdas are
        // inline; only a null response falls out of this block to the fallback below.
        startCustomerInteraction_Flow_SelectProvider_Api_Recommendation().apply {
            // The receiver of apply is the value from the start call, and it goes out as the
            // header map, so the request carries that interaction's trace headers.
            val response = searchAndReuseApiService.getProviderRecommendations(queryMap, this)
            response?.let {
                // In every branch the status is recorded before the end call, for example "200",
                // "401" or "500".
                addHTTPResponseCodeInCustomerInteraction(it.code().toString())
                if (it.isSuccessful) {
                    endCustomerInteraction_Flow_SelectProvider_Api_Recommendation(CIStatus.SUCCESS)
                    return ApiResult.Success(it.body()!!)
                } else {
                    // Only 401 gets the sign-in message; a 403, for example, takes the else branch
                    // and yields "403 : " followed by the catastrophic-error text.
                    return if (it.code() == 401) {
                        endCustomerInteraction_Flow_SelectProvider_Api_Recommendation(CIStatus.FAILURE)
                        ApiResult.Error(AppManager.instance!!.appContext.getString(R.string.token_expired_signin_back))
                    } else {
                        endCustomerInteraction_Flow_SelectProvider_Api_Recommendation(CIStatus.FAILURE)
                        ApiResult.Error(it.code().toString() + " : " + AppManager.instance!!.appContext.getString(R.string.idx_catastrophic_error))
                    }
                }
            }
        }
        // Reached only when the service returned null, so there is no status code; "UNKNOWN" is
        // recorded and the message has no code prefix.
        addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        endCustomerInteraction_Flow_SelectProvider_Api_Recommendation(CIStatus.FAILURE)
        return ApiResult.Error(AppManager.instance!!.appContext.getString(R.string.idx_catastrophic_error))

    }

    /**
     * Follows the same flow as getRecommendedProviders, plus a connectivity check and
     * idling-resource bookkeeping for UI tests.
     */
    override suspend fun invokeSearch(queryMap: Map<String, Any?>, providerSearchRequest: ProviderSearchRequest): ApiResult<ProviderSearchResult> {
        // When offline it returns at once, before any interaction starts or any request is sent.
        if (!Interceptors.isConnected(AppManager.instance!!.appContext)) {
            return ApiResult.Error(AppManager.instance!!.appContext.getString(R.string.idx_internet_connectivity))
        }

        startCustomerInteraction_Flow_SelectProvider_Api_ProviderSearch().apply {
            val response = searchAndReuseApiService.getProviderSearchResults(queryMap,providerSearchRequest, this)
            response?.let {
                addHTTPResponseCodeInCustomerInteraction(it.code().toString())
                if (it.isSuccessful) {
                    endCustomerInteraction_Flow_SelectProvider_Api_ProviderSearch(CIStatus.SUCCESS)
                    // Tell UI tests that the search request has completed
                    pluginCountingIdlingResource?.let { idlingResource -> idlingResource.decrement() }
                    return ApiResult.Success(it.body()!!)
                } else {
                    // Each branch that has a response decrements the idling resource before it
                    // returns. A waiting UI test is therefore released on success, on 401 and on
                    // any other failing code.
                    if (it.code() == 401) {
                        endCustomerInteraction_Flow_SelectProvider_Api_ProviderSearch(CIStatus.FAILURE)
                        pluginCountingIdlingResource?.let { idlingResource -> idlingResource.decrement() }
                        return ApiResult.Error(AppManager.instance!!.appContext.getString(R.string.token_expired_signin_back))
                    } else {
                        endCustomerInteraction_Flow_SelectProvider_Api_ProviderSearch(CIStatus.FAILURE)
                        pluginCountingIdlingResource?.let { idlingResource -> idlingResource.decrement() }
                        return  ApiResult.Error(it.code().toString()+" : "+ AppManager.instance!!.appContext.getString(R.string.idx_catastrophic_error))
                    }
                }
            }
        }
        // Null-response fallback, handled as in getRecommendedProviders.
        addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        endCustomerInteraction_Flow_SelectProvider_Api_ProviderSearch(CIStatus.FAILURE)
        return ApiResult.Error(AppManager.instance!!.appContext.getString(R.string.idx_catastrophic_error))
    }

    /**
     * Follows the same flow as getRecommendedProviders for connection reuse. The query map here
     * allows only non-null values, which matches the service signature.
     */
    override suspend fun geReuseConnections(queryMap: Map<String, Any>, request: IDXReuseConnectionRequest): ApiResult<IDXReuseConnections> {
        startCustomerInteraction_Flow_SelectProvider_Api_ReuseProvider().apply {
            val response = searchAndReuseApiService.geReuseConnections(queryMap, request,this)
            response?.let {
                addHTTPResponseCodeInCustomerInteraction(it.code().toString())
                if (it.isSuccessful) {
                    endCustomerInteraction_Flow_SelectProvider_Api_ReuseProvider(CIStatus.SUCCESS)
                    return ApiResult.Success(it.body()!!)
                } else {
                    return if (it.code() == 401) {
                        endCustomerInteraction_Flow_SelectProvider_Api_ReuseProvider(CIStatus.FAILURE)
                        ApiResult.Error(AppManager.instance!!.appContext.getString(R.string.token_expired_signin_back))
                    } else {
                        endCustomerInteraction_Flow_SelectProvider_Api_ReuseProvider(CIStatus.FAILURE)
                        ApiResult.Error(it.code().toString() + " : " + AppManager.instance!!.appContext.getString(R.string.idx_catastrophic_error))
                    }
                }
            }
        }

        addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        endCustomerInteraction_Flow_SelectProvider_Api_ReuseProvider(CIStatus.FAILURE)
        return ApiResult.Error(AppManager.instance!!.appContext.getString(R.string.idx_catastrophic_error))
    }

}
