/*
 * Backs a provider search-and-select screen. It fills LiveData for loading state, search results,
 * total hit count, error text, recommended providers and reusable connections from coroutines in
 * viewModelScope that call the injected repository. Search is paged: callers move fetchCounter
 * with incrementCounter or resetCounter before calling searchProviders, which derives an offset
 * and then either replaces or appends results. A non-null error blocks further search requests
 * until resetError clears it. Failures are logged through AppManager's sandbox delegate and
 * reported to the customer-interaction helpers.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getProviderSearchRequestBody
import com.intuit.fdxcore.base.networking.getProviderSearchQueryParams
import com.intuit.fdxcore.base.networking.getRecommededProvidersQueryParams
import com.intuit.fdxcore.base.networking.getReuseConnectionReqParams
import com.intuit.fdxcore.corecomponents.pluginCountingIdlingResource
import com.intuit.fdxcore.corecomponents.searchandselect.models.IDXReuseConnectionRequest
import com.intuit.fdxcore.corecomponents.searchandselect.models.Provider
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchRequest
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchResult
import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.ISearchAndReuseApiRepository
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.addErrorCodeInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteractionWithRestart
import com.intuit.fdxcore.corecomponents.utils.fci.endFailedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endFailedCustomerInteractionWithRestart
import kotlinx.coroutines.launch

internal class ProviderViewModel(application: Application, private val searchAndReuseApiRepository: ISearchAndReuseApiRepository) :
    AndroidViewModel(application) {
    /**
     * Set true when searchProviders starts and set false on each way a search ends, including
     * onError; the recommendation and reuse calls never touch it.
     */
    val loading by lazy { MutableLiveData<Boolean>() }

    /**
     * Livedata object which stores list of provider search results
     */
    val providerSearchResults by lazy { MutableLiveData<ArrayList<Provider>>() }
    /**
     * Writable backing field; observers get it through the read-only numberOfResults.
     */
    private val _numberOfResults by lazy { MutableLiveData<Int>() }

    /**
     * Livedata object which is updated with total
     * result count for the provider search
     */
    val numberOfResults: LiveData<Int> by lazy {
        _numberOfResults
    }

    /**
     * Livedata object which stores error in string format (if any) for the provider search
     * operation
     */
    val error by lazy { MutableLiveData<String>() }

    /**
     * Used both as the request page size and as the step between offsets.
     */
    private val pageSize: Int by lazy { 10 }
    var searchQuery: String = ""
    /**
     * One-based page number. Only incrementCounter and resetCounter change it; searchProviders
     * reads it but never advances it.
     */
    private var fetchCounter = 1

    private val _recommendedProviders = MutableLiveData<ApiResult<Any>>()
    /**
     * Hands out the same MutableLiveData instance as the private field, so observers can also
     * write to it.
     */
    val recommendedProviders : MutableLiveData<ApiResult<Any>>by lazy {
        _recommendedProviders
    }

    private val _reuseConnections = MutableLiveData<ApiResult<Any>>()
    val reuseConnections : MutableLiveData<ApiResult<Any>>by lazy {
        _reuseConnections
    }

    init {
        providerSearchResults.value = ArrayList()
        // Observers start with an empty successful result (no providers, zero count, false flag)
        // instead of no value.
        _recommendedProviders.value = ApiResult.Success(ProviderSearchResult(ArrayList(), 0, false))
        _numberOfResults.value = 0
        // Must start null, because searchProviders only sends a request while error is null.
        error.value = null
    }

    /**
     * Posts the repository's result to reuseConnections. On any throw it logs, ends the
     * interaction as failed with restart and posts ApiResult.Error().
     */
    fun getReuseConnections() {
        viewModelScope.launch {
            try {
                val queryMap = getReuseConnectionReqParams()
                val requestParams = IDXReuseConnectionRequest(true,
                    true,
                    true,
                    true,
                    AppManager.instance!!.entityTypes.joinToString(","))
                _reuseConnections.setValue( searchAndReuseApiRepository.geReuseConnections(queryMap, requestParams))
            } catch (t: Throwable) {
                AppManager.instance!!.sandbox!!.loggingDelegate?.log(
                    LogLevelType.error,
                    "Network connection broken /v2/search/connections/reuse : ${t.message}",
                    AppManager.instance!!.additionalInfo)
                endFailedCustomerInteractionWithRestart()
                _reuseConnections.value =  ApiResult.Error()
            }
        }
    }

    fun getRecommendedProviders() {
        viewModelScope.launch {
            // Every path below decrements once, which keeps the idling counter balanced whether
            // the call succeeds or throws.
            pluginCountingIdlingResource?.increment()
            try {
                val queryMap = getRecommededProvidersQueryParams()
                _recommendedProviders.setValue(searchAndReuseApiRepository.getRecommendedProviders(queryMap))
                pluginCountingIdlingResource?.decrement()
            } catch (t: Throwable) {
                AppManager.instance!!.sandbox!!.loggingDelegate?.log(
                    LogLevelType.error,
                    "Network connection broken /v2/providers/topuserrecommended : ${t.message}",
                    AppManager.instance!!.additionalInfo)
                // A failed recommendation is recorded as a degraded interaction rather than a
                // failed one, unlike search failures.
                addDegradationReasonInCustomerInteraction(FCIDegradationReason.RECOMMENDATION_API_FAILURE)
                endDegradedCustomerInteractionWithRestart()
                _recommendedProviders.value =  ApiResult.Error()
                pluginCountingIdlingResource?.decrement()
            }

        }
    }

    /**
     * Method to search the provider with query from UI
     * @param query - search text
     */
    fun searchProviders(query: String = "") {
        //.. calculate the offset
        var offset = 0
        // Offset is (fetchCounter - 1) * pageSize. Counter 3 gives 3 * 10 - 10 = 20, and counter 1
        // gives 0.
        if (fetchCounter != 1) {
            offset = fetchCounter * pageSize - pageSize
        }


        //.. store the query for further pagination searches
        searchQuery = query

        //.. start the loader
        loading.value = true

        //.. In case of empty query clear the results
        if (query.isEmpty()) {
            // An empty query clears the results, the count and the error without any network call.
            searchQuery = query
            _numberOfResults.value = 0
            providerSearchResults.value = ArrayList()
            loading.value = false
            error.value = null
        } else {
            //.. in case of non-error state !!!
            if (error.value == null) {
                // launch returns at once, so the request outcome reaches loading and error later
                // from inside the coroutine.
                executeSearchRequest(offset)
                error.value = null
            } else {
                // While an error is shown, a non-empty query only turns the loader off and sends
                // nothing.
                loading.value = false
            }
        }
    }

    private fun executeSearchRequest(offset: Int) {
        viewModelScope.launch {
            try {
                val queryMap = getProviderSearchQueryParams()

                val providerSearchRequestBody: ProviderSearchRequest =
                    getProviderSearchRequestBody(pageSize, searchQuery, offset)
                // The result is handled three ways: Success, Error, or any other ApiResult
                // subtype.
                val response: ApiResult<Any> = searchAndReuseApiRepository.invokeSearch(queryMap, providerSearchRequestBody)
                if (response is ApiResult.Success<*>) {
                    // If a Success carries something other than ProviderSearchResult, this cast
                    // throws, and the catch below handles it as a failed search.
                    onProviderSearchResultsFetched(response.data as ProviderSearchResult)
                } else if (response is ApiResult.Error) {
                    //.. received error case from backend
                    loading.value = false
                    error.value = response.msg
                    addErrorCodeInCustomerInteraction("API")
                    endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(CIStatus.FAILURE)
                    // The select-provider interaction is closed with FAILURE, and then the general
                    // interaction is ended as failed.
                    endFailedCustomerInteraction()
                } else {
                    //.. unexpected result type
                    loading.value = false
                    addErrorCodeInCustomerInteraction("API")
                    error.value = AppManager.instance!!.appContext.getString(R.string.idx_catastrophic_error)
                    endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(CIStatus.FAILURE)
                    endFailedCustomerInteraction()
                }
            } catch (ex: Throwable) {
                AppManager.instance!!.sandbox!!.loggingDelegate?.log(
                    LogLevelType.error,
                    "Network connection broken /v2/providers/search : ${ex.message}",
                    AppManager.instance!!.additionalInfo)
                addErrorCodeInCustomerInteraction("API")
                loading.value = false
                // Uses the exception's message if present, otherwise the catastrophic-error string
                // resource.
                error.value = ex.message ?: AppManager.instance!!.appContext.getString(R.string.idx_catastrophic_error)
                endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(CIStatus.FAILURE)
                endFailedCustomerInteraction()
            }
        }
    }

    private fun onProviderSearchResultsFetched(providerSearchResult: ProviderSearchResult) {
        // A providers list that is not an ArrayList would throw here, and that throw is caught by
        // the caller's try.
        val providers = providerSearchResult.providers as ArrayList<Provider>
        // For any page after the first, new items are added to the list already held and that same
        // instance is set again so observers fire. For example, on page 2 ten existing items plus
        // ten new ones give 20. If no list is held, the value stays null.
        if (fetchCounter != 1) {
            //.. add the items in existing list
            val existingProviders = providerSearchResults.value
            existingProviders?.addAll(providers)
            providerSearchResults.value = existingProviders
        } else {
            //.. first page, replace the items
            providerSearchResults.value = providers
        }
        // totalHits is the server's total and can exceed the number of providers loaded so far.
        _numberOfResults.value = providerSearchResult.totalHits
        loading.value = false
        error.value = null
    }

    /**
     * Lets the UI report its own errors. Setting error here also blocks further searches until
     * resetError is called. If the sandbox is missing, the log call is skipped instead of
     * throwing.
     */
    fun onError(message: String) {
        AppManager.instance!!.sandbox?.loggingDelegate?.log(
            LogLevelType.error,
            message,
            AppManager.instance!!.additionalInfo)
        loading.value = false
        error.value = message
    }

    fun incrementCounter() {
        // Call this before searchProviders to fetch the next page, which is then appended to the
        // list.
        fetchCounter++
    }

    fun resetCounter() {
        // Call this for a new query so that the next result replaces the list instead of appending
        // to it.
        fetchCounter = 1
    }

    /**
     * Method to reset the error message in the error livedata object
     */
    fun resetError() {
        // Clearing the error lets searchProviders send requests again.
        error.value = null
    }
}
