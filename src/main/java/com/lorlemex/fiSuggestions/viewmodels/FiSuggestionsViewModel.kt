/*
 * Feeds FI suggestion lists to the UI through LiveData, and only when the feature flag is on. The
 * init block subscribes to the data layer flow for the personalized identifier and posts each
 * loaded list. The fetch, cache-read and cache-update calls here return nothing to the UI; it only
 * sees what that flow posts. Hook visibility combines a dismissal flag stored in UserPreferences
 * with whether the current list is non-empty. Removing a provider records its id in preferences
 * and writes the trimmed list back to the cache.
 */
package com.lorlemex.fiSuggestions.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.utils.DataState
import com.intuit.service.preferences.UserPreferences
import com.intuit.shared.dataidentifier.FiSuggestionsPersonalizedIdentifier
import com.intuit.shared.model.FIDataList
import com.lorlemex.config.models.RequestBody
import com.lorlemex.config.modules.FiSuggestionsCaaSConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.fiSuggestions.IFiSuggestionsFeature
import com.lorlemex.fiSuggestions.datalayer.operations.GetFiSuggestionsOperation
import com.lorlemex.fiSuggestions.datalayer.operations.RetrieveFiDataOperation
import com.lorlemex.fiSuggestions.datalayer.operations.UpdateCacheOperation
import com.lorlemex.fiSuggestions.datalayer.repository.IFiSuggestionsRepository
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.DataUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO and is used for every repository call, so a different
 * one can be injected.
 */
class FiSuggestionsViewModel @Inject constructor(
    app: Application,
    private val reporter: IReporter,
    private val fiSuggestionsRepository: IFiSuggestionsRepository,
    private val fiSuggestionsFeature: IFiSuggestionsFeature,
    private val dataLayer: DataLayer,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AndroidViewModel(app){
    private val fiSuggestionsMutableLiveData = MutableLiveData<FIDataList>()
    private val showNotificationsHookMutableLiveData = MutableLiveData<Boolean>()
    private val isOverViewHookDismissedMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Assigned only in init when the feature is enabled; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fiSuggestionsDataIdentifier: DataIdentifier<FIDataList>

    val fiSuggestionsLiveData: LiveData<FIDataList>
        get() = fiSuggestionsMutableLiveData
    val showNotificationsHookLiveData: LiveData<Boolean>
        get() = showNotificationsHookMutableLiveData
    val isOverViewHookDismissedLiveData: LiveData<Boolean>
        get() = isOverViewHookDismissedMutableLiveData

    init {
        if(isEnabled()) {
            // Setting up flow variables
            fiSuggestionsDataIdentifier = FiSuggestionsPersonalizedIdentifier()
            val peronalizedSuggestionsFlow = dataLayer.dataStore.getIdentifierFlow(FiSuggestionsPersonalizedIdentifier())
            // Observe the flow and update hook status if there are any fi suggestions
            viewModelScope.launch {
                // Collection runs until viewModelScope is cancelled when the ViewModel is cleared;
                // DataState variants other than Loaded and LoadingError are ignored.
                peronalizedSuggestionsFlow.collect { dataState ->
                    when (dataState) {
                        is DataState.Loaded<*> -> {
                            fiSuggestionsMutableLiveData.postValue(dataState.data as? FIDataList)
                            // For example, null data or an empty list posts false, and a list with
                            // one entry posts true.
                            showNotificationsHookMutableLiveData.postValue((dataState.data as? FIDataList)?.fiDataList.isNullOrEmpty().not())
                        }
                        is DataState.LoadingError<*> -> reporter.reportEvent(Event("fiSuggestionsDataObserverRepoDataStateLoadingError").addProp("error_description", dataState.error))
                    }
                }
            }
        }
    }

    fun refreshFiSuggestions() {
        if (isEnabled()) {
            // The stored country code wins; otherwise a US user gets "US" and anyone else gets an
            // empty string.
            val countryCode = MintSharedPreferences.getCountryCode() ?: if (DataUtils.isUSUser()) "US" else ""
            // When the config response is missing this yields null and no fetch starts.
            getRequestBodyAndIdentifier()?.let { requestBodyPair ->
                fetchDataFromNetwork(requestBodyPair.first, requestBodyPair.second, countryCode)
            }
        }
    }

    /**
     * Launches and returns at once, so callers never wait for the network call to finish.
     */
    private fun fetchDataFromNetwork(requestBody: RequestBody, dataIdentifier: DataIdentifier<FIDataList>, countryCode: String) {
        viewModelScope.launch {
            withContext(dispatcher) {
                fiSuggestionsRepository.fetchSuggestedFis(
                    GetFiSuggestionsOperation(
                        context = getApplication(),
                        requestBody = requestBody,
                        countryCode = countryCode,
                        identifier = dataIdentifier,
                    )
                )
            }
        }
    }

    /**
     * Pairs the personalized request from the CaaS config with a new personalized identifier, or
     * reports an event and returns null when no response is loaded.
     */
    private fun getRequestBodyAndIdentifier(): Pair<RequestBody, DataIdentifier<FIDataList>>? {
        val response = FiSuggestionsCaaSConfig.response
        return if (response != null) {
            Pair(response.personalizedRequest, FiSuggestionsPersonalizedIdentifier())
        } else {
            reporter.reportEvent(Event("fiSuggestionsCaasConfigResponseNull"))
            null
        }
    }

    fun isEnabled(): Boolean = fiSuggestionsFeature.isEnabled()

    /**
     * Only the overview source is handled; any other source leaves preferences and LiveData
     * unchanged.
     */
    fun dismissHook(context: Context, source: String) {
        when(source){
            "fiSuggestionsHookOverview" -> {
                // Persisting the flag keeps the hook hidden across launches through
                // isHookDismissed, not just for this ViewModel.
                UserPreferences.getInstance(context).put("fiSuggestionsOverviewHookDismiss", true)
                isOverViewHookDismissedMutableLiveData.postValue(true)
            }
        }
    }

    fun isHookDismissed(context: Context, source: String): Boolean {
        return when(source){
            "fiSuggestionsHookOverview" -> {
                UserPreferences.getInstance(context).getBoolean("fiSuggestionsOverviewHookDismiss", false)
            }
            else -> false
        }
    }

    /**
     * For example, not dismissed with two suggestions gives true, while dismissed gives false
     * whatever the list holds. Before the first Loaded state, or while a postValue is pending, the
     * value is null and the result is false.
     */
    fun shouldShowHook(context: Context, source: String): Boolean {
        val isHookDismissed = isHookDismissed(context, source)
        var showHook = false

        if (!isHookDismissed) {
            fiSuggestionsLiveData.value?.fiDataList.takeIf{!it.isNullOrEmpty() }?.let {
                showHook = true
            }
        }
        return showHook
    }

    fun getFiSuggestions() {
        if (isEnabled()) {
            viewModelScope.launch {
                withContext(dispatcher) {
                    val fiData = fiSuggestionsRepository.retrieveCachedData(
                        RetrieveFiDataOperation(
                            identifier = fiSuggestionsDataIdentifier,
                        )
                    )
                    // Only a DataNotFound result triggers a network fetch; any other status leaves
                    // the cache as the source for the flow.
                    if (fiData.localCacheRetrievalResult is RetrievalAttemptStatus.DataNotFound) {
                        getRequestBodyAndIdentifier()?.let { requestBodyPair ->
                            val countryCode = MintSharedPreferences.getCountryCode() ?: if (DataUtils.isUSUser()) "US" else ""
                            // This starts its own coroutine on viewModelScope, so the current
                            // coroutine ends without waiting for the network call.
                            fetchDataFromNetwork(requestBodyPair.first, requestBodyPair.second, countryCode)
                        }
                    }
                }
            }
        }
    }

    fun removeProviderIdFromList(providerId: String) {
        // The suppressed ids are kept as one comma-separated string under the identifier's
        // uniqueIdentifier. If "a" is stored and providerId is "b", the new value is "b, a"; if
        // nothing is stored it is "b".
        val suppressedIds =
            UserPreferences.getInstance(getApplication()).getString(fiSuggestionsDataIdentifier.uniqueIdentifier)
                .takeIf { it.isNullOrEmpty().not() }
                ?.let { "$providerId, $it" } ?: providerId
        UserPreferences.getInstance(getApplication())
            .put(fiSuggestionsDataIdentifier.uniqueIdentifier, suppressedIds)

        // If the LiveData holds no value, only preferences change. The cache is rewritten even
        // when no entry matches, and only the first match is removed.
        fiSuggestionsMutableLiveData.value?.fiDataList?.toMutableList()?.apply {
            // Remove the first fi data having provider id
            firstOrNull { fiData -> fiData?.id == providerId }?.let { remove(it) }
            // Update cached data with the remaining list
            updateCache(updatedFIDataList = FIDataList(this.toList()))
        }
    }

    /**
     * Writes to the repository cache under the same identifier the init flow observes, on the
     * injected dispatcher.
     */
    private fun updateCache(updatedFIDataList: FIDataList) {
        viewModelScope.launch {
            withContext(dispatcher) {
                fiSuggestionsRepository.updateCache(
                    UpdateCacheOperation(
                        fiDataList = updatedFIDataList, identifier = fiSuggestionsDataIdentifier
                    )
                )
            }
        }
    }
}
