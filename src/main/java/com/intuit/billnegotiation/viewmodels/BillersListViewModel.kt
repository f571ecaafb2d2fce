/*
 * Hilt view model that loads billers from the repository while the feature flag is on, keeping the
 * last successful list in memory. The carousel, top, sorted and search views are all derived from
 * that in-memory copy. Load state and search results reach observers through LiveData set with
 * postValue, so posting works from background threads. The derived-list getters reflect data only
 * after a successful load has stored the list.
 */
package com.intuit.billnegotiation.viewmodels

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.intuit.billnegotiation.adapters.NegotiationStatus
import com.intuit.billnegotiation.di.BillNegotiationFeatureQualifier
import com.intuit.billnegotiation.di.BillNegotiationRepositoryQualifier
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.lorlemex.data.OperationResult
import com.lorlemex.feature.IMintFeature
import com.lorlemex.util.getTAG

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class BillersListViewModel @Inject constructor(
    @param:BillNegotiationFeatureQualifier private val feature: IMintFeature,
    @param:BillNegotiationRepositoryQualifier private val repository: IBillersRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Pairs the filtered, name-sorted billers with the query that produced them, so observers can
     * tell which search a result answers.
     */
    private val searchMutableLiveData = MutableLiveData<Pair<MutableList<Biller>, String>>()
    val searchLiveData: LiveData<Pair<MutableList<Biller>, String>>
        get() = searchMutableLiveData

    private val billersResponseMutableLiveData = MutableLiveData<OperationResult<BillersResponse>>()
    val billersResponseLiveData: LiveData<OperationResult<BillersResponse>>
        get() = billersResponseMutableLiveData

    /**
     * Set only inside the repository success callback, so it stays empty until a load returns a
     * non-null response.
     */
    var completeBillersList: List<Biller> = listOf()

    fun isEnabled(): Boolean {
        return feature.isEnabled()
    }

    fun getBillers(
        context: Context?,
        skipCache: Boolean = false
    ): LiveData<OperationResult<BillersResponse>> {
        if (feature.isEnabled()) {
            viewModelScope.launch(dispatcher) {
                // Loading is posted before the request so observers can show progress while it
                // runs.
                billersResponseMutableLiveData.postValue(OperationResult.loading())

                // If the repository returns null, no callback runs and the LiveData stays in the
                // loading state.
                repository.getBillers(skipCache)?.provideResult(
                    successCallback = {
                        Log.d(this.getTAG(), "repository.getBillers() success")
                        billersResponseMutableLiveData.postValue(
                            if (it == null) OperationResult.error("BillNegotiationBillersDataNotFound")
                            else {
                                // A null response is posted as a data-not-found error, while a
                                // response with null billers still counts as success but leaves
                                // the list empty.
                                completeBillersList = it.billers ?: listOf<Biller>()
                                OperationResult.success(it)
                            }
                        )
                    },
                    errorCallback = {
                        Log.e(this.getTAG(), "repository.getBillers() failure")
                        billersResponseMutableLiveData.postValue(OperationResult.error(it))
                    }
                )
            }
        } else {
            // With the flag off, no request is made and the previously stored list is kept.
            billersResponseMutableLiveData.postValue(
                OperationResult.error(
                    "BillNegotiation_FeatureDisabled"
                )
            )
        }

        // The same LiveData is returned on every call, so callers may observe it before any posted
        // value arrives.
        return billersResponseLiveData
    }

    fun updateCachedBillers(
        context: Context?,
        updatedBiller: Biller?
    ) {
        if (feature.isEnabled()) {
            viewModelScope.launch(dispatcher) {
                // Update biller object in biller list in cache.
                val updateStatus = repository.updateCachedBiller(updatedBiller)

                //If the update status in unsuccessful, fetch data from backend to reflect correct data
                if (!updateStatus) {
                    // A failed cache update forces a reload with skipCache set to true so the list
                    // matches the backend; a successful update reloads nothing and leaves
                    // completeBillersList as it was.
                    getBillers(context = context, true)
                }
            }
        }
    }

    fun getCarouselBillersList(): List<Biller> =
        BillNegotiationUtils.getPrioritizedBillers(completeBillersList)

    /**
     * Returns up to three billers, in list order, whose status display string equals NOT_STARTED's
     * name; billers with no status are left out.
     */
    fun getTopBillersList(): List<Biller> =
        completeBillersList.filter { biller -> biller.negotiationStatus?.displayStatus == NegotiationStatus.NOT_STARTED.name }
            .take(3)

    /**
     * Billers with a null name sort first, because sortedBy places null keys before any value.
     */
    fun getSortedBillersList(): List<Biller> =
        completeBillersList.sortedBy { it.aeName }

    fun filterSearchResults(searchSequence: String) {
        val filteredList: MutableList<Biller> = mutableListOf()
        if (searchSequence.isEmpty()) {
            filteredList.addAll(completeBillersList)
        } else {
            completeBillersList.forEach { biller ->
                if ((biller.aeName ?: "").contains(searchSequence, true)) {
                    filteredList.add(biller)
                }
            }
        }

        // Results are re-sorted by name whichever branch built them, so an empty query yields the
        // full list in the same order as getSortedBillersList.
        searchMutableLiveData.postValue(
            Pair(
                filteredList.sortedBy { it.aeName }.toMutableList(),
                searchSequence
            )
        )
    }

    /**
     * True only after a successful load that returned at least one biller.
     */
    fun hasData(): Boolean {
        return completeBillersList.isNotEmpty()
    }
}
