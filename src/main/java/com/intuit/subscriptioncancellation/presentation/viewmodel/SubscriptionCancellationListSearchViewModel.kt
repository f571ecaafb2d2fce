/*
 * Loads billers from a repository into LiveData of view items and filters them locally by search
 * text. getSubscriptionListForSearchView checks the feature flag and posts a loading state. It
 * then fetches billers on the dispatcher, caches them in allBillers and posts the default list, or
 * posts an error result, reporting an event either way. search reads that cache, so its results
 * depend on an earlier successful load. Both paths post to the same LiveData, so observers see
 * whichever result was posted last.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.service.Log
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationFeatureQualifier
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationRepositoryQualifier
import com.intuit.subscriptioncancellation.data.SubscriptionCancellationConstants.VIEW_TYPE_NO_BILLERS_FOUND
import com.intuit.subscriptioncancellation.data.SubscriptionCancellationConstants.VIEW_TYPE_SEARCH_HOOK
import com.intuit.subscriptioncancellation.data.SubscriptionCancellationConstants.VIEW_TYPE_SUBSCRIPTION
import com.intuit.subscriptioncancellation.presentation.model.BillerViewItemModel
import com.lorlemex.data.OperationResult
import com.lorlemex.feature.IMintFeature
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Every coroutine here runs on the injected dispatcher, which defaults to Dispatchers.IO, so
 * results are delivered with postValue rather than setValue.
 */
@HiltViewModel
class SubscriptionCancellationListSearchViewModel @Inject constructor(
    @SubscriptionCancellationFeatureQualifier
    feature: IMintFeature,
    @SubscriptionCancellationRepositoryQualifier
    private val subscriptionsRepository: IBillersRepository,
    private val reporter: IReporter,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseSubscriptionCancellationViewModel(feature) {
    /**
     * Cache of the last successful load; null before any load and after a failed one, in which
     * case every search matches nothing and yields only the no-billers item.
     */
    private var allBillers: List<Biller>? = null

    private val billersSearchListMutableLiveData =
        MutableLiveData<OperationResult<List<BillerViewItemModel>>>()
    /**
     * The same instance cast to its read-only type, so observers receive every value posted to the
     * mutable one.
     */
    val billersSearchListLiveData =
        billersSearchListMutableLiveData as LiveData<OperationResult<List<BillerViewItemModel>>>

    /**
     * Set by search on each call, to an empty string when the text is null.
     */
    private var _searchTerm: String = ""
    val searchTerm: String
        get() = _searchTerm

    /**
     * Returns the LiveData at once while the result arrives later; each call refetches and posts
     * loading again. When the feature is disabled, no fetch happens and an error result is posted
     * instead.
     */
    fun getSubscriptionListForSearchView(): LiveData<OperationResult<List<BillerViewItemModel>>> {
        if (isEnabled()) {
            viewModelScope.launch(dispatcher) {
                billersSearchListMutableLiveData.postValue(OperationResult.loading())
                // If getBillers itself returns null, the ?. call skips both handlers and the
                // loading state stays as the last posted value.
                subscriptionsRepository.getBillers(false)?.provideResult({ errorCode ->
                    allBillers = null
                    Log.d(
                        "subsCancellation",
                        "subscriptionsRepository.getBillers() failure, $errorCode"
                    )
                    reporter.reportEvent(
                        Event(
                            "SubscriptionCancellationSearchGetBillersError"
                        ).addProp("error_desc", errorCode)
                    )
                    billersSearchListMutableLiveData.postValue(OperationResult.error(errorCode))
                }) { billers ->
                    Log.d(
                        "subsCancellation",
                        "subscriptionsRepository.getBillers() success, $billers"
                    )

                    // A success with a null payload is posted as an error, and allBillers keeps
                    // its previous value.
                    if (billers == null) {
                        billersSearchListMutableLiveData.postValue(
                            OperationResult.error(
                                "SubscriptionCancellationBillersDataNotFound"
                            )
                        )
                        reporter.reportEvent(
                            Event(
                                "SubscriptionCancellationSearchBillersNotFound"
                            )
                        )
                    } else {
                        // Cached before posting, so a search started after this point filters the
                        // fresh list.
                        allBillers = billers.billers
                        val sortedBillers = getDefaultSubscriptionsList(billers.billers)
                        billersSearchListMutableLiveData.postValue(
                            OperationResult.success(sortedBillers)
                        )
                        reporter.reportEvent(
                            Event("SubscriptionCancellationSearchGetBillersSuccess")
                        )
                    }
                }
            }
        } else {
            billersSearchListMutableLiveData.postValue(
                OperationResult.error("SubscriptionCancellationFeatureDisabled")
            )
            reporter.reportEvent(
                Event("SubscriptionCancellationFeatureDisabled").addProp(
                    "screen", "SubscriptionCancellationSearchScreen"
                )
            )
        }
        return billersSearchListMutableLiveData
    }

    // View types: biller rows, a no-billers row shown when the list is empty, an appended search hook
    private fun getBillerItemsList(
        billers: List<Biller>, addSearchHook: Boolean
    ) = billers.map {
        BillerViewItemModel(VIEW_TYPE_SUBSCRIPTION, it)
    }.toMutableList().apply {
        // An empty list yields only the no-billers item, so the search hook is never appended after
        // zero rows.
        if (isEmpty()) {
            add(BillerViewItemModel(VIEW_TYPE_NO_BILLERS_FOUND))
        } else if (addSearchHook) {
            add(BillerViewItemModel(VIEW_TYPE_SEARCH_HOOK))
        }
    }

    fun search(searchText: String?) {
        viewModelScope.launch(dispatcher) {
            // Null and "" both count as empty, while text such as " " does not and is matched
            // literally against names.
            val isEmptySearchText = searchText.isNullOrEmpty()
            _searchTerm = searchText ?: ""

            if (isEmptySearchText) {
                billersSearchListMutableLiveData.postValue(
                    OperationResult.success(getDefaultSubscriptionsList(allBillers))
                )
            } else {
                // For example, text "NET" over names "Netflix", "Hulu" and null keeps only
                // Netflix, giving one subscription row and no search hook; text matching nothing
                // gives just the no-billers row.
                val matchingBillers = searchBillers(allBillers, getSearchString(searchText))
                val billerItemsList = getBillerItemsList(billers = matchingBillers, addSearchHook = false)

                billersSearchListMutableLiveData.postValue(
                    OperationResult.success(billerItemsList)
                )
            }
        }
    }

    /**
     * The only caller that passes addSearchHook = true, so the hook appears on the default list
     * but never on filtered results.
     */
    private fun getDefaultSubscriptionsList(billers: List<Biller>?): List<BillerViewItemModel> {
        return getBillerItemsList(
            billers = BillNegotiationUtils.getPrioritizedSubscriptions(billers, false),
            addSearchHook = true,
        )
    }

    internal fun searchBillers(
        billers: List<Biller>?,
        searchText: String
    ) = billers?.filter { it.aeName?.contains(searchText, ignoreCase = true) == true } ?: listOf()

    /**
     * search calls this only with non-empty text, so the empty fallback matters only to other
     * callers.
     */
    internal fun getSearchString(searchText: String?) = searchText ?: ""
}
